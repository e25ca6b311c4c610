/*
 * ImageView variant of the dialer call button. With text in its AddressText, it either transfers
 * the current call or starts a new one through CoreManager's CallManager; with an empty field, it
 * refills the last outgoing number. Transfer mode comes from the transfer field set through
 * setIsTransfer, and setAddressWidget must be called before the first click.
 */
package com.ralnorix.hoduphone.call.callcustomviews;

import app.telephony.CoreManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ralnorix.hoduphone.dialer.views.AddressText;

import app.session.SessionManager;

import org.linphone.core.CallLog;
import org.linphone.core.Core;

@SuppressLint("AppCompatCustomView")
public class CallButtonOld extends ImageView implements View.OnClickListener{
    public AddressText addressWidget;
    /**
     * Unlike the AppState flag used by CallButton, this per-button flag is never cleared by a
     * click; it stays as last set.
     */
    public boolean transfer = false ;

    public CallButtonOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAddressWidget(AddressText widget) {
        addressWidget = widget;
    }

    public void setIsTransfer(boolean transfer){
        this.transfer = transfer;
    }

    @Override
    public final void onClick(View v) {
        if (addressWidget.getText().length() > 0) {
            // Outbound call route
            if(transfer){
                // transfer call
                Core core = CoreManager.getCore();
                if (core.getCurrentCall() == null) {
                    return;
                }
                // On transfer, the text is left in the field; only the new-call branch clears it.
                core.getCurrentCall().transferTo(core.interpretUrl(addressWidget.getText().toString()));

            } else {
                // No GSM or permission check happens here; the call is placed directly with the
                // typed text and the displayed name.
                CoreManager.getCallManager().newOutgoingCall(addressWidget.getText().toString(), addressWidget.getDisplayedName());
                addressWidget.setText("");
            }

        } else {
            // Empty dialer: refill the last outgoing number when the bis feature is enabled
            SessionManager sessionManager = SessionManager.getInstance();
            boolean bisEnabled = true;
            if (sessionManager.getConfig() != null) {
                bisEnabled = sessionManager.getConfig().getBool("app", "bis_feature", true);
            }

            if (!bisEnabled) return;

            org.linphone.core.Core mCore = CoreManager.getCore();

            CallLog[] logs = mCore.getCallLogs();
            CallLog mLastOutgoingCallLog = null;

            // Same prefill as CallButton: the first outgoing log is used, its username is filled
            // only on a domain match with the default account, and the display name is set
            // regardless.
            for (CallLog log : logs) {
                if (log.getDir() == org.linphone.core.Call.Dir.Outgoing) {
                    mLastOutgoingCallLog = log;
                    break;
                }
            }

            if (mLastOutgoingCallLog == null) return;

            org.linphone.core.Account currentDefaultAccount = mCore.getDefaultAccount();
            if (currentDefaultAccount != null) {
                String logCallDomain = mLastOutgoingCallLog.getToAddress().getDomain();
                String defaultAccountDomain = currentDefaultAccount.getParams().getDomain();
                if (logCallDomain.equals(defaultAccountDomain)) {
                    addressWidget.setText(mLastOutgoingCallLog.getToAddress().getUsername());
                }
            }
            addressWidget.setSelection(addressWidget.getText().toString().length());
            addressWidget.setDisplayedName(mLastOutgoingCallLog.getToAddress().getDisplayName());

        }
    }
}
