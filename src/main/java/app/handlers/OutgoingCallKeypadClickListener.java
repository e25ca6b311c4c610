package app.handlers;

import android.view.View;

import com.ralnorix.hoduphone.activity.OutgoingCallActivity;

// Forwards a click to the first child of a key layout in the outgoing call dialpad
public final class OutgoingCallKeypadClickListener
    implements android.view.View.OnClickListener{

  public final OutgoingCallActivity activity;
  public final int type;

  public OutgoingCallKeypadClickListener(OutgoingCallActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Type 0 taps key 3 and type 1 taps key 8. Any other type taps the hash key, each through the
    // first child of its layout.
    switch (type) {
      case 0:
        activity.keyThreeLayout.getChildAt(0).performClick();
        break;
      case 1:
        activity.keyEightLayout.getChildAt(0).performClick();
        break;
      default:
        activity.keyHashLayout.getChildAt(0).performClick();
    }
  }
}
