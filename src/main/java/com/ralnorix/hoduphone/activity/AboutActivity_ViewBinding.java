package com.ralnorix.hoduphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralnorix.jrcpabx.R;

import binding.BindingUtils;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        aboutActivity.tvAppName = BindingUtils.castView(BindingUtils.findRequiredView(view, R.id.tvAppName, "field 'tvAppName'"), R.id.tvAppName, "field 'tvAppName'", TextView.class);
        aboutActivity.tvAboutEmail = BindingUtils.castView(BindingUtils.findRequiredView(view, R.id.tvAboutEmail, "field 'tvAboutEmail'"), R.id.tvAboutEmail, "field 'tvAboutEmail'", TextView.class);
        aboutActivity.tvAboutUs = BindingUtils.castView(BindingUtils.findRequiredView(view, R.id.tvAboutUs, "field 'tvAboutUs'"), R.id.tvAboutUs, "field 'tvAboutUs'", TextView.class);
        aboutActivity.ivAbout = BindingUtils.castView(BindingUtils.findRequiredView(view, R.id.ivAbout, "field 'ivAbout'"), R.id.ivAbout, "field 'ivAbout'", ImageView.class);
    }
}
