/*
 * Binds LoginActivity's login form by looking each id up in the root view, casting it to the
 * field's widget type and storing it in the activity. The login button, QR-login row and
 * forgot-password text each get their own debounced listener. All three listeners forward to
 * LoginActivity.itemClick, which has to tell them apart by view id.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnorix.jrcpabx.R;

public class LoginActivity_ViewBinding implements Unbinder {

  /**
   * Each findRequiredView throws if the id is missing, and castView throws on a wrong widget
   * class. A layout change therefore surfaces as a crash when this constructor runs, not as a null
   * field later.
   */
  public LoginActivity_ViewBinding(LoginActivity loginActivity, View view) {
    loginActivity.etUserName =
      Utils.castView(
        Utils.findRequiredView(
          view, R.id.etUserName, "field 'etUserName'"),
        R.id.etUserName, "field 'etUserName'", EditText.class);
    loginActivity.etPassword =
      Utils.castView(
        Utils.findRequiredView(
          view, R.id.etPassword, "field 'etPassword'"),
        R.id.etPassword, "field 'etPassword'", EditText.class);
    loginActivity.etTanent =
      Utils.castView(
        Utils.findRequiredView(view, R.id.etTenant, "field 'etTanent'"),
        R.id.etTenant, "field 'etTanent'", EditText.class);
    loginActivity.etDomain =
      Utils.castView(
        Utils.findRequiredView(view, R.id.etDomain, "field 'etDomain'"),
        R.id.etDomain, "field 'etDomain'", EditText.class);
    // For the three clickable views, the cast result goes into a local variable, not the activity,
    // so it only checks the type. The listener is attached to the found view itself.
    View btn1 =
      Utils.findRequiredView(view, R.id.btnLogin, "field 'btnLogin' and method 'itemClick'");
    Button btnLogin =
      Utils.castView(btn1, R.id.btnLogin, "field 'btnLogin'", Button.class);
    BtnLoginClickListener listener0 =
      new BtnLoginClickListener(loginActivity);
    btn1.setOnClickListener(listener0);
    View btn2 =
      Utils.findRequiredView(
        view, R.id.llQRLogin, "field 'llQRLogin' and method 'itemClick'");
    LinearLayout llQRLogin =
      Utils.castView(
        btn2, R.id.llQRLogin, "field 'llQRLogin'", LinearLayout.class);
    // Each clickable view gets its own listener class, though every one of them makes the same
    // itemClick call.
    QRLoginClickListener listener1 =
      new QRLoginClickListener(loginActivity);
    btn2.setOnClickListener(listener1);
    View btn3 =
      Utils.findRequiredView(
        view, R.id.tvForgotPassword, "field 'tvForgotPassword' and method 'itemClick'");
    TextView tvForgotPassword =
      Utils.castView(
        btn3, R.id.tvForgotPassword, "field 'tvForgotPassword'", TextView.class);
    ForgotPasswordClickListener listener2 =
      new ForgotPasswordClickListener(loginActivity);
    btn3.setOnClickListener(listener2);
    // The remaining fields are plain bindings with no listeners.
    loginActivity.ivQRLogin =
      Utils.castView(
        Utils.findRequiredView(view, R.id.ivQRLogin, "field 'ivQRLogin'"),
        R.id.ivQRLogin, "field 'ivQRLogin'", ImageView.class);
    loginActivity.llPolicy =
      Utils.castView(
        Utils.findRequiredView(
          view, R.id.llPolicy, "field 'llPolicy'"),
        R.id.llPolicy, "field 'llPolicy'", LinearLayout.class);
    loginActivity.cbCheckPolicy =
      Utils.castView(
        Utils.findRequiredView(
          view, R.id.cbCheckPolicy, "field 'cbCheckPolicy'"),
        R.id.cbCheckPolicy, "field 'cbCheckPolicy'", CheckBox.class);
    loginActivity.tvPolicy =
      Utils.castView(
        Utils.findRequiredView(
          view, R.id.tvPolicy, "field 'tvPolicy'"),
        R.id.tvPolicy, "field 'tvPolicy'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
