/*
 * Forwards a click to the first child of one of two dialer row layouts, chosen by the
 * constructor's type: 0 clicks rowLayout4's first child, and any other value clicks rowLayout9's
 * first child.
 */
package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.DialerActivity;

public final class DialerTabClickListener
    implements android.view.View.OnClickListener {

  public final DialerActivity activity;
  public final int type;
  public DialerTabClickListener(DialerActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    switch (type) {
      case 0:
        activity.rowLayout4.getChildAt(0).performClick();
        break;
      default:
        activity.rowLayout9.getChildAt(0).performClick();
    }
  }
}
