package com.ralnorix.hoduphone.dialer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralnorix.hoduphone.activity.VoiceMailActivity;

import org.linphone.core.Core;

import app.session.SessionManager;
import app.telephony.AppContext;
import app.telephony.CoreManager;
import app.ui.PrefsManager;

/**
 * A dial pad key. Its text is the key (0-9, * or #). A click plays the key's tone and types the key
 * into the attached AddressText at the cursor. A long press on 0 types "+", and a long press on 1
 * opens the voice mail list while voice mail is enabled.
 */
@SuppressLint("AppCompatCustomView")
public class Digit extends TextView implements View.OnClickListener, View.OnLongClickListener {
    public AddressText addressText;

    public Digit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public void setAddressWidget(AddressText text) {
        addressText = text;
    }

    @Override
    public void onClick(View v) {
        String key = getText().toString();
        if (key.isEmpty()) {
            return;
        }
        if (AppContext.isCreated()) {
            Core core = CoreManager.getCore();
            if (core != null) {
                // A quick second press cuts the first tone short instead of overlapping it.
                core.stopDtmf();
                core.playDtmf(key.charAt(0), 150);
            }
        }
        insert(key);
    }

    @Override
    public boolean onLongClick(View v) {
        String key = getText().toString();
        if (key.equals("0")) {
            insert("+");
            return true;
        }
        if (key.equals("1") && PrefsManager.getBoolean("PREF_VOICEMAIL_ENABLE_STATUS",
                SessionManager.getInstance().voicemailEnabledDefault)) {
            Intent intent = new Intent(getContext(), VoiceMailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            getContext().startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Replaces the selected text, or inserts at the cursor; with no cursor the key is appended.
     */
    public final void insert(String key) {
        if (addressText == null) {
            return;
        }
        Editable text = addressText.getText();
        int start = Math.min(addressText.getSelectionStart(), addressText.getSelectionEnd());
        int end = Math.max(addressText.getSelectionStart(), addressText.getSelectionEnd());
        if (start < 0) {
            start = end = text.length();
        }
        text.replace(start, end, key);
    }
}
