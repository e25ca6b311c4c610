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
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.models.ChatListResponse;
import app.contacts.Contact;
import app.contacts.ContactEntry;
import app.handlers.ActionClickListener;
import app.handlers.MultiActionClickListener2;
import app.handlers.MultiActionClickListener3;
import app.handlers.VoiceMailActionClickListener;
import app.handlers.VoiceMailClickListener;
import app.handlers.VoiceMailScrollListener;
import app.handlers.VoiceMailSwipeCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import com.google.gson.Gson;
import com.google.firebase.crashlytics.internal.Logger;
import app.models.TransportItem;
import app.records.ImRecordEntity;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import app.session.SessionManager;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import app.telephony.CoreManager;
import app.ui.PrefsManager;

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
public final class ViewCallbackHandler implements Continuation,
        AsyncLayoutInflater.OnInflateFinishedListener, ContactSlideBar.SlideBarListener {

    /**
     * In onInflateFinished this selects which screen the owner is. The other callbacks cast owner without
     * looking at it.
     */
    public final int type;
    /**
     * Its class depends on which callback is used. Each method casts it unchecked, so a mismatched
     * owner throws ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onInflateFinished(View viewStub, int resid, ViewGroup parent) {
        switch (this.type) {
            case 6: {
                AddOrEditContactActivity theListener = (AddOrEditContactActivity) owner;
                theListener.contentView = viewStub;
                theListener.addressLayout = theListener.findViewById(R.id.llFragmentContainer);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                theListener.addressLayout.addView(theListener.contentView, param);
                ButterKnife.bind(theListener, theListener.contentView);

                // Prefill the fields from the existing contact or from the passed-in values
                if (!theListener.isNewContact) {
                    // When neither first nor last name is set, the display name goes into the
                    // first name field and the last name is cleared.
                    if (TextUtils.isEmpty(theListener.contact.firstName) && TextUtils.isEmpty(theListener.contact.lastName)) {
                        theListener.etFirstName.setText(theListener.contact.name);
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
                } else if (theListener.isFromRemoteContactUpdate) {
                    if (!TextUtils.isEmpty(theListener.remoteFirstName)) {
                        theListener.etFirstName.setText(theListener.remoteFirstName);
                    }
                    if (!TextUtils.isEmpty(theListener.remoteLastName)) {
                        theListener.etLastName.setText(theListener.remoteLastName);
                    }
                    if (!TextUtils.isEmpty(theListener.remoteEmail)) {
                        theListener.etEmailAddress.setText(theListener.remoteEmail);
                    }
                    if (!TextUtils.isEmpty(theListener.remotePhoneNo)) {
                        theListener.pendingContactEntries.add(theListener.remotePhoneNo);
                    }
                    if (!TextUtils.isEmpty(theListener.remoteCellNo)) {
                        theListener.pendingContactEntries.add(theListener.remoteCellNo);
                    }
                } else if (theListener.contact == null && !TextUtils.isEmpty(theListener.remotePhoneNo)) {
                    theListener.pendingContactEntries.add(theListener.remotePhoneNo);
                }

                theListener.fabAddAndUpdateContact.setImageResource(R.drawable.ic_save);

                com.bumptech.glide.Glide
                        .with(theListener)
                        .load(theListener.photoUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.drawable.ellipse_105)
                        .error(R.drawable.ellipse_105)
                        .into(theListener.ivUserImage);

                Contact contact = theListener.contact;
                // SIP rows are rebuilt from scratch in this order: the contact's SIP addresses,
                // then the passed-in sipAddress.
                theListener.llAddSipAddressControl.removeAllViews();
                if (contact != null) {
                    for (ContactEntry address : (ArrayList<ContactEntry>) (ArrayList) contact.getEntries()) {
                        if (address.isSip) {
                            View view = theListener.inflateAddressView(address.address, true);
                            if (view != null) {
                                theListener.llAddSipAddressControl.addView(view);
                            }
                        }
                    }
                }
                String sipAddress = theListener.newSipAddress;
                if (sipAddress != null) {
                    View view = theListener.inflateAddressView(sipAddress, true);
                    if (view != null) {
                        theListener.llAddSipAddressControl.addView(view);
                    }
                }
                // Leaves one empty row when nothing was added, so there is always a field to type
                // into.
                if (theListener.llAddSipAddressControl.getChildCount() == 0) {
                    theListener.addAddressView(theListener.llAddSipAddressControl, true);
                }
                theListener.sipAddressLayout = theListener.llAddSipAddressControl;

                Contact currentContact = theListener.contact;
                ArrayList phoneNumbers = theListener.pendingContactEntries;
                // Phone rows come from the contact when one exists. Queued phoneNumbers are shown
                // only when contact is null.
                theListener.llAddPhoneNumberControl.removeAllViews();
                if (currentContact != null) {
                    for (ContactEntry address : (ArrayList<ContactEntry>) (ArrayList) currentContact.getEntries()) {
                        if (!address.isSip) {
                            View view = theListener.inflateAddressView(address.address, false);
                            if (view != null) {
                                theListener.llAddPhoneNumberControl.addView(view);
                            }
                        }
                    }
                } else if (!phoneNumbers.isEmpty()) {
                    Iterator iterator = phoneNumbers.iterator();
                    while (iterator.hasNext()) {
                        View view = theListener.inflateAddressView((String) iterator.next(), false);
                        if (view != null) {
                            theListener.llAddPhoneNumberControl.addView(view);
                        }
                    }
                }
                if (theListener.llAddPhoneNumberControl.getChildCount() == 0) {
                    theListener.addAddressView(theListener.llAddPhoneNumberControl, false);
                }
                theListener.phoneNumberLayout = theListener.llAddPhoneNumberControl;

                // Listeners are set last, after every field they touch has been filled.
                theListener.fabAddAndUpdateContact.setOnClickListener(new MultiActionClickListener2(2, theListener));
                theListener.backIcon.setOnClickListener(new ActionClickListener(1, theListener));
                return;
            }
            case 7: {
                // Chat list: the adapter starts on chatItems and is replaced by the cached list
                // when one exists.
                ChatActivityNew theListener = (ChatActivityNew) owner;
                int index = ChatActivityNew.defaultSelection;
                ((LinearLayout) theListener.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.bind(theListener, viewStub);
                LinearLayoutManager layoutManager = new LinearLayoutManager(theListener, RecyclerView.VERTICAL, false);
                theListener.chatAdapter = new ChatListAdapter(theListener.chatItems, theListener);
                theListener.rvChatList.setLayoutManager(layoutManager);
                theListener.rvChatList.setAdapter(theListener.chatAdapter);
                theListener.chatRooms = Arrays.asList(CoreManager.getCore().getChatRooms());
                Log.e("ChatActivityNew", android.support.v4.media.a_2.g("init: ").append(theListener.chatRooms.size()).toString());
                // Only the first cached row is read; an empty or null cache keeps the current
                // rooms.
                List list = AppDatabase.getDatabase(theListener).getImRecordDao().getAll();
                if (list != null && !list.isEmpty()) {
                    List rooms = theListener.chatItems = new Gson()
                            .fromJson(((ImRecordEntity) list.get(0)).imRecordData, ChatListResponse.class).getChatList();
                    ChatListAdapter adapter = theListener.chatAdapter;
                    adapter.mItems = rooms;
                    adapter.notifyDataSetChanged();
                }
                theListener.updateStatus(SessionManager.getInstance().getStateIcon(),
                        SessionManager.getInstance().getStateLabel(), SessionManager.getInstance().getStateColor());
                (theListener.broadcastManager = LocalBroadcastManager.getInstance(theListener))
                        .registerReceiver(theListener.refreshReceiver, new IntentFilter("filter_string"));
                // When started with a fromNumber extra, the chat opens at once. Its address is the
                // TENANT_ID preference followed by the number, with the port set to 0.
                if (theListener.getIntent() != null && theListener.getIntent().getStringExtra("fromNumber") != null) {
                    theListener.toNumber = theListener.getIntent().getStringExtra("fromNumber");
                    Core core = CoreManager.getCore();
                    // Every static PrefsManager read here follows a getInstance call with this
                    // context; keep that order.
                    PrefsManager.getInstance(theListener);
                    (theListener.sipAddress = core.interpretUrl(
                            PrefsManager.getString("TENANT_ID", "").concat(theListener.toNumber))).setPort(0);
                    theListener.startChatWith(theListener.sipAddress);
                }
                theListener.fabAddNewChat.setOnClickListener(new MultiActionClickListener3(2, theListener));
                app.ui.SessionManager.setupCallButton(theListener.dialerButton, theListener, "CHAT_LISTING_SCREEN");
                return;
            }
            case 9: {
                // Extension settings screen.
                ExtensionSettingActivity theListener = (ExtensionSettingActivity) owner;
                int index = ExtensionSettingActivity.DEFAULT_INT;
                ((LinearLayout) theListener.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.bind(theListener, viewStub);
                theListener.hideBottomBar();
                app.ui.SessionManager.setupCallButton(theListener.dialerButton, theListener, "EXTENSION_SETTING");
                // 8 is View.GONE.
                theListener.llMain.setVisibility(View.GONE);
                // Cleared first so binding again does not duplicate the two options.
                theListener.contactNames.clear();
                theListener.contactNames.add(new TransportItem(theListener.getString(R.string.local_contact),
                        theListener.getString(R.string.local)));
                theListener.contactNames.add(new TransportItem(theListener.getString(R.string.remote_contact),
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
                for (TransportItem option : (ArrayList<TransportItem>) theListener.contactNames) {
                    if (selectedType.equalsIgnoreCase(option.value)) {
                        option.selected = true;
                    }
                }
                theListener.updateStatus(SessionManager.getInstance().getStateIcon(),
                        SessionManager.getInstance().getStateLabel(), SessionManager.getInstance().getStateColor());
                theListener.backIcon.setOnClickListener(new MultiActionClickListener3(4, theListener));
                theListener.fetchExtensionSettings(SessionManager.getInstance().getExtensionNumber(),
                        SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken());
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
                ButterKnife.bind(theListener, viewStub);
                theListener.setToolbarVisibility(8, 0, 8, 0, 8, 0, 0);
                PrefsManager.getInstance(theListener);
                // The read-status view is visible (0) unless PREF_IS_VOICEMAIL_READ_STATUS is set,
                // in which case it is gone (8).
                if (!PrefsManager.getBoolean("PREF_IS_VOICEMAIL_READ_STATUS", false)) {
                    theListener.setInfoVisibility(0);
                } else {
                    theListener.setInfoVisibility(8);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(theListener, RecyclerView.VERTICAL, false);
                theListener.voiceMailAdapter = new VoiceMailAdapter(theListener.voiceMails, theListener);
                theListener.rvVoiceMail.setLayoutManager(linearLayoutManager);
                theListener.rvVoiceMail.setAdapter(theListener.voiceMailAdapter);
                VoiceMailSwipeCallback swipeCallback = new VoiceMailSwipeCallback(theListener);
                VoiceMailScrollListener scrollListener = new VoiceMailScrollListener(theListener, linearLayoutManager, linearLayoutManager);
                // attaching the touch helper to recycler view
                new ItemTouchHelper(swipeCallback).attachToRecyclerView(theListener.rvVoiceMail);
                theListener.rvVoiceMail.addOnScrollListener(scrollListener);
                // Set before the task starts, so the flag is already true when it runs.
                theListener.isFetching = true;
                // The thread pool executor lets this run alongside other AsyncTasks instead of
                // queueing behind them.
                theListener.new VoiceMailLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                app.ui.SessionManager.setupCallButton(theListener.dialerButton, theListener, "VOICE_MAIL");
                theListener.deleteContactIcon.setOnClickListener(new VoiceMailClickListener(theListener, 0));
                theListener.selectAllIcon.setOnClickListener(new VoiceMailActionClickListener(theListener, 0));
                theListener.infoIcon.setOnClickListener(new ActionClickListener(8, theListener));
                (theListener.localBroadcastManager = LocalBroadcastManager.getInstance(theListener))
                        .registerReceiver(theListener.refreshReceiver, new IntentFilter("voicemail"));
                return;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        boolean enqueued;
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
            Logger log = Logger.getLogger();
            log.d(android.support.v4.media.a_2.g("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.getSessionId()).toString());
            File file = report.getReportFile();
            if (file.delete()) {
                log.d(android.support.v4.media.a_2.g("Deleted report file: ").append(file.getPath()).toString());
            } else {
                log.w(android.support.v4.media.a_2.g("Crashlytics could not delete report file: ").append(file.getPath())
                        .toString(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final void scrollToHeader(String key) {
        ContactActivity theListener = (ContactActivity) owner;
        int position = theListener.searchAdapter.findPosition(key);
        // -1 means no section matches the key, and then nothing scrolls.
        if (position != -1) {
            theListener.rvContact.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) theListener
                    .rvContact.getLayoutManager();
            // Throws at once if the list has no layout manager.
            Objects.requireNonNull(layoutManager);
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public ViewCallbackHandler(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

}
