/*
 * Shared helpers for the Robolectric tests. They prepare the emulated phone's Bluetooth,
 * permission and bound service, and seed preferences and bonded devices. They start the app
 * through its launcher and splash, and drive the main looper and the connection's worker threads
 * until work settles. Tests call ready() first, then a start method; the terminal helpers build on
 * startApp and settle, and the byte helpers reach the emulated socket's streams through the
 * terminal's connection. The remaining helpers read back what a user would see: the showing
 * dialog, visible texts and icon resources.
 */
package com.talrenia.prostride;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import localization.LocaleManager;

/** The host's part: a Robolectric phone, the service that bindService reaches, the launcher start. */
final class Phone {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Bluetooth present and on, BLUETOOTH_CONNECT granted, SerialService bound for real. */
    static void ready() {
        // LocaleManager's activity list is static and outlives a single test in the same JVM.
        // Clearing it keeps current() from returning an activity left over from an earlier test.
        LocaleManager.activities.clear();
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        // A real SerialService is created and its binder is registered for the SerialService
        // intent, so the app's bindService receives this binder.
        SerialService service = Robolectric.setupService(SerialService.class);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app(), SerialService.class), new ComponentName(app(), SerialService.class), service.onBind(null));
    }

    /** The language picker of the first launch has been answered. */
    static void languageChosen() {
        prefs().edit().putBoolean("isFirstLaunch", false).commit();
    }

    static android.content.SharedPreferences prefs() {
        // The app's config preferences file, opened in mode 0, which is MODE_PRIVATE.
        return app().getSharedPreferences("config", 0);
    }

    /** A bonded device on the phone. */
    static BluetoothDevice bond(String address, String name, int type) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setType(type);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The current bonded set is copied before adding, so each call adds to the devices bonded
        // earlier instead of replacing them. BluetoothDevice equality is by address, so bonding
        // one address twice keeps a single entry.
        java.util.Set<BluetoothDevice> bonded = new java.util.HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        return device;
    }

    /** The toolbar's navigation button. */
    static View navigationButton(android.widget.Toolbar toolbar) {
        // The first ImageButton child is taken as the navigation button; a toolbar without one
        // fails the test.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    /** Starts the launcher activity from the manifest's launcher intent. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component and builds it with that intent; setup()
        // takes it through create, start, resume and visible.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the launcher past the splash to MainActivity. */
    static ActivityController<MainActivity> startApp() throws ClassNotFoundException {
        Activity splash = launch().get();
        // Five seconds lets a splash with the permission granted record its start of MainActivity.
        // That intent is then built directly, and 300 ms more runs the work posted while the main
        // screen starts.
        idle(5000);
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> main = (ActivityController<MainActivity>) start(shadowOf(splash).getNextStartedActivity());
        idle(300);
        return main;
    }

    /** The MainActivity open now, after any recreation. */
    static MainActivity current() {
        // Searches from the last entry backwards for a MainActivity that is not finishing. After a
        // recreation the finishing old instance is skipped, so the rebuilt one is found.
        for (int i = LocaleManager.activities.size() - 1; i >= 0; i--) {
            Activity activity = LocaleManager.activities.get(i);
            if (activity instanceof MainActivity && !activity.isFinishing()) return (MainActivity) activity;
        }
        throw new AssertionError("no MainActivity open");
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis and runs what falls due, then runs anything due
        // at that moment without advancing further; with 0 it only runs what is already due.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ZERO);
    }

    /** Opens the terminal of a bonded, bound device and lets it connect. */
    static TerminalFragment terminal() throws ClassNotFoundException {
        boundDevice();
        return openTerminal();
    }

    /** A bonded device, stored as the bound one. */
    static BluetoothDevice boundDevice() {
        prefs().edit().putString("macAddress", "00:11:22:33:44:55").putString("deviceName", "Brace")
                .putBoolean("bound", true).putBoolean("isFirstLaunch", false).commit();
        return bond("00:11:22:33:44:55", "Brace", BluetoothDevice.DEVICE_TYPE_CLASSIC);
    }

    /** The socket the app will get for the device (the Robolectric phone hands out one). */
    static android.bluetooth.BluetoothSocket socket(BluetoothDevice device) throws java.io.IOException {
        // Asks the emulated device for an RFCOMM socket with this fixed service UUID.
        return device.createRfcommSocketToServiceRecord(java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    static TerminalFragment openTerminal() throws ClassNotFoundException {
        MainActivity main = startApp().get();
        settle();
        return (TerminalFragment) main.mFragments.mHost.mFragmentManager.findFragmentByTag("terminal");
    }

    /** Lets the link threads work until they wait again, then runs what they posted. */
    static void settle() {
        // Polls at most 200 rounds, 10 ms apart, so about two seconds. It returns once no thread
        // whose name starts with pool- is runnable and at least four rounds (i from 0 to 3) have
        // passed. Each round drains the main looper so results posted by those threads run. If
        // they stay busy throughout, it simply returns after the last round.
        for (int i = 0; i < 200; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            boolean busy = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                busy |= thread.getName().startsWith("pool-") && thread.getState() == Thread.State.RUNNABLE;
            }
            idle(0);
            if (!busy && i >= 3) return;
        }
    }

    /** The device sends bytes. */
    static void send(TerminalFragment terminal, byte[] bytes) throws java.io.IOException {
        // Bytes written to the socket's input feeder become what the app reads from the device;
        // settle then lets the reader thread handle them.
        java.io.PipedOutputStream feeder = shadowOf(terminal.serialService.connection.socket).getInputStreamFeeder();
        feeder.write(bytes);
        feeder.flush();
        settle();
    }

    /** A 28-byte frame from the brace. */
    static byte[] frame(int battery, int color, int mode, int level) {
        // Every other byte stays zero, and each value is cast to a byte, so a value of 200 is
        // stored as -56.
        byte[] frame = new byte[28];
        frame[16] = (byte) battery;
        frame[18] = (byte) color;
        frame[21] = (byte) mode;
        frame[26] = (byte) level;
        return frame;
    }

    /** What the app has written to the device since the last call, as hex. */
    static String received(android.bluetooth.BluetoothSocket socket) throws java.io.IOException {
        java.io.InputStream in = shadowOf(socket).getOutputStreamSink();
        // Reads only what is available in the sink now, so each call empties it and the next call
        // sees only later writes. Bytes are hex-encoded and surrounding whitespace is trimmed.
        byte[] bytes = new byte[in.available()];
        in.read(bytes);
        StringBuilder sb = new StringBuilder();
        util.HexCodec.appendHex(sb, bytes, bytes.length);
        return sb.toString().trim();
    }

    static int iconOf(android.view.MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    /** Taps a button of the latest alert dialog. */
    static void tap(int which) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns only a dialog that is still showing; a latest dialog that has since been
        // dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a person sees under a view, in order. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // Hidden and gone views are skipped along with everything under them. A TextView with text
        // is recorded, otherwise an ImageButton by its content description. Children are then
        // visited in order, so the output follows the view tree depth-first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.widget.ImageButton && view.getContentDescription() != null) {
            sb.append(view.getContentDescription()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
