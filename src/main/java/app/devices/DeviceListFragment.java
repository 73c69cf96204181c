/*
 * Lists paired Bluetooth devices other than LE-only ones and opens TerminalFragment for the one
 * tapped. onCreate shows a language-picker dialog on first launch, resets the menu flags, starts a
 * 200 ms poll that swaps in InfoFragment while isMenuOpen is set, and builds an adapter over the
 * shared devices list. onResume refills and sorts that list, and onViewCreated adds a header row
 * and attaches the adapter. A tap saves the device to the "config" preferences before replacing
 * this fragment, and onDestroy stops the poll.
 */
package app.devices;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.fragment.app.BackStackRecord;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceListFragment extends ListFragment {
    public static final int defaultFlag = 0;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Backed directly by devices, so onResume only changes that list and then calls
     * notifyDataSetChanged.
     */
    public ArrayAdapter<BluetoothDevice> deviceAdapter;
    public SharedPreferences prefs;
    /**
     * List view positions are one higher than indexes here because of the header row.
     */
    public final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    /**
     * Keeps onCreate from building a second language dialog; DialogDismissListener kind 7 clears
     * it when the dialog goes away.
     */
    public boolean dialogShown = false;
    public final Handler handler = new Handler();

    // Polls the isMenuOpen preference every 200 ms and shows InfoFragment while it is set
    public final Runnable menuPoller = new Runnable() {
        @Override
        public final void run() {
            boolean isMenuOpen = getContext().getSharedPreferences("config", Context.MODE_PRIVATE)
                    .getBoolean("isMenuOpen", false);
            if (isMenuOpen) {
                Fragment infoFragment = new InfoFragment();
                // A new replacement is committed on every tick for as long as the flag reads true.
                BackStackRecord ft = new BackStackRecord(mFragmentManager);
                ft.replace(R.id.fragment, infoFragment, "info");
                ft.commit();
            }
            // Reposting from inside run keeps the poll alive until onDestroy removes the callback.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        prefs = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true, so with no stored value the language dialog is shown.
        boolean isFirstLaunch = prefs.getBoolean("isFirstLaunch", true);

        if (isFirstLaunch && !dialogShown) {
            dialogShown = true;
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches cannot close the dialog; it closes through the
            // listeners below.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.select_language_dialog);
            dialog.setOnCancelListener(new DialogCancelListener(2, this));
            // Kind 7 falls to the default branch of DialogDismissListener, which clears
            // dialogShown.
            dialog.setOnDismissListener(new DialogDismissListener(7, this));

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ImageButton cancelBtn = dialog.findViewById(R.id.btn_custom_cancel);
            ImageButton csButton = dialog.findViewById(R.id.ib_cs);
            ImageButton deButton = dialog.findViewById(R.id.ib_de);
            ImageButton enButton = dialog.findViewById(R.id.ib_en);
            ImageButton esButton = dialog.findViewById(R.id.ib_es);
            ImageButton frButton = dialog.findViewById(R.id.ib_fr);
            ImageButton itButton = dialog.findViewById(R.id.ib_it);
            ImageButton plButton = dialog.findViewById(R.id.ib_pl);
            ImageButton ukButton = dialog.findViewById(R.id.ib_uk);
            ImageButton ruButton = dialog.findViewById(R.id.ib_ru);
            ImageButton zhButton = dialog.findViewById(R.id.ib_zh);
            ImageButton twButton = dialog.findViewById(R.id.ib_tw);
            ImageButton arButton = dialog.findViewById(R.id.ib_ar);

            // Kind 1 calls cancel(), so the cancel listener runs before the dismiss listener.
            cancelBtn.setOnClickListener(new DialogButtonListener(dialog, 1));

            // Kind numbers are per class: LocaleClickListener 2 applies "cs" while
            // LanguageClickListener 2 applies "de"; every one of these clicks also stores
            // isFirstLaunch as false.
            csButton.setOnClickListener(new LocaleClickListener(this, dialog, 2));
            deButton.setOnClickListener(new LanguageClickListener(this, dialog, 2));
            enButton.setOnClickListener(new LocaleClickListener(this, dialog, 3));
            esButton.setOnClickListener(new LanguageClickListener(this, dialog, 3));
            frButton.setOnClickListener(new LocaleClickListener(this, dialog, 4));
            itButton.setOnClickListener(new LanguageClickListener(this, dialog, 4));
            plButton.setOnClickListener(new LocaleClickListener(this, dialog, 5));
            ukButton.setOnClickListener(new LanguageClickListener(this, dialog, 0));
            ruButton.setOnClickListener(new LocaleClickListener(this, dialog, 0));
            zhButton.setOnClickListener(new LanguageClickListener(this, dialog, 1));
            twButton.setOnClickListener(new LocaleClickListener(this, dialog, 1));
            // Kind 0 passes "ar" and the dialog to LanguageChoice.apply instead of going through
            // the fragment's preferences.
            arButton.setOnClickListener(new DialogButtonListener(dialog, 0));

            dialog.show();
        }

        // Cleared before the poll is posted so a value left true earlier does not switch straight
        // to the info screen.
        prefs.edit()
                .putBoolean("isMenuOpen", false)
                .putBoolean("isPrivacyShow", false)
                .apply();
        handler.post(menuPoller);

        // Without the Bluetooth feature the adapter stays null, which onResume() and the options
        // menu check for.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // Resource id 0 goes unused because getView inflates device_list_item itself, reusing the
        // passed view when there is one.
        deviceAdapter = new ArrayAdapter<BluetoothDevice>(getActivity(), 0, devices) {
            @Override
            public final View getView(int position, View view, ViewGroup parent) {
                BluetoothDevice device = devices.get(position);
                if (view == null) {
                    view = getActivity().getLayoutInflater().inflate(R.layout.device_list_item, parent, false);
                }
                TextView text1 = view.findViewById(R.id.text1);
                TextView text2 = view.findViewById(R.id.text2);
                text1.setText(device.getName());
                text2.setText(device.getAddress());
                return view;
            }
        };
    }

    @Override
    public final void onDestroy() {
        handler.removeCallbacks(menuPoller);
        // Setting mCalled satisfies the fragment framework's check that the superclass callback
        // ran.
        this.mCalled = true;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        // Chosen in order: no adapter, adapter turned off, otherwise the list is simply empty.
        setEmptyText(bluetoothAdapter == null ? "<bluetooth not supported>" :
                !bluetoothAdapter.isEnabled() ? "<bluetooth is disabled>" : "<no bluetooth devices found>");

        // Rebuilt from the bonded set on each resume, so pairings changed in system settings
        // appear on return.
        devices.clear();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                // Only LE-only devices are dropped; classic, dual-mode and unknown types stay.
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE)
                    devices.add(device);
            }
        }
        Collections.sort(devices, new DeviceComparator());
        deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onListItemClick(int position) {
        // The header sits at position 0, so tapping position 1 reads devices[0].
        BluetoothDevice device = devices.get(position - 1);  // 1 = list header count
        Bundle args = new Bundle();
        args.putString("device", device.getAddress());
        // The saved macAddress, deviceName and bound values outlive this fragment, unlike the
        // "device" argument.
        requireContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("macAddress", device.getAddress())
                .putString("deviceName", device.getName())
                .putBoolean("bound", true).apply();
        Fragment fragment = new TerminalFragment();
        fragment.setArguments(args);
        BackStackRecord ft = new BackStackRecord(mFragmentManager);
        ft.replace(R.id.fragment, fragment, "terminal");
        ft.commit();
    }

    @Override
    public final void onViewCreated() {
        this.mCalled = true;
        // Detaching the adapter first lets the header be added before any adapter is set on the
        // list.
        setListAdapter(null);
        View header = getActivity().getLayoutInflater().inflate(R.layout.device_list_header, null, false);
        // Ensures the list view exists before mList is used.
        ensureList();
        // The header is added as not selectable, and it is the row onListItemClick subtracts.
        mList.addHeaderView(header, null, false);
        setEmptyText("initializing...");
        ensureList();
        ((TextView) mList.getEmptyView()).setTextSize(18);
        setListAdapter(deviceAdapter);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_devices, menu);
        // Without an adapter the settings entry is still shown, but disabled.
        if (bluetoothAdapter == null)
            menu.findItem(R.id.bt_settings).setEnabled(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.bt_settings) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
            startActivity(intent);
            return true;
        } else {
            // Returning false leaves other menu items to other handlers.
            return false;
        }
    }
}
