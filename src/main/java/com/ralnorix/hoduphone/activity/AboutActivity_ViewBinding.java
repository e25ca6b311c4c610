/*
 * ButterKnife binding that looks up the four about-screen views by id in the given root view and
 * assigns them to AboutActivity's fields. It fails with an exception if a view is missing or of
 * the wrong type. unbind does nothing, so the fields keep their views.
 */
package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        aboutActivity.tvAppName = Utils.castView(Utils.findRequiredView(view, R.id.tvAppName, "field 'tvAppName'"), R.id.tvAppName, "field 'tvAppName'", TextView.class);
        aboutActivity.tvAboutEmail = Utils.castView(Utils.findRequiredView(view, R.id.tvAboutEmail, "field 'tvAboutEmail'"), R.id.tvAboutEmail, "field 'tvAboutEmail'", TextView.class);
        aboutActivity.tvAboutUs = Utils.castView(Utils.findRequiredView(view, R.id.tvAboutUs, "field 'tvAboutUs'"), R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
        aboutActivity.ivAbout = Utils.castView(Utils.findRequiredView(view, R.id.ivAbout, "field 'ivAbout'"), R.id.ivAbout, "field 'ivAbout'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
