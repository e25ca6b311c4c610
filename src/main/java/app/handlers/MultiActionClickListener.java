/*
 * Routes a click to one of eight screens or to a dialog, chosen by kind. A single listener field,
 * typed as OnCreateContextMenuListener, holds the target, so activities, fragments and dialogs can
 * all be stored in it. Each kind casts that field to the one type it expects, so pairing a kind
 * with the wrong object throws ClassCastException on click.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.session.SessionManager;
import app.timecondition.ConditionMappingItem;
import app.ui.ContactDialogs;

import com.ralnorix.hoduphone.activity.AboutActivity;
import com.ralnorix.hoduphone.activity.AddFaxActivity;
import com.ralnorix.hoduphone.activity.CallHistoryActivity;
import com.ralnorix.hoduphone.activity.QrCodeConfigurationActivity;
import com.ralnorix.hoduphone.activity.SettingActivity;
import com.ralnorix.hoduphone.activity.TimeConditionMappingActivity;
import com.ralnorix.hoduphone.activity.VoiceMailActivity;
import com.ralnorix.hoduphone.fragments.AccountSettingFragment;
import com.ralnorix.hoduphone.fragments.NetworkSettingFragment;
import com.ralnorix.jrcpabx.R;

import java.util.List;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 7 select a screen-specific action, and every other value treats the listener as a
     * Dialog.
     */
    public final int kind;
    public final View.OnCreateContextMenuListener listener;

    public MultiActionClickListener(View.OnCreateContextMenuListener onCreateContextMenuListener, int kind) {
        this.kind = kind;
        this.listener = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int defaultMode = AboutActivity.DEFAULT_MODE;
                ((AboutActivity) this.listener).onBackButtonClicked();
                return;
            case 1:
                int faxIndex = AddFaxActivity.DEFAULT_VALUE;
                ((AddFaxActivity) this.listener).finish();
                return;
            case 2:
                CallHistoryActivity callHistoryActivity = (CallHistoryActivity) this.listener;
                int historyIndex = CallHistoryActivity.DEFAULT_INDEX;
                // The dialog returned by showRecentTypeDialog is kept in selectionDialog. It is
                // given filterItems as its choices and the activity itself as the last argument.
                callHistoryActivity.selectionDialog = ContactDialogs.showRecentTypeDialog(callHistoryActivity, callHistoryActivity.getString(R.string.recent_selection), callHistoryActivity.filterItems, callHistoryActivity);
                return;
            case 3:
                String tag = QrCodeConfigurationActivity.TAG;
                ((QrCodeConfigurationActivity) this.listener).onBackPressed();
                return;
            case 4:
                List<ConditionMappingItem> mappings = TimeConditionMappingActivity.cachedMappings;
                ((TimeConditionMappingActivity) this.listener).onBackButtonClicked();
                return;
            case 5:
                // Kind 5 deletes the selected voicemails using the current extension, tenant id
                // and auth token. It then clears the selection and closes the bottom sheet.
                VoiceMailActivity voiceMailActivity = (VoiceMailActivity) this.listener;
                int voiceMailIndex = VoiceMailActivity.DEFAULT_INDEX;
                voiceMailActivity.getClass();
                SessionManager extensionSession = SessionManager.getInstance();
                SessionManager tenantSession = SessionManager.getInstance();
                SessionManager tokenSession = SessionManager.getInstance();
                // getSelectedIds() is evaluated before clearSelection() runs, so the delete
                // receives the ids before the selection is emptied.
                voiceMailActivity.deleteSelectedVoiceMails(extensionSession.getExtension(), tenantSession.getTenantId(), tokenSession.getAuthToken(), voiceMailActivity.getSelectedIds());
                voiceMailActivity.clearSelection();
                voiceMailActivity.bottomSheet.dismiss();
                return;
            case 6:
                int accountIndex = AccountSettingFragment.defaultIndex;
                // getActivity() returns null once the fragment is detached, and the host must be a
                // SettingActivity; otherwise the cast and call below throw. Kind 7 below has the
                // same requirement.
                AccountSettingFragment accountSettingFragment = (AccountSettingFragment) this.listener;
                ((SettingActivity) accountSettingFragment.getActivity()).closeActivity();
                return;
            case 7:
                int networkValue = NetworkSettingFragment.DEFAULT_VALUE;
                NetworkSettingFragment networkSettingFragment = (NetworkSettingFragment) this.listener;
                ((SettingActivity) networkSettingFragment.getActivity()).closeActivity();
                return;
            default:
                Dialog dialog = (Dialog) this.listener;
                // Only a dialog that is showing is dismissed, so a repeated click does nothing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
