/*
 * Tests the serial link while the app is in the background: setUp opens a connected terminal,
 * keeps its fragment and service, then pauses and stops the activity. The tests check the
 * foreground notification, frames queued until the screen returns, the Disconnect action, and the
 * text for a device without a name.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Notification;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundLinkTest {
    private TerminalFragment terminal;
    private SerialService service;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
        Phone.boundDevice();
        main = Phone.startApp();
        Phone.settle();
        terminal = (TerminalFragment) main.get().mFragments.mHost.mFragmentManager.findFragmentByTag("terminal");
        service = terminal.serialService;
        main.pause().stop();
    }

    @Test
    public void backgroundKeepsTheLinkWithANotificationAndQueuesFrames() throws Exception {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("com.talrenia.prostride.Channel", notification.getChannelId());
        assertEquals("Connected to Brace", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Disconnect", notification.actions[0].title.toString());
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        assertTrue(shadowOf(notification.actions[0].actionIntent).isImmutable());
        // The content and action intents must be immutable, and the action intent is limited to
        // this app's package.
        assertEquals(Phone.app().getPackageName(), shadowOf(notification.actions[0].actionIntent).getSavedIntent().getPackage());

        Phone.send(terminal, Phone.frame(0xE3, 0, 0xE1, 0));
        Phone.send(terminal, Phone.frame(0xE8, 5, 0xE2, 1));
        // While the screen is stopped the terminal does not change; both frames wait in the
        // service's bufferedEvents.
        assertEquals(-1, terminal.modeIndex);
        assertEquals(2, service.bufferedEvents.size());

        main.restart().resume();
        Phone.idle(0);
        // After resume and one pass of the main looper, the queued frames are applied in order and
        // the later one decides: mode 0 and battery_2, as BluetoothLinkTest expects from 0xE2 and
        // 0xE8.
        assertEquals(0, terminal.modeIndex);
        assertEquals(R.drawable.battery_2, Phone.iconOf(terminal.menu.getItem(0)));
        assertEquals(0, service.bufferedEvents.size());
        // Coming back to the screen also takes the service out of the foreground and removes its
        // notification.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).getNotificationShouldRemoved());
    }

    @Test
    public void frameStillPostedWhenTheScreenStopsWaitsForItsReturn() throws Exception {
        main.restart().resume();
        Phone.idle(0);
        main.pause();
        java.io.PipedOutputStream feeder = shadowOf(service.connection.socket).getInputStreamFeeder();
        feeder.write(Phone.frame(0xE8, 5, 0xE2, 1));
        feeder.flush();
        // Waits up to about two seconds (200 × 10 ms) until the reader thread has posted to the
        // main looper, so the frame is queued but not yet handled when the activity stops.
        for (int i = 0; i < 200 && shadowMainLooper().isIdle(); i++) Thread.sleep(10);
        main.stop();
        Phone.idle(0);
        // The posted frame runs only after the stop, and it is held back rather than applied.
        assertEquals(-1, terminal.modeIndex);

        main.restart().resume();
        Phone.idle(0);
        assertEquals(0, terminal.modeIndex);
        assertEquals(R.drawable.battery_2, Phone.iconOf(terminal.menu.getItem(0)));
    }

    @Test
    public void disconnectActionEndsTheLink() throws Exception {
        BluetoothSocket socket = service.connection.socket;
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Sends the Disconnect action as a tap on the notification would; idling the looper lets
        // the broadcast be delivered.
        notification.actions[0].actionIntent.send();
        Phone.idle(0);
        assertFalse(socket.isConnected());
        assertNull(service.connection);
        assertFalse(service.started);

        main.restart().resume();
        Phone.idle(0);
        assertEquals(1, terminal.connectionState);
        assertEquals(R.drawable.ic_round_bluetooth_disabled_24, Phone.iconOf(terminal.menu.getItem(1)));
    }

    @Test
    public void deviceWithoutNameIsNamedByAddress() throws Exception {
        main.restart().resume();
        // The name is cleared while resumed, so the notification built at the next stop has to
        // fall back to the device address.
        shadowOf(service.connection.device).setName(null);
        main.pause().stop();
        assertEquals("Connected to 00:11:22:33:44:55", shadowOf(service).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
