/*
 * Application class that installs multidex in attachBaseContext, after the base context is
 * attached, so classes in secondary dex files can load.
 */
package com.ralnorix.hoduphone;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MultidexApplication extends MultiDexApplication {
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
