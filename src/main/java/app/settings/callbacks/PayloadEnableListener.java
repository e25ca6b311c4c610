/*
 * Switch callback bound to one codec payload type, which it enables or disables as the switch
 * changes.
 */
package app.settings.callbacks;

import app.preferences.SettingListener;

import org.linphone.core.PayloadType;

public final class PayloadEnableListener extends SettingListener {
    public final PayloadType payloadType;

    /**
     * Enables or disables a single codec payload type.
     */
    public PayloadEnableListener(PayloadType payloadType) {
        super(0);
        // The payload type is fixed when the listener is built.
        this.payloadType = payloadType;
    }

    @Override
    public void onBooleanChanged(boolean isChecked) {
        payloadType.enable(isChecked);
    }
}
