package com.ralnorix.hoduphone.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.handlers.MainActivity;

import butterknife.BindView;

import com.bumptech.glide.b_2;

import com.ralnorix.jrcpabx.R;

import app.callbacks.ActivityCallbacks;

import app.ui.SessionManager;

import inflater.ActivityLayoutBinder;

import info.AboutInfo;

public class AboutActivity extends MainActivity {
    /**
     * 0 is View.VISIBLE, and 8 is used below as View.GONE.
     */
    public static final int DEFAULT_MODE = 0;
    @BindView(R.id.ivAbout)
    public ImageView ivAbout;
    public SessionManager settings;
    @BindView(R.id.tvAboutEmail)
    public TextView tvAboutEmail;
    @BindView(R.id.tvAboutUs)
    public TextView tvAboutUs;
    @BindView(R.id.tvAppName)
    public TextView tvAppName;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new ActivityLayoutBinder(this).bind(R.layout.activity_about, new ActivityCallbacks(7, this));
        this.settings = SessionManager.getInstance();
        // Only the first of the seven values is 0 (View.VISIBLE). The other six are 8 (View.GONE).
        setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
    }

    @Override
    public final void setTitle(TextView textView) {
        textView.setText(getString(R.string.menu_about));
    }

    /**
     * A null aboutInfo changes nothing. A NullPointerException from any getter is caught, so views
     * already updated keep their new values.
     */
    public static void showAboutInfo(AboutActivity aboutActivity, AboutInfo aboutInfo) {
        aboutActivity.getClass();
        if (aboutInfo != null) {
            try {
                // A null or empty logo URL takes the branch that uses only R.mipmap.ic_launcher.
                if (!TextUtils.isEmpty(aboutInfo.getLogoUrl())) {
                    b_2.c(aboutActivity).d(aboutActivity).o(aboutInfo.getLogoUrl()).i(R.mipmap.ic_launcher).e(R.mipmap.ic_launcher).h(Integer.MIN_VALUE, Integer.MIN_VALUE).w(aboutActivity.ivAbout);
                } else {
                    b_2.c(aboutActivity).d(aboutActivity).n(R.mipmap.ic_launcher).w(aboutActivity.ivAbout);
                }
                // "ON" matches case-insensitively. Any other value hides the name and email, and a
                // null value throws into the catch below.
                if (aboutInfo.getVisibility().equalsIgnoreCase("ON")) {
                    aboutActivity.tvAppName.setVisibility(DEFAULT_MODE);
                    aboutActivity.tvAboutEmail.setVisibility(DEFAULT_MODE);
                    aboutActivity.tvAppName.setText(aboutInfo.getAppName());
                    aboutActivity.tvAboutEmail.setText(aboutInfo.getEmail());
                } else {
                    aboutActivity.tvAppName.setVisibility(8);
                    aboutActivity.tvAboutEmail.setVisibility(8);
                }
                aboutActivity.tvAboutUs.setText(aboutInfo.getAboutUs());
                aboutActivity.settings.getClass();
            } catch (NullPointerException e10) {
                e10.printStackTrace();
            }
        }
    }
}
