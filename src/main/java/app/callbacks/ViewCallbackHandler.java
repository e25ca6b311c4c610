/*
 * Serves as the async-inflation callback for four screens, a Crashlytics enqueue continuation, and
 * a contact slide-bar listener. type picks the screen in onInflateFinished, and owner holds the
 * activity that every method casts to its expected class. After AsyncLayoutInflater finishes, the
 * inflated view is attached to the screen's llFragmentContainer. ButterKnife then binds the
 * activity's fields to that view, and only then are the fields filled and wired, because they are
 * unbound before. then() reports whether a crash report reached DataTransport and deletes its
 * file. scrollToHeader jumps the contact list to a section.
 */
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
     * Must be the activity class each method casts it to. A handler built with the wrong owner
     * fails with a ClassCastException on first use.
     */
    public final Object owner;

    @Override
    public final void onInflateFinished(View viewStub, int resid, ViewGroup parent) {
        // Types 6, 7 and 9 select the contact editor, chat list and extension settings screens.
        // Every other value is treated as the voicemail screen.
        switch (this.type) {
            case 6: {
                AddOrEditContactActivity activity = (AddOrEditContactActivity) owner;
                // Keeps a reference to the inflated root so it can be added to the container and
                // used as the ButterKnife binding root.
                activity.contentView = viewStub;
                activity.addressLayout = activity.findViewById(R.id.llFragmentContainer);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                activity.addressLayout.addView(activity.contentView, param);
                // Runs after the view is attached and before any field access. Until then, fields
                // such as etFirstName and llAddSipAddressControl are not bound.
                ButterKnife.bind(activity, activity.contentView);

                // Prefill the fields from the existing contact or from the passed-in values
                if (!activity.isNewContact) {
                    // Handles contacts stored with only a combined name. When first and last name
                    // are both empty, the full name goes into the first-name field and the last
                    // name is blanked.
                    if (TextUtils.isEmpty(activity.contact.firstName) && TextUtils.isEmpty(activity.contact.lastName)) {
                        activity.etFirstName.setText(activity.contact.name);
                        activity.etLastName.setText("");
                    } else {
                        activity.etFirstName.setText(activity.contact.firstName);
                        activity.etLastName.setText(activity.contact.lastName);
                    }
                    if (!TextUtils.isEmpty(activity.contact.company)) {
                        activity.etCompany.setText(activity.contact.company);
                    }
                    if (!TextUtils.isEmpty(activity.contact.email)) {
                        activity.etEmailAddress.setText(activity.contact.email);
                    }
                } else if (activity.isFromRemoteContactUpdate) {
                    // Only non-empty remote values overwrite the fields. Remote phone and cell
                    // numbers are queued in pendingContactEntries to become rows in the phone list
                    // further down.
                    if (!TextUtils.isEmpty(activity.remoteFirstName)) {
                        activity.etFirstName.setText(activity.remoteFirstName);
                    }
                    if (!TextUtils.isEmpty(activity.remoteLastName)) {
                        activity.etLastName.setText(activity.remoteLastName);
                    }
                    if (!TextUtils.isEmpty(activity.remoteEmail)) {
                        activity.etEmailAddress.setText(activity.remoteEmail);
                    }
                    if (!TextUtils.isEmpty(activity.remotePhoneNo)) {
                        activity.pendingContactEntries.add(activity.remotePhoneNo);
                    }
                    if (!TextUtils.isEmpty(activity.remoteCellNo)) {
                        activity.pendingContactEntries.add(activity.remoteCellNo);
                    }
                } else if (activity.contact == null && !TextUtils.isEmpty(activity.remotePhoneNo)) {
                    // A new contact opened with just a number gets that number queued as its first
                    // phone row.
                    activity.pendingContactEntries.add(activity.remotePhoneNo);
                }

                activity.fabAddAndUpdateContact.setImageResource(R.drawable.ic_save);

                // The same drawable is used as placeholder and as error image. A missing or
                // unreadable photoUri therefore leaves the default picture rather than an empty
                // view.
                com.bumptech.glide.Glide
                        .with(activity)
                        .load(activity.photoUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .placeholder(R.drawable.ellipse_105)
                        .error(R.drawable.ellipse_105)
                        .into(activity.ivUserImage);

                Contact contact = activity.contact;
                // Cleared first so that repeated inflation doesn't stack duplicate rows.
                activity.llAddSipAddressControl.removeAllViews();
                if (contact != null) {
                    for (ContactEntry address : (ArrayList<ContactEntry>) (ArrayList) contact.getEntries()) {
                        // Only SIP entries become rows here; non-SIP entries are added to the
                        // phone list below.
                        if (address.isSip) {
                            View view = activity.inflateAddressView(address.address, true);
                            if (view != null) {
                                activity.llAddSipAddressControl.addView(view);
                            }
                        }
                    }
                }
                String sipAddress = activity.newSipAddress;
                // A SIP address handed in separately is appended after any the contact already
                // has.
                if (sipAddress != null) {
                    View view = activity.inflateAddressView(sipAddress, true);
                    if (view != null) {
                        activity.llAddSipAddressControl.addView(view);
                    }
                }
                // Guarantees at least one editable SIP row, even for a brand-new contact with
                // nothing to prefill.
                if (activity.llAddSipAddressControl.getChildCount() == 0) {
                    activity.addAddressView(activity.llAddSipAddressControl, true);
                }
                activity.sipAddressLayout = activity.llAddSipAddressControl;

                Contact currentContact = activity.contact;
                // pendingContactEntries only takes effect when there is no contact. With an
                // existing contact, its own non-SIP entries are shown and the queued numbers are
                // ignored.
                ArrayList phoneNumbers = activity.pendingContactEntries;
                activity.llAddPhoneNumberControl.removeAllViews();
                if (currentContact != null) {
                    for (ContactEntry address : (ArrayList<ContactEntry>) (ArrayList) currentContact.getEntries()) {
                        if (!address.isSip) {
                            View view = activity.inflateAddressView(address.address, false);
                            if (view != null) {
                                activity.llAddPhoneNumberControl.addView(view);
                            }
                        }
                    }
                } else if (!phoneNumbers.isEmpty()) {
                    Iterator iterator = phoneNumbers.iterator();
                    while (iterator.hasNext()) {
                        View view = activity.inflateAddressView((String) iterator.next(), false);
                        if (view != null) {
                            activity.llAddPhoneNumberControl.addView(view);
                        }
                    }
                }
                // As with SIP, an empty phone list gets one blank input row.
                if (activity.llAddPhoneNumberControl.getChildCount() == 0) {
                    activity.addAddressView(activity.llAddPhoneNumberControl, false);
                }
                activity.phoneNumberLayout = activity.llAddPhoneNumberControl;

                // Click handlers are attached last, after all fields are filled.
                activity.fabAddAndUpdateContact.setOnClickListener(new MultiActionClickListener2(2, activity));
                activity.backIcon.setOnClickListener(new ActionClickListener(1, activity));
                return;
            }
            case 7: {
                // Chat list: the adapter starts on chatItems and is replaced by the cached list
                // when one exists.
                ChatActivityNew activity = (ChatActivityNew) owner;
                int index = ChatActivityNew.defaultSelection;
                ((LinearLayout) activity.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.bind(activity, viewStub);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                // The adapter is first built over chatItems, so the list is bound before the cache
                // lookup below.
                activity.chatAdapter = new ChatListAdapter(activity.chatItems, activity);
                activity.rvChatList.setLayoutManager(layoutManager);
                activity.rvChatList.setAdapter(activity.chatAdapter);
                // Reads the chat rooms from the SIP core. Here their count is only logged.
                activity.chatRooms = Arrays.asList(CoreManager.getCore().getChatRooms());
                Log.e("ChatActivityNew", android.support.v4.media.a_2.g("init: ").append(activity.chatRooms.size()).toString());
                // Only the first cached ImRecordEntity is used. Its imRecordData JSON is parsed by
                // Gson into a ChatListResponse.
                List list = AppDatabase.getDatabase(activity).getImRecordDao().getAll();
                if (list != null && !list.isEmpty()) {
                    List rooms = activity.chatItems = new Gson()
                            .fromJson(((ImRecordEntity) list.get(0)).imRecordData, ChatListResponse.class).getChatList();
                    ChatListAdapter adapter = activity.chatAdapter;
                    // The activity's chatItems and the adapter's mItems end up as the same list
                    // object. notifyDataSetChanged makes the RecyclerView redraw from it.
                    adapter.mItems = rooms;
                    adapter.notifyDataSetChanged();
                }
                // The status indicator gets the session's icon, label and color.
                activity.updateStatus(SessionManager.getInstance().getStateIcon(),
                        SessionManager.getInstance().getStateLabel(), SessionManager.getInstance().getStateColor());
                (activity.broadcastManager = LocalBroadcastManager.getInstance(activity))
                        .registerReceiver(activity.refreshReceiver, new IntentFilter("filter_string"));
                // Runs only when the activity was launched with a fromNumber extra. The SIP
                // address text is the TENANT_ID preference (empty by default) followed by the
                // number, so tenant "t1" and number "100" give "t1100". The port is then set to 0
                // and the chat opens.
                if (activity.getIntent() != null && activity.getIntent().getStringExtra("fromNumber") != null) {
                    activity.toNumber = activity.getIntent().getStringExtra("fromNumber");
                    Core core = CoreManager.getCore();
                    PrefsManager.getInstance(activity);
                    (activity.sipAddress = core.interpretUrl(
                            PrefsManager.getString("TENANT_ID", "").concat(activity.toNumber))).setPort(0);
                    activity.startChatWith(activity.sipAddress);
                }
                activity.fabAddNewChat.setOnClickListener(new MultiActionClickListener3(2, activity));
                // The screen name string tags the call button with the screen it belongs to.
                app.ui.SessionManager.setupCallButton(activity.dialerButton, activity, "CHAT_LISTING_SCREEN");
                return;
            }
            case 9: {
                ExtensionSettingActivity activity = (ExtensionSettingActivity) owner;
                int index = ExtensionSettingActivity.DEFAULT_INT;
                ((LinearLayout) activity.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.bind(activity, viewStub);
                // Hides the bottom bar.
                activity.hideBottomBar();
                app.ui.SessionManager.setupCallButton(activity.dialerButton, activity, "EXTENSION_SETTING");
                // llMain starts hidden.
                activity.llMain.setVisibility(View.GONE);
                // Cleared before the two fixed options are added, so repeated inflation still
                // leaves exactly two entries.
                activity.contactNames.clear();
                activity.contactNames.add(new TransportItem(activity.getString(R.string.local_contact),
                        activity.getString(R.string.local)));
                activity.contactNames.add(new TransportItem(activity.getString(R.string.remote_contact),
                        activity.getString(R.string.remote)));
                PrefsManager.getInstance(activity);
                // A stored DefaultContact of true means local contacts. A false or absent value
                // means remote.
                if (PrefsManager.getBoolean("DefaultContact", false)) {
                    activity.tvDefaultContactType.setText(activity.getString(R.string.local_contacts));
                } else {
                    activity.tvDefaultContactType.setText(activity.getString(R.string.remote_contacts));
                }
                PrefsManager.getInstance(activity);
                String selectedType = PrefsManager.getBoolean("DefaultContact", false)
                        ? activity.getString(R.string.local)
                        : activity.getString(R.string.remote);
                // Marks the option whose value matches the stored choice, ignoring case. Flags are
                // only set true here, never cleared.
                for (TransportItem option : (ArrayList<TransportItem>) activity.contactNames) {
                    if (selectedType.equalsIgnoreCase(option.value)) {
                        option.selected = true;
                    }
                }
                activity.updateStatus(SessionManager.getInstance().getStateIcon(),
                        SessionManager.getInstance().getStateLabel(), SessionManager.getInstance().getStateColor());
                activity.backIcon.setOnClickListener(new MultiActionClickListener3(4, activity));
                // Loads the extension settings with the session's extension number, tenant id and
                // auth token.
                activity.fetchExtensionSettings(SessionManager.getInstance().getExtensionNumber(),
                        SessionManager.getInstance().getTenantId(), SessionManager.getInstance().getAuthToken());
                return;
            }
            default: {
                // Every type other than 6, 7 and 9 lands here, so owner must then be a
                // VoiceMailActivity.
                VoiceMailActivity activity = (VoiceMailActivity) owner;
                int index = VoiceMailActivity.DEFAULT_INDEX;
                ((LinearLayout) activity.findViewById(R.id.llFragmentContainer)).addView(viewStub,
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                        ));
                ButterKnife.bind(activity, viewStub);
                // The arguments are View visibility constants: 8 is View.GONE and 0 is
                // View.VISIBLE.
                activity.setToolbarVisibility(8, 0, 8, 0, 8, 0, 0);
                PrefsManager.getInstance(activity);
                // The info row stays visible (0) until PREF_IS_VOICEMAIL_READ_STATUS is stored as
                // true. Then it is hidden (8).
                if (!PrefsManager.getBoolean("PREF_IS_VOICEMAIL_READ_STATUS", false)) {
                    activity.setInfoVisibility(0);
                } else {
                    activity.setInfoVisibility(8);
                }

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                activity.voiceMailAdapter = new VoiceMailAdapter(activity.voiceMails, activity);
                activity.rvVoiceMail.setLayoutManager(linearLayoutManager);
                activity.rvVoiceMail.setAdapter(activity.voiceMailAdapter);
                VoiceMailSwipeCallback swipeCallback = new VoiceMailSwipeCallback(activity);
                // The scroll listener gets the same layout manager that drives the list, so it
                // sees the list's real positions.
                VoiceMailScrollListener scrollListener = new VoiceMailScrollListener(activity, linearLayoutManager, linearLayoutManager);
                // attaching the touch helper to recycler view
                new ItemTouchHelper(swipeCallback).attachToRecyclerView(activity.rvVoiceMail);
                activity.rvVoiceMail.addOnScrollListener(scrollListener);
                // isFetching is set before the load task starts. THREAD_POOL_EXECUTOR lets the
                // task run in parallel with other AsyncTasks instead of waiting in the default
                // serial queue.
                activity.isFetching = true;
                activity.new VoiceMailLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                app.ui.SessionManager.setupCallButton(activity.dialerButton, activity, "VOICE_MAIL");
                activity.deleteContactIcon.setOnClickListener(new VoiceMailClickListener(activity, 0));
                activity.selectAllIcon.setOnClickListener(new VoiceMailActionClickListener(activity, 0));
                activity.infoIcon.setOnClickListener(new ActionClickListener(8, activity));
                (activity.localBroadcastManager = LocalBroadcastManager.getInstance(activity))
                        .registerReceiver(activity.refreshReceiver, new IntentFilter("voicemail"));
                return;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        boolean enqueued;
        // The returned Boolean reflects only whether the enqueue task succeeded. Failing to delete
        // the report file is logged as a warning but still yields true.
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
            Logger log = Logger.getLogger();
            log.d(android.support.v4.media.a_2.g("Crashlytics report successfully enqueued to DataTransport: ")
                    .append(report.getSessionId()).toString());
            // The file is deleted only after a successful enqueue; on failure it is left in place.
            File file = report.getReportFile();
            if (file.delete()) {
                log.d(android.support.v4.media.a_2.g("Deleted report file: ").append(file.getPath()).toString());
            } else {
                log.w(android.support.v4.media.a_2.g("Crashlytics could not delete report file: ").append(file.getPath())
                        .toString(), null);
            }
            enqueued = true;
        } else {
            // The failure, with the task's exception, is logged under the FirebaseCrashlytics tag;
            // nothing is retried here.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        return enqueued;
    }

    @Override
    public final void scrollToHeader(String key) {
        ContactActivity activity = (ContactActivity) owner;
        // findPosition returns -1 when no header matches the key, and then the list is left where
        // it is.
        int position = activity.searchAdapter.findPosition(key);
        if (position != -1) {
            // The plain scroll only makes the item visible. The follow-up call with offset 0 pins
            // the header to the top edge. requireNonNull throws if the RecyclerView has no layout
            // manager.
            activity.rvContact.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) activity
                    .rvContact.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    public ViewCallbackHandler(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

}
