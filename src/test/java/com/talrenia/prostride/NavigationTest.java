/*
 * Robolectric tests of main-screen navigation: the bonded-device list and its empty texts, binding
 * and unbinding a device, and the toolbar's settings item and navigation icon. They also cover the
 * back-to-leave dialog and keeping the screen through activity recreation. Every test starts with
 * Bluetooth ready and the language picker already answered, so the app opens straight to the
 * device list, or to the terminal when prefs hold a bound address. Screen contents are read as the
 * joined visible texts of the fragment container, and fragments are found by their tags.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.devices.DeviceListFragment;
import app.devices.InfoFragment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Before
    public void setUp() {
        Phone.ready();
        Phone.languageChosen();
    }

    /**
     * Visible texts under the fragment container, one per line, collected by Phone.texts.
     */
    private static String list(MainActivity main) {
        return Phone.texts(main.findViewById(R.id.fragment));
    }

    @Test
    public void deviceListShowsBondedClassicDevicesInOrder() throws Exception {
        // Four devices are bonded, but the LE-only watch never appears in the expected text.
        // Classic and dual devices are listed under the heading: the two named ones first in name
        // order, then the unnamed one, shown only by its address.
        Phone.bond("00:00:00:00:00:03", null, BluetoothDevice.DEVICE_TYPE_CLASSIC);
        Phone.bond("00:00:00:00:00:02", "Brace B", BluetoothDevice.DEVICE_TYPE_DUAL);
        Phone.bond("00:00:00:00:00:01", "Brace A", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        Phone.bond("00:00:00:00:00:04", "Watch", BluetoothDevice.DEVICE_TYPE_LE);
        MainActivity main = Phone.startApp().get();
        ListView listView = ((DeviceListFragment) main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices")).mList;
        main.findViewById(R.id.fragment).measure(480, 800);
        // The adapter holds four entries, while the text shows three devices under the heading.
        assertEquals(4, listView.getAdapter().getCount());
        assertEquals("Bonded devices\nBrace A\n00:00:00:00:00:01\nBrace B\n00:00:00:00:00:02\n00:00:00:00:00:03", list(main));
    }

    @Test
    public void emptyTextFollowsThePhone() throws Exception {
        // Three starts, each after removing more: first the adapter is on, then it is switched
        // off, then the Bluetooth feature itself is gone. Each state has its own empty-list text,
        // and without the feature the Bluetooth settings item is disabled.
        assertTrue(list(Phone.startApp().get()).contains("<no bluetooth devices found>"));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertTrue(list(Phone.startApp().get()).contains("<bluetooth is disabled>"));
        shadowOf(Phone.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false);
        MainActivity main = Phone.startApp().get();
        assertTrue(list(main).contains("<bluetooth not supported>"));
        assertFalse(main.toolbar.getMenu().findItem(R.id.bt_settings).isEnabled());
    }

    @Test
    public void tappingADeviceBindsItAndOpensItsTerminal() throws Exception {
        Phone.bond("00:11:22:33:44:55", "Brace", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        MainActivity main = Phone.startApp().get();
        ListView listView = ((DeviceListFragment) main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices")).mList;
        // Clicking position 1 must select the single bonded device, whose address and name are
        // then stored with bound set, and the device list is replaced by its terminal.
        listView.performItemClick(null, 1, 0);
        Phone.idle(300);
        assertEquals("00:11:22:33:44:55", Phone.prefs().getString("macAddress", ""));
        assertEquals("Brace", Phone.prefs().getString("deviceName", ""));
        assertTrue(Phone.prefs().getBoolean("bound", false));
        TerminalFragment terminal = (TerminalFragment) main.mFragments.mHost.mFragmentManager.findFragmentByTag("terminal");
        assertEquals("00:11:22:33:44:55", terminal.deviceAddress);
        assertNull(main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices"));

        // A fresh start goes straight to the terminal, because the bound flag and address remain
        // stored.
        MainActivity again = Phone.startApp().get();
        assertNotNull(again.mFragments.mHost.mFragmentManager.findFragmentByTag("terminal"));
    }

    @Test
    public void bluetoothSettingsItemOpensSystemSettings() throws Exception {
        MainActivity main = Phone.startApp().get();
        // performIdentifierAction returns true only when the item was handled. The intent it
        // starts must carry the system Bluetooth settings action.
        assertTrue(main.toolbar.getMenu().performIdentifierAction(R.id.bt_settings, 0));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void navigationIconOpensInfoPageAndBackReturns() throws Exception {
        MainActivity main = Phone.startApp().get();
        // On the device list the navigation button opens the info page and switches the icon to
        // the forward arrow.
        Phone.navigationButton(main.toolbar).performClick();
        Phone.idle(500);
        InfoFragment info = (InfoFragment) main.mFragments.mHost.mFragmentManager.findFragmentByTag("info");
        assertNotNull(info);
        assertEquals(R.drawable.ic_round_arrow_forward_ios_24, shadowOf(main.toolbar.getNavigationIcon()).getCreatedFromResId());

        // The version text starts hidden. Tapping its title shows it and its image button hides it
        // again, so both toggle the same view; the trouble-shooting button reveals its own
        // content.
        View version = main.findViewById(R.id.mtv_version_content);
        assertEquals(View.GONE, version.getVisibility());
        main.findViewById(R.id.mtv_version).performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
        main.findViewById(R.id.imageBtn_version).performClick();
        assertEquals(View.GONE, version.getVisibility());
        main.findViewById(R.id.imageBtn_trouble_shooting).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mtv_trouble_shooting_content).getVisibility());

        // The privacy entry starts a VIEW intent for a web page, not an in-app screen.
        main.findViewById(R.id.mtv_privacy).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://vendor.example/privacy-policy/", page.getDataString());

        // Back from the info page returns to the device list and restores the menu icon.
        main.onBackPressed();
        Phone.idle(500);
        assertNotNull(main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices"));
        assertEquals(R.drawable.ic_round_menu_24, shadowOf(main.toolbar.getNavigationIcon()).getCreatedFromResId());

        // Opening and then closing the info page with two taps must also end on the device list.
        Phone.navigationButton(main.toolbar).performClick();
        Phone.idle(500);
        Phone.navigationButton(main.toolbar).performClick();
        Phone.idle(500);
        assertNotNull(main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices"));
    }

    @Test
    public void navigationIconTogglesTerminalInfoGroup() throws Exception {
        // With a bound address stored the app opens on the terminal. There the same icon shows the
        // info group and hides the tabs, and a second tap hides the info group again.
        Phone.prefs().edit().putString("macAddress", "00:11:22:33:44:55").putBoolean("bound", true).commit();
        MainActivity main = Phone.startApp().get();
        View infoGroup = main.findViewById(R.id.info_group);
        Phone.navigationButton(main.toolbar).performClick();
        Phone.idle(300);
        assertEquals(View.VISIBLE, infoGroup.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tabs_group).getVisibility());
        Phone.navigationButton(main.toolbar).performClick();
        Phone.idle(300);
        assertEquals(View.GONE, infoGroup.getVisibility());
    }

    @Test
    public void backWithMenuClosedAsksToLeave() throws Exception {
        // Back on the device list asks before leaving: the negative button keeps the activity, and
        // the positive one finishes it.
        MainActivity main = Phone.startApp().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.leave_describe), shadowOf(dialog).getMessage());
        Phone.tap(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Phone.tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unbindForgetsTheDeviceAndShowsTheList() throws Exception {
        Phone.bond("00:11:22:33:44:55", "Brace", BluetoothDevice.DEVICE_TYPE_CLASSIC);
        // Stored as bound to a bonded device, so the app opens on that device's terminal.
        Phone.prefs().edit().putString("macAddress", "00:11:22:33:44:55").putString("deviceName", "Brace")
                .putBoolean("bound", true).commit();
        MainActivity main = Phone.startApp().get();
        main.toolbar.getMenu().performIdentifierAction(R.id.unbind, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation message begins with name, slash, address. Declining leaves the bound
        // flag and the terminal as they were.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Brace / 00:11:22:33:44:55"));
        Phone.tap(AlertDialog.BUTTON_NEGATIVE);
        Phone.idle(300);
        assertTrue(Phone.prefs().getBoolean("bound", false));
        assertNotNull(main.mFragments.mHost.mFragmentManager.findFragmentByTag("terminal"));

        main.toolbar.getMenu().performIdentifierAction(R.id.unbind, 0);
        // Confirming clears bound and the address, which reads back as empty rather than the
        // default x, and swaps the terminal for the device list.
        Phone.tap(AlertDialog.BUTTON_POSITIVE);
        Phone.idle(300);
        assertFalse(Phone.prefs().getBoolean("bound", true));
        assertEquals("", Phone.prefs().getString("macAddress", "x"));
        assertNotNull(main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices"));
        assertNull(main.mFragments.mHost.mFragmentManager.findFragmentByTag("terminal"));
    }

    @Test
    public void recreationKeepsTheScreen() throws Exception {
        Phone.prefs().edit().putString("macAddress", "00:11:22:33:44:55").putBoolean("bound", true).commit();
        ActivityController<MainActivity> controller = Phone.startApp();
        TerminalFragment terminal = (TerminalFragment) controller.get().mFragments.mHost.mFragmentManager.findFragmentByTag("terminal");
        // recreate destroys and rebuilds the activity. Getting the identical terminal instance
        // back shows the fragment was kept rather than rebuilt, and its tab layout exists again in
        // the new views.
        controller.recreate();
        Phone.idle(300);
        assertTrue(controller.get().mFragments.mHost.mFragmentManager.findFragmentByTag("terminal") == terminal);
        assertNotNull(controller.get().findViewById(R.id.tabLayout));

        // The same check for the device list: with bound false the app opens on the list, and
        // after recreation the tag still finds a DeviceListFragment.
        Phone.prefs().edit().putBoolean("bound", false).commit();
        ActivityController<MainActivity> list = Phone.startApp();
        list.recreate();
        Phone.idle(300);
        assertTrue(list.get().mFragments.mHost.mFragmentManager.findFragmentByTag("devices") instanceof DeviceListFragment);
    }
}
