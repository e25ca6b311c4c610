/*
 * A setting row that shows a status LED image. inflateView inflates settings_widget_led_view into
 * this view and stores the root as contentView. initView looks up the setting_led image in that
 * contentView, so inflateView has to have run before initView. setColor then swaps the image
 * according to the LedColor it is given.
 */
package app.settings.ui;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ralnorix.hoduphone.utils.views.BasicSetting;
import com.ralnorix.jrcpabx.R;

public final class SettingLedView extends BasicSetting {
    public ImageView ledImage;

    public enum LedColor {
        GRAY,
        GREEN,
        ORANGE,
        RED
    }

    @Override
    public final void initView(AttributeSet attributeSet) {
        super.initView(attributeSet);
        this.ledImage = this.contentView.findViewById(R.id.setting_led);
    }

    /**
     * GRAY, GREEN, ORANGE and RED map to the disconnected, connected, in-progress and error
     * drawables. A null argument throws NullPointerException at the switch. The default branch is
     * reached by no current constant.
     */
    public void setColor(LedColor ledColor) {
        switch (ledColor) {
            case GRAY:
                this.ledImage.setImageResource(R.drawable.ic_led_disconnected);
                break;
            case GREEN:
                this.ledImage.setImageResource(R.drawable.ic_led_connected);
                break;
            case ORANGE:
                this.ledImage.setImageResource(R.drawable.ic_led_inprogress);
                break;
            case RED:
                this.ledImage.setImageResource(R.drawable.ic_led_error);
                break;
            default:
                break;
        }
    }

    public SettingLedView(FragmentActivity context) {
        super(context);
    }

    @Override
    public final void inflateView() {
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.settings_widget_led_view, this, true);
    }
}
