/*
 * Binds one codec payload type to a toggle and enables or disables that payload type whenever the
 * toggle changes.
 */
package app.settings.callbacks;

import org.linphone.core.PayloadType;

import app.preferences.SettingListener;

public final class PayloadTypeEnableListener extends SettingListener {

    public final PayloadType payloadType;

    public PayloadTypeEnableListener(PayloadType payloadType) {
        super(0);
        this.payloadType = payloadType;
    }

    @Override
    public final void onBooleanChanged(boolean isChecked) {
        this.payloadType.enable(isChecked);
    }
}
