package app.callbacks;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.DeferredAnalytics;
import app.breadcrumbs.BreadcrumbHandler;
import app.breadcrumbs.BreadcrumbSource;
import app.breadcrumbs.PendingBreadcrumbSource;
import app.broadcast.BroadcastHub;
import app.chat.ChatRoomList;
import app.contacts.ContactAddress;
import app.contacts.ContactEntry;
import app.handlers.ActionClickListener;
import app.handlers.MultiActionClickListener2;
import app.handlers.MultiActionClickListener5;
import app.handlers.VoiceMailActionClickListener;
import app.handlers.VoiceMailClickListener;
import app.handlers.VoiceMailScrollListener;
import app.handlers.VoiceMailSwipeCallback;
import app.imagecache.CacheMode;
import app.inflate.AsyncInflater;
import app.json.JsonMapper;
import app.logging.CrashLog;
import app.messaging.IntentWakeLock;
import app.models.ContactTypeOption;
import app.records.ImRecordEntity;
import app.reports.SessionReport;
import app.scheduling.StartupWork;
import app.session.SessionManager;
import app.sync.LockGuard;
import app.tasks.GmsTask;
import app.tasks.TaskCompleteListener;
import app.tasks.TaskContinuation;
import app.telephony.CoreManager;
import app.ui.PrefsManager;
import app.ui.ScreenHelper;

import butterknife.ButterKnife;

import com.ralnorix.hoduphone.activity.AddOrEditContactActivity;
import com.ralnorix.hoduphone.activity.ChatActivityNew;
import com.ralnorix.hoduphone.activity.ContactActivity;
import com.ralnorix.hoduphone.activity.ExtensionSettingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.adapter.ChatListAdapter;
import com.ralnorix.hoduphone.adapter.VoiceMailAdapter;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.utils.views.ContactSlideBar;
import com.ralnorix.jrcpabx.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.linphone.core.Core;

/**
 * Shared callback; {@link #type} selects which screen or task {@link #owner} belongs to.
 */
public final class ViewCallbackHandler implements LockGuard.Section, BreadcrumbSource, TaskContinuation,
        TaskCompleteListener, AsyncInflater.InflateCallback, ContactSlideBar.SlideBarListener {

    /**
     * In bindView this selects which screen the owner is. The other callbacks cast owner without
     * looking at it.
     */
    public final int type;
    /**
     * Its class depends on which callback is used. Each method casts it unchecked, so a mismatched
     * owner throws ClassCastException.
     */
    public final Object owner;

    @Override
    public final void register(BreadcrumbHandler handler) {
        DeferredAnalytics analytics = (DeferredAnalytics) owner;
        // The analytics lock keeps the source from changing between the pending check and the
        // registration.
        synchronized (analytics) {
            // handlers registered before the real source is ready are kept for later
            if (analytics.source instanceof PendingBreadcrumbSource) {
                analytics.handlers.add(handler);
            }
            analytics.source.register(handler);
        }
    }

    @Override
    public final void bindView(View viewStub) {
        switch (this.type) {
            case 6: {
                AddOrEditContactActivity theListener = (AddOrEditContactActivity) owner;
                theListener.contentView = viewStub;
                theListener.fragmentContainer = (LinearLayout) theListener.findViewById(R.id.llFragmentContainer);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                theListener.fragmentContainer.addView(theListener.contentView, param);
                ButterKnife.a(theListener.contentView, theListener);

                // Prefill the fields from the existing contact or from the passed-in values
                if (!theListener.isAddMode) {
                    // When neither first nor last name is set, the display name goes into the
                    // first name field and the last name is cleared.
                    if (TextUtils.isEmpty(theListener.contact.firstName) && TextUtils.isEmpty(theListener.contact.lastName)) {
                        theListener.etFirstName.setText(theListener.contact.displayName);
                        theListener.etLastName.setText("");
                    } else {
                        theListener.etFirstName.setText(theListener.contact.firstName);
                        theListener.etLastName.setText(theListener.contact.lastName);
                    }
                    if (!TextUtils.isEmpty(theListener.contact.company)) {
                        theListener.etCompany.setText(theListener.contact.company);
                    }
                    if (!TextUtils.isEmpty(theListener.contact.email)) {
                        theListener.etEmailAddress.setText(theListener.contact.email);
                    }
                } else if (theListener.hasPrefill) {
                    if (!TextUtils.isEmpty(theListener.prefillFirstName)) {
                        theListener.etFirstName.setText(theListener.prefillFirstName);
                    }
                    if (!TextUtils.isEmpty(theListener.prefillLastName)) {
                        theListener.etLastName.setText(theListener.prefillLastName);
                    }
                    if (!TextUtils.isEmpty(theListener.prefillEmail)) {
                        theListener.etEmailAddress.setText(theListener.prefillEmail);
                    }
                    if (!TextUtils.isEmpty(theListener.prefillNumber)) {
                        theListener.phoneNumbers.add(theListener.prefillNumber);
                    }
                    if (!TextUtils.isEmpty(theListener.prefillSecondNumber)) {
                        theListener.phoneNumbers.add(theListener.prefillSecondNumber);
                    }
                } else if (theListener.contact == null && !TextUtils.isEmpty(theListener.prefillNumber)) {
                    theListener.phoneNumbers.add(theListener.prefillNumber);
                }

                theListener.fabAddAndUpdateContact.setImageResource(R.drawable.ic_save);

                com.bumptech.glide.b_2.c(theListener)
                        .d(theListener)
                        .m(theListener.avatarSource)
                        .d(CacheMode.STANDARD)
                        .n()
                        .i(R.drawable.ellipse_105)
                        .e(R.drawable.ellipse_105)
                        .w(theListener.ivUserImage);

                ContactEntry contact = theListener.contact;
                // SIP rows are rebuilt from scratch in this order: the contact's SIP addresses,
                // then the passed-in sipAddress.
                theListener.llAddSipAddressControl.removeAllViews();
                if (contact != null) {
                    for (ContactAddress address : (ArrayList<ContactAddress>) (ArrayList) contact.getAddresses()) {
                        if (address.isSip) {
                            View view = theListener.createEntryView(address.value, true);
                            if (view != null) {
                                theListener.llAddSipAddressControl.addView(view);
                            }
                        }
                    }
                }
                String sipAddress = theListener.sipAddress;
                if (sipAddress != null) {
                    View view = theListener.createEntryView(sipAddress, true);
                    if (view != null) {
                        theListener.llAddSipAddressControl.addView(view);
                    }
                }
                // Leaves one empty row when nothing was added, so there is always a field to type
                // into.
                if (theListener.llAddSipAddressControl.getChildCount() == 0) {
                    theListener.addEmptyEntry(theListener.llAddSipAddressControl, true);
                }
                theListener.sipContainer = theListener.llAddSipAddressControl;

                ContactEntry currentContact = theListener.contact;
                ArrayList phoneNumbers = theListener.phoneNumbers;
                // Phone rows come from the contact when one exists. Queued phoneNumbers are shown
                // only when contact is null.
                theListener.llAddPhoneNumberControl.removeAllViews();
                if (currentContact != null) {
                    for (ContactAddress address : (ArrayList<ContactAddress>) (ArrayList) currentContact.getAddresses()) {
                        if (!address.isSip) {
                            View view = theListener.createEntryView(address.value, false);
                            if (view != null) {
                                theListener.llAddPhoneNumberControl.addView(view);
                            }
                        }
                    }
                } else if (!phoneNumbers.isEmpty()) {
                    Iterator iterator = phoneNumbers.iterator();
                    while (iterator.hasNext()) {
                        View view = theListener.createEntryView((String) iterator.next(), false);
                        if (view != null) {
                            theListener.llAddPhoneNumberControl.addView(view);
                        }
                    }
                }
                if (theListener.llAddPhoneNumberControl.getChildCount() == 0) {
                    theListener.addEmptyEntry(theListener.llAddPhoneNumberControl, false);
                }
                theListener.phoneContainer = theListener.llAddPhoneNumberControl;

                // Listeners are set last, after every field they touch has been filled.
                theListener.fabAddAndUpdateContact.setOnClickListener(new MultiActionClickListener2(2, theListener));
                theListener.backButton.setOnClickListener(new ActionClickListener(1, theListener));
                return;
            }
            case 7: {
                // Chat list: the adapter starts on chatRooms and is replaced by the cached list
                // when one exists.
                ChatActivityNew theListener = (ChatActivityNew) owner;
                int index = ChatActivityNew.defaultSelection;
                ((LinearLayout) theListener.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.a(viewStub, theListener);
                LinearLayoutManager layoutManager = new LinearLayoutManager(1);
                theListener.chatListAdapter = new ChatListAdapter(theListener.chatRooms, theListener);
                theListener.rvChatList.setLayoutManager(layoutManager);
                theListener.rvChatList.setAdapter(theListener.chatListAdapter);
                theListener.coreChatRooms = Arrays.asList(CoreManager.getCore().getChatRooms());
                Log.e("ChatActivityNew", android.support.v4.media.a_2.g("init: ").append(theListener.coreChatRooms.size()).toString());
                // Only the first cached row is read; an empty or null cache keeps the current
                // rooms.
                List list = AppDatabase.getInstance(theListener).chatCacheDao().getAll();
                if (list != null && !list.isEmpty()) {
                    List rooms = theListener.chatRooms = ((ChatRoomList) new JsonMapper()
                            .parse(ChatRoomList.class, ((ImRecordEntity) list.get(0)).json)).getRooms();
                    ChatListAdapter adapter = theListener.chatListAdapter;
                    adapter.items = rooms;
                    adapter.d();
                }
                theListener.updateStatus(SessionManager.getInstance().getStateIcon(),
                        SessionManager.getInstance().getStateLabel(), SessionManager.getInstance().getStateColor());
                (theListener.broadcastManager = BroadcastHub.getInstance(theListener))
                        .register(theListener.chatReceiver, new IntentFilter("filter_string"));
                // When started with a fromNumber extra, the chat opens at once. Its address is the
                // TENANT_ID preference followed by the number, with the port set to 0.
                if (theListener.getIntent() != null && theListener.getIntent().getStringExtra("fromNumber") != null) {
                    theListener.fromNumber = theListener.getIntent().getStringExtra("fromNumber");
                    Core core = CoreManager.getCore();
                    // Every static PrefsManager read here follows a getInstance call with this
                    // context; keep that order.
                    PrefsManager.getInstance(theListener);
                    (theListener.peerAddress = core.interpretUrl(
                            PrefsManager.getString("TENANT_ID", "").concat(theListener.fromNumber))).setPort(0);
                    theListener.openChat(theListener.peerAddress);
                }
                theListener.fabAddNewChat.setOnClickListener(new MultiActionClickListener5(2, theListener));
                ScreenHelper.bindCallButton(theListener.callButton, theListener, "CHAT_LISTING_SCREEN");
                return;
            }
            case 9: {
                // Extension settings screen.
                ExtensionSettingActivity theListener = (ExtensionSettingActivity) owner;
                int index = ExtensionSettingActivity.DEFAULT_INDEX;
                ((LinearLayout) theListener.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.a(viewStub, theListener);
                theListener.initViews();
                ScreenHelper.bindCallButton(theListener.callButton, theListener, "EXTENSION_SETTING");
                // 8 is View.GONE.
                theListener.llMain.setVisibility(8);
                // Cleared first so binding again does not duplicate the two options.
                theListener.contactTypes.clear();
                theListener.contactTypes.add(new ContactTypeOption(theListener.getString(R.string.local_contact),
                        theListener.getString(R.string.local)));
                theListener.contactTypes.add(new ContactTypeOption(theListener.getString(R.string.remote_contact),
                        theListener.getString(R.string.remote)));
                PrefsManager.getInstance(theListener);
                if (PrefsManager.getBoolean("DefaultContact", false)) {
                    theListener.tvDefaultContactType.setText(theListener.getString(R.string.local_contacts));
                } else {
                    theListener.tvDefaultContactType.setText(theListener.getString(R.string.remote_contacts));
                }
                PrefsManager.getInstance(theListener);
                // DefaultContact, false when unset, chooses remote. The option whose value matches
                // ignoring case is marked selected.
                String selectedType = PrefsManager.getBoolean("DefaultContact", false)
                        ? theListener.getString(R.string.local)
                        : theListener.getString(R.string.remote);
                for (ContactTypeOption option : (ArrayList<ContactTypeOption>) theListener.contactTypes) {
                    if (selectedType.equalsIgnoreCase(option.value)) {
                        option.selected = true;
                    }
                }
                theListener.updateStatus(SessionManager.getInstance().getStateIcon(),
                        SessionManager.getInstance().getStateLabel(), SessionManager.getInstance().getStateColor());
                theListener.backButton.setOnClickListener(new MultiActionClickListener5(4, theListener));
                return;
            }
            default: {
                // Voicemail screen.
                VoiceMailActivity theListener = (VoiceMailActivity) owner;
                int index = VoiceMailActivity.DEFAULT_INDEX;
                ((LinearLayout) theListener.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.a(viewStub, theListener);
                theListener.setToolbarVisibility(8, 0, 8, 0, 8, 0, 0);
                PrefsManager.getInstance(theListener);
                // The read-status view is visible (0) unless PREF_IS_VOICEMAIL_READ_STATUS is set,
                // in which case it is gone (8).
                if (!PrefsManager.getBoolean("PREF_IS_VOICEMAIL_READ_STATUS", false)) {
                    theListener.setReadStatusVisibility(0);
                } else {
                    theListener.setReadStatusVisibility(8);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
                theListener.voiceMailAdapter = new VoiceMailAdapter(theListener.voiceMails, theListener);
                theListener.rvVoiceMail.setLayoutManager(linearLayoutManager);
                theListener.rvVoiceMail.setAdapter(theListener.voiceMailAdapter);
                VoiceMailSwipeCallback swipeCallback = new VoiceMailSwipeCallback(theListener);
                VoiceMailScrollListener scrollListener = new VoiceMailScrollListener(theListener, linearLayoutManager, linearLayoutManager);
                // attaching the touch helper to recycler view
                new ItemTouchHelper(swipeCallback).i(theListener.rvVoiceMail);
                theListener.rvVoiceMail.h(scrollListener);
                // Set before the task starts, so the flag is already true when it runs.
                theListener.isFetching = true;
                // The thread pool executor lets this run alongside other AsyncTasks instead of
                // queueing behind them.
                theListener.new FetchVoiceMailsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                ScreenHelper.bindCallButton(theListener.callButton, theListener, "VOICE_MAIL");
                theListener.toolbarActionLeft.setOnClickListener(new VoiceMailClickListener(theListener, 0));
                theListener.toolbarActionMiddle.setOnClickListener(new VoiceMailActionClickListener(theListener, 0));
                theListener.toolbarActionRight.setOnClickListener(new ActionClickListener(8, theListener));
                (theListener.broadcastManager = BroadcastHub.getInstance(theListener))
                        .register(theListener.voiceMailReceiver, new IntentFilter("voicemail"));
                return;
            }
        }
    }

    @Override
    public final Object onResult(GmsTask task) {
        boolean enqueued;
        if (task.succeeded()) {
            SessionReport report = (SessionReport) task.getValue();
            CrashLog log = CrashLog.DEFAULT;
            log.debug(android.support.v4.media.a_2.g("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.getSessionId()).toString());
            File file = report.getFile();
            if (file.delete()) {
                log.debug(android.support.v4.media.a_2.g("Deleted report file: ").append(file.getPath()).toString());
            } else {
                log.warn(android.support.v4.media.a_2.g("Crashlytics could not delete report file: ").append(file.getPath())
                        .toString(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getError());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final void scrollToContact(String key) {
        ContactActivity theListener = (ContactActivity) owner;
        int position = theListener.contactAdapter.getPositionForSection(key);
        // -1 means no section matches the key, and then nothing scrolls.
        if (position != -1) {
            theListener.rvContact.c0(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) theListener
                    .rvContact.getLayoutManager();
            // Throws at once if the list has no layout manager.
            Objects.requireNonNull(layoutManager);
            layoutManager.d1(position, 0);
        }
    }

    public ViewCallbackHandler(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object execute() {
        ((StartupWork) owner).store.clean();
        return null;
    }

    @Override
    public final void onComplete(GmsTask task) {
        // Passes the owner intent to IntentWakeLock.complete whatever the task outcome.
        IntentWakeLock.complete((Intent) owner);
    }
}
