/*
 * Floating action button whose click places or transfers a call, refills the dialer with the last
 * outgoing number, or returns to DialerActivity, depending on the screen name the host has set.
 * The host must call setCurrentScreenName, setAddressWidget and setActivity before the first
 * click, because onClick reads all three. Transfer and dialing state is shared through
 * AppState.transferring and SessionManager, and calls go through CoreManager's core and
 * CallManager.
 */
package com.ralnorix.hoduphone.call.callcustomviews;

import androidx.core.content.ContextCompat;
import app.telephony.CoreManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telecom.TelecomManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralnorix.hoduphone.activity.DialerActivity;
import com.ralnorix.hoduphone.dialer.views.AddressText;
import com.ralnorix.jrcpabx.R;

import app.ui.AppState;
import app.ui.ContactDialogs;

import app.session.SessionManager;

import app.call.CallManager;

import org.linphone.core.Call;
import org.linphone.core.CallLog;
import org.linphone.core.Core;

public class CallButton extends FloatingActionButton implements View.OnClickListener {
    public AddressText addressWidget;

    /**
     * This is compared with exact keys such as "DIALER"; a name that matches none of them makes a
     * click do nothing.
     */
    public String screenName;

    public Activity getActivity() {
        return activity;
    }

    public Activity activity;
    public Context context;
    public BottomSheetDialog transferSheet;

    public String getCurrentScreenName() {
        return screenName;
    }

    public void setCurrentScreenName(String currentScreen) {
        this.screenName = currentScreen;
    }

    /**
     * Registers itself as its own click listener and keeps the context. The GSM branch later casts
     * that context to Activity, so it must be an Activity context whenever that dialog is shown.
     */
    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean transferCall = AppState.transferring;
        setOnClickListener(this);
        this.context = context;
    }

    public void setAddressWidget(AddressText widget) {
        this.addressWidget = widget;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIsTransfer(boolean transfer) {
    }


    @Override
    public final void onClick(View view) {

        if (getCurrentScreenName().equals("DIALER")) {
            if (addressWidget.getText().length() > 0) {
                // Outbound call route

                if (AppState.transferring) {
                    // transfer call
                    Core core = CoreManager.getCore();
                    Call call = core.getCurrentCall();
                    if (call == null) {
                        return;
                    }

                    // The transfer flag is cleared only after a current call is found; with no
                    // call, the click returns and the flag stays set for the next attempt.
                    AppState.transferring = false;
                    Log.e("CallButton", "makeCall: " + core.interpretUrl(addressWidget.getText().toString()).toString());

                    // interpretUrl turns the typed text into the address passed to transferTo; the
                    // same conversion is logged just above.
                    call.transferTo(core.interpretUrl(addressWidget.getText().toString()));

                    app.ui.SessionManager.getInstance().showToast(activity, activity.getString(R.string.transfer_call_message));
                    addressWidget.setText("");

                } else {

                    // Both modes are reset before dialing, whatever the GSM check below decides.
                    SessionManager.getInstance().setDialerMode(false);
                    SessionManager.getInstance().setCallMode(false);
                    TelecomManager telecomManager;
                    telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    // isInCall needs READ_PHONE_STATE; without that permission, neither the call
                    // nor the field clear happens.
                    if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {

                        // A GSM call in progress blocks the VoIP call
                        if (telecomManager.isInCall()) {
                            // The dialog's single button opens the system dialer through
                            // ACTION_DIAL, and the VoIP call is not placed.
                            transferSheet = ContactDialogs.showSingleButtonDialog((Activity) context, context.getString(R.string.hangup_gsm_call), "You are currently on Android call. End that call to make this call.", new app.ui.SessionManager.DialogListener() {
                                @Override
                                public void onDialogOnlyBtnClicked() {
                                    ((Activity) context).startActivity(new Intent(Intent.ACTION_DIAL));
                                }
                            });
                        } else {
                            CallManager mCallManager = CoreManager.getCallManager();
                            mCallManager.newOutgoingCall(addressWidget.getText().toString(), addressWidget.getDisplayedName());
                        }

                        // The field is cleared in both branches, so after a GSM block the typed
                        // number is gone.
                        addressWidget.setText("");
                    }
                }

            } else {
                // Empty dialer: refill the last outgoing number when the bis feature is enabled
                SessionManager sessionManager = SessionManager.getInstance();
                boolean bisEnabled = true;
                if (sessionManager.getConfig() != null) {
                    // A missing config leaves the feature on; only an explicit false for
                    // app/bis_feature turns the prefill off.
                    bisEnabled = sessionManager.getConfig().getBool("app", "bis_feature", true);
                }

                if (!bisEnabled) return;

                org.linphone.core.Core mCore = CoreManager.getCore();

                CallLog[] logs = mCore.getCallLogs();
                CallLog mLastOutgoingCallLog = null;

                // Takes the first outgoing entry in the order getCallLogs returns; entries with
                // any other direction are passed over.
                for (CallLog log : logs) {
                    if (log.getDir() == org.linphone.core.Call.Dir.Outgoing) {
                        mLastOutgoingCallLog = log;
                        break;
                    }
                }

                if (mLastOutgoingCallLog == null) return;

                org.linphone.core.Account currentDefaultAccount = mCore.getDefaultAccount();
                // The username is filled in only when the log's destination domain equals the
                // default account's domain. A log to a different domain, or no default account at
                // all, leaves the field unchanged.
                if (currentDefaultAccount != null) {
                    String logCallDomain = mLastOutgoingCallLog.getToAddress().getDomain();
                    String defaultAccountDomain = currentDefaultAccount.getParams().getDomain();
                    if (logCallDomain.equals(defaultAccountDomain)) {
                        addressWidget.setText(mLastOutgoingCallLog.getToAddress().getUsername());
                    }
                }
                // The cursor and display name are set even when the domain check skipped the text,
                // so the field can carry the old call's name with no digits.
                addressWidget.setSelection(addressWidget.getText().toString().length());
                addressWidget.setDisplayedName(mLastOutgoingCallLog.getToAddress().getDisplayName());

            }
        } else if (getCurrentScreenName().equals("HISTORY") || getCurrentScreenName().equals("VOICE_MAIL") || getCurrentScreenName().equals("ABOUT") || getCurrentScreenName().equals("EXTENSION_SETTING") || getCurrentScreenName().equals("ADD_AND_EDIT_TIME_CONDITION_MAPPING") || getCurrentScreenName().equals("SETTING") || getCurrentScreenName().equals("CHAT_CONVERSATION_SCREEN") || getCurrentScreenName().equals("SMS_LIST_NUMBER_SCREEN") || getCurrentScreenName().equals("SMS_LIST_SCREEN") || getCurrentScreenName().equals("SMS_CONVERSATION_SCREEN") || getCurrentScreenName().equals("MESSAGE") || getCurrentScreenName().equals("FAX_LIST") || getCurrentScreenName().equals("CONTACT") || getCurrentScreenName().equals("CHAT_LISTING_SCREEN") || getCurrentScreenName().equals("PUSH_NOTIFICATION_SCREEN")) {
            // For the listed non-dialer screens, the click brings DialerActivity to the front
            // without animation, reusing a running instance if there is one, instead of calling.
            Intent it = new Intent(getActivity(), DialerActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getActivity().startActivity(it);
        }
    }
}
