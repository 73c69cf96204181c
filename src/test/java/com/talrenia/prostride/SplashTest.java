/*
 * Robolectric tests of the splash screen's start-up path. With BLUETOOTH_CONNECT granted it opens
 * MainActivity after five seconds. Without it a non-cancelable dialog explains the need and OK
 * requests the permission: a grant opens the main screen two seconds later, while a denial, an
 * empty result or Cancel finishes the splash.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private static final String CONNECT = "android.permission.BLUETOOTH_CONNECT";

    @Before
    public void setUp() {
        Phone.ready();
    }

    @Test
    public void grantedOpensMainAfterFiveSeconds() throws Exception {
        Activity splash = Phone.launch().get();
        // At 4.9 seconds nothing has started yet; the last 100 ms crosses the five-second mark and
        // MainActivity is started while the splash finishes.
        Phone.idle(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Phone.idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Not granted: the dialog, then OK asks Android for the permission. */
    private Activity askAndAnswer(int... results) throws Exception {
        shadowOf(Phone.app()).denyPermissions(CONNECT);
        Activity splash = Phone.launch().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.permission_message), shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        Phone.tap(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[] {CONNECT}, request.requestedPermissions);
        // Pops any start recorded so far, so the later checks see only starts made after the
        // result arrives.
        shadowOf(splash).getNextStartedActivity();
        splash.onRequestPermissionsResult(1001, results.length == 0 ? new String[0] : request.requestedPermissions, results);
        return splash;
    }

    @Test
    public void grantingOpensMainAfterTwoSeconds() throws Exception {
        Activity splash = askAndAnswer(PackageManager.PERMISSION_GRANTED);
        // After a grant the delay is two seconds: nothing has started at 1.9 s, and MainActivity
        // has started at 2.0 s.
        Phone.idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Phone.idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void denyingOrAnEmptyResultFinishes() throws Exception {
        assertTrue(askAndAnswer(PackageManager.PERMISSION_DENIED).isFinishing());
        assertTrue(askAndAnswer().isFinishing());
    }

    @Test
    public void cancelFinishes() throws Exception {
        shadowOf(Phone.app()).denyPermissions(CONNECT);
        Activity splash = Phone.launch().get();
        Phone.tap(AlertDialog.BUTTON_NEGATIVE);
        // Cancel finishes the splash without requesting the permission or starting any activity.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
