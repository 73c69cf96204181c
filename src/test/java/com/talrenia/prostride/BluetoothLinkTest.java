/*
 * Drives the terminal's Bluetooth link end to end under Robolectric with shadowed sockets:
 * connecting through SerialService, failed and dropped links, and how received frames set the
 * battery icon, mode, auto level and status colour. The connectionState values follow the tests'
 * own use: 2 while connecting, 3 once connected, 1 when disconnected. Notices are read from the
 * latest alert dialog, and commands the terminal writes are read back from the socket.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.devices.BluetoothConnector;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLinkTest {
    private TerminalFragment terminal;
    private Menu menu;

    @Before
    public void setUp() throws Exception {
        Phone.ready();
    }

    /**
     * Takes a terminal from Phone.terminal() and keeps its menu, whose item 0 is the battery icon
     * and item 1 the link icon.
     */
    private void connect() throws Exception {
        terminal = Phone.terminal();
        menu = terminal.menu;
    }

    private String notice() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed or missing dialog gives null, so a notice that is still up can be told apart
        // from one already closed.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    private void dropLink() throws Exception {
        // Closing the feeder ends the socket's input stream, so the connector's read returns -1
        // and the link fails through onIoError.
        shadowOf(terminal.serialService.connection.socket).getInputStreamFeeder().close();
        Phone.settle();
    }

    @Test
    public void connectsThroughTheServiceAndReconnectsOnlyWhenDisconnected() throws Exception {
        BluetoothSocket socket = Phone.socket(Phone.boundDevice());
        // While connect is blocked the terminal stays in state 2; unblockConnect lets the
        // connector thread finish.
        shadowOf(socket).blockConnect();
        terminal = Phone.openTerminal();
        menu = terminal.menu;
        assertEquals(2, terminal.connectionState);
        assertEquals(R.drawable.ic_round_bluetooth_audio_24, Phone.iconOf(menu.getItem(1)));
        shadowOf(socket).unblockConnect();
        Phone.settle();
        assertEquals(3, terminal.connectionState);
        assertTrue(terminal.serialService.connection.connected);
        assertTrue(socket.isConnected());
        assertEquals(R.drawable.ic_round_bluetooth_connected_24, Phone.iconOf(menu.getItem(1)));

        BluetoothConnector first = terminal.serialService.connection;
        // Tapping the link item while connected must not start a new connector.
        menu.performIdentifierAction(R.id.bluetooth, 0);
        Phone.settle();
        assertSame(first, terminal.serialService.connection);
    }

    @Test
    public void failedConnectReturnsToDisconnectedAndTheItemTriesAgain() throws Exception {
        BluetoothSocket socket = Phone.socket(Phone.boundDevice());
        // A socket closed before use makes connect throw, which the connector reports through
        // onConnectError.
        socket.close();
        terminal = Phone.openTerminal();
        menu = terminal.menu;
        assertDisconnected();

        Phone.tap(AlertDialog.BUTTON_POSITIVE);
        // Once the notice is OKed, the item starts connecting again at once, before the looper
        // settles.
        menu.performIdentifierAction(R.id.bluetooth, 0);
        assertEquals(2, terminal.connectionState);
        assertEquals(R.drawable.ic_round_bluetooth_audio_24, Phone.iconOf(menu.getItem(1)));
        Phone.settle();
        assertDisconnected();
    }

    private void assertDisconnected() {
        assertEquals(1, terminal.connectionState);
        assertEquals(terminal.getResources().getString(R.string.bluetooth_notice), notice());
        assertEquals(R.drawable.ic_round_bluetooth_disabled_24, Phone.iconOf(menu.getItem(1)));
        assertEquals(R.drawable.battery_0, Phone.iconOf(menu.getItem(0)));
        assertNull(terminal.serialService.connection);
        assertFalse(terminal.serialService.started);
    }

    @Test
    public void framesSetBatteryModeLevelAndColour() throws Exception {
        connect();
        // First byte 0xE3 expects battery_4, 0xE2 in third place auto mode, and a last byte of 2
        // auto level 3 with the third auto button highlighted.
        Phone.send(terminal, Phone.frame(0xE3, 4, 0xE2, 2));
        assertEquals(R.drawable.battery_4, Phone.iconOf(menu.getItem(0)));
        assertEquals(0, terminal.modeIndex);
        View auto = terminal.getActivity().findViewById(R.id.auto_mode_group);
        assertEquals(View.VISIBLE, auto.getVisibility());
        assertEquals(3, terminal.autoLevel);
        assertEquals(R.drawable.auto_btn_click, shadowOf(terminal.tableThreeButton.getBackground()).getCreatedFromResId());
        assertEquals(terminal.getResources().getColor(R.color.color_4), ((ColorDrawable) terminal.statusCard.getBackground()).getColor());
        assertTrue(terminal.tabLayout.getChildAt(0).isSelected());

        // Maps first bytes to the battery icons expected for manual frames (0xE1 in third place);
        // each pair is checked after its own frame.
        int[][] icons = {{0xE2, R.drawable.battery_0}, {0xE7, R.drawable.battery_3}, {0xE8, R.drawable.battery_2}};
        for (int[] icon : icons) {
            Phone.send(terminal, Phone.frame(icon[0], 9, 0xE1, 0));
            assertEquals(icon[1], Phone.iconOf(menu.getItem(0)));
        }
        // manual now, and the tab stays where the first frame put it
        assertEquals(1, terminal.modeIndex);
        assertTrue(terminal.tabLayout.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, terminal.getActivity().findViewById(R.id.manual_mode_group).getVisibility());
        // The colour stays color_4 even though these frames carry 9 in second place.
        assertEquals(terminal.getResources().getColor(R.color.color_4), ((ColorDrawable) terminal.statusCard.getBackground()).getColor());

        // A 27-byte all-zero buffer leaves the mode and battery icon as the last frame set them.
        Phone.send(terminal, new byte[27]);
        assertEquals(1, terminal.modeIndex);
        assertEquals(R.drawable.battery_2, Phone.iconOf(menu.getItem(0)));
    }

    @Test
    public void lowBatteryNoticeShowsOnceUntilItsOk() throws Exception {
        connect();
        Phone.send(terminal, Phone.frame(0xE1, 0, 0xE1, 0));
        assertEquals(R.drawable.battery_1, Phone.iconOf(menu.getItem(0)));
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(terminal.getResources().getString(R.string.battery_low_notice), notice());
        Phone.send(terminal, Phone.frame(0xE1, 0, 0xE1, 0));
        // A repeat low-battery frame while the notice is still showing must not open a second one.
        assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
        Phone.tap(AlertDialog.BUTTON_POSITIVE);
        Phone.send(terminal, Phone.frame(0xE1, 0, 0xE1, 0));
        // Once OKed, the next low frame raises a fresh notice.
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void choosingManualSendsItsCommand() throws Exception {
        connect();
        // With the caution flag already stored as true, choosing manual is expected to send its
        // command at once.
        Phone.prefs().edit().putBoolean("isCautionChecked", true).commit();
        BluetoothSocket socket = terminal.serialService.connection.socket;
        Phone.send(terminal, Phone.frame(0xE3, 0, 0xE2, 0));
        // An auto frame from the device makes the terminal send nothing back.
        assertEquals("", Phone.received(socket));
        terminal.tabLayout.getChildAt(1).performClick();
        assertEquals("54 FA F4 02 44 0D 0A", Phone.received(socket));
    }

    @Test
    public void connectWhileTheServiceIsNotBoundShowsTheNotice() throws Exception {
        Phone.boundDevice();
        // An unbindable service leaves serialService null; a connect tap must then end in the
        // disconnected state with the notice.
        shadowOf(Phone.app()).declareComponentUnbindable(new ComponentName(Phone.app(), SerialService.class));
        terminal = Phone.openTerminal();
        assertNull(terminal.serialService);
        terminal.menu.performIdentifierAction(R.id.bluetooth, 0);
        assertEquals(1, terminal.connectionState);
        assertEquals(terminal.getResources().getString(R.string.bluetooth_notice), notice());
        assertEquals(R.drawable.ic_round_bluetooth_disabled_24, Phone.iconOf(terminal.menu.getItem(1)));
    }

    @Test
    public void droppedLinkReturnsToDisconnected() throws Exception {
        connect();
        dropLink();
        assertDisconnected();
    }

    @Test
    public void commandWhileDisconnectedShowsNoticeOnceUntilOk() throws Exception {
        connect();
        dropLink();
        // The drop's notice is OKed first, so any notice after this comes from the command.
        Phone.tap(AlertDialog.BUTTON_POSITIVE);
        assertNull(notice());
        terminal.getActivity().findViewById(R.id.btn_manual_normal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_mn_arrow_right).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(terminal.getResources().getString(R.string.bluetooth_notice), notice());
        // The manual dialog is second to last in the shown list, under the notice; tapping its
        // arrow again must reuse the notice already open.
        ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2)
                .findViewById(R.id.btn_mn_arrow_right).performClick();
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
    }
}
