package com.ralnorix.hoduphone;

import android.content.Context;

import multidex.MultiDexInstaller;
import multidex.MultiDexBaseApplication;

public class MultidexApplication extends MultiDexBaseApplication {
    @Override
    public final void attachBaseContext(Context base) {
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        super.attachBaseContext(base);
        MultiDexInstaller.install(this);
    }
}
