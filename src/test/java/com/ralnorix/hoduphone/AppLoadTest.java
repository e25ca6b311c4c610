/*
 * Robolectric boots the app from its manifest, and one test checks the resulting Application. The
 * app class must be a MultidexApplication, the package name must match, and the app_name resource
 * must resolve to "Softphone".
 */
package com.ralnorix.hoduphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnorix.jrcpabx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLoadTest {

    @Test
    public void applicationLoadsFromTheManifestWithItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MultidexApplication);
        assertEquals("com.ralnorix.jrcpabx", app.getPackageName());
        assertEquals("Softphone", app.getString(R.string.app_name));
    }
}
