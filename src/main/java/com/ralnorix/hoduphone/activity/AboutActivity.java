/*
 * Shows the about screen. onCreate starts an asynchronous inflate of the layout through
 * ActivityCallbacks, fetches the SessionManager and sets the toolbar. showAboutInfo fills the
 * bound logo and text views from an AboutInfo. The logo comes from the info's URL through Glide or
 * falls back to the launcher icon, and the app name and email show only when the info's visibility
 * flag reads "ON" in any case.
 */
package com.ralnorix.hoduphone.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.handlers.MainActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import com.ralnorix.jrcpabx.R;

import app.callbacks.ActivityCallbacks;

import app.ui.SessionManager;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import info.AboutInfo;
import android.view.View;

public class AboutActivity extends MainActivity {
    /**
     * Passed to setVisibility, where 0 is View.VISIBLE.
     */
    public static final int DEFAULT_MODE = 0;
    @BindView(R.id.ivAbout)
    public ImageView ivAbout;
    public SessionManager settings;
    /**
     * The dialog closed before the re-login dialog opens; this screen opens none, so it stays
     * null.
     */
    public Dialog alertDialog;
    @BindView(R.id.tvAboutEmail)
    public TextView tvAboutEmail;
    @BindView(R.id.tvAboutUs)
    public TextView tvAboutUs;
    @BindView(R.id.tvAppName)
    public TextView tvAppName;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new AsyncLayoutInflater(this).inflate(R.layout.activity_about, null, new ActivityCallbacks(7, this));
        this.settings = SessionManager.getInstance();
        setToolbarVisibility(0, 8, 8, 8, 8, 8, 8);
    }

    @Override
    public final void setMenuName(TextView textView) {
        textView.setText(getString(R.string.menu_about));
    }

    /**
     * The toolbar's back icon: leaves the screen as the back key does.
     */
    public final void onBackButtonClicked() {
        exitToHome();
    }

    public static void showAboutInfo(AboutActivity aboutActivity, AboutInfo aboutInfo) {
        // Throws NullPointerException for a null activity, before the try block below can catch
        // it.
        aboutActivity.getClass();
        if (aboutInfo != null) {
            try {
                if (!TextUtils.isEmpty(aboutInfo.getLogoUrl())) {
                    // Integer.MIN_VALUE is Glide's size for loading at the original size; the
                    // launcher icon shows while loading and on failure.
                    Glide.with(aboutActivity).load(aboutInfo.getLogoUrl()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(aboutActivity.ivAbout);
                } else {
                    Glide.with(aboutActivity).load(R.mipmap.ic_launcher).into(aboutActivity.ivAbout);
                }
                // A null visibility throws here and is caught below, so the about text is then
                // left unset.
                if (aboutInfo.getVisibility().equalsIgnoreCase("ON")) {
                    aboutActivity.tvAppName.setVisibility(DEFAULT_MODE);
                    aboutActivity.tvAboutEmail.setVisibility(DEFAULT_MODE);
                    aboutActivity.tvAppName.setText(aboutInfo.getAppName());
                    aboutActivity.tvAboutEmail.setText(aboutInfo.getEmail());
                } else {
                    aboutActivity.tvAppName.setVisibility(View.GONE);
                    aboutActivity.tvAboutEmail.setVisibility(View.GONE);
                }
                aboutActivity.tvAboutUs.setText(aboutInfo.getAboutUs());
                aboutActivity.settings.getClass();
            } catch (NullPointerException e10) {
                e10.printStackTrace();
            }
        }
    }
}
