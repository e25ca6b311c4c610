package com.ralnorix.hoduphone.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.MultiActionClickListener;

import com.ralnorix.jrcpabx.R;

/**
 * The QR login screen opened from the login screen's QR row. It holds only its title and a back
 * button, which returns to the login screen.
 */
public class QrCodeConfigurationActivity extends AppCompatActivity {

    public static final String TAG = "QrCodeConfigurationActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_configuration);
        findViewById(R.id.btnQrBack).setOnClickListener(new MultiActionClickListener(this, 3));
    }
}
