/*
 * Runnable that, when run, starts the given DialerActivity's database contact load task on
 * AsyncTask's shared thread-pool executor.
 */
package com.ralnorix.hoduphone.activity;

import android.os.AsyncTask;

public final class ContactLoadRunner implements Runnable {
    public final DialerActivity activity;

    public ContactLoadRunner(DialerActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.new DbContactLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
