package app.devices;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;

import java.util.Objects;

/**
 * Confirm handler that clears the stored binding and returns to the device list.
 */
public final class ResetDeviceDialogListener implements DialogInterface.OnClickListener {

    public final TerminalFragment owner;
    public final SharedPreferences prefs;

    public ResetDeviceDialogListener(TerminalFragment terminalFragment, SharedPreferences sharedPreferences) {
        this.owner = terminalFragment;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        androidx.fragment.app.Fragment fragment = this.owner;
        // Forget the bound device and go back to the device list
        this.prefs.edit().putString("macAddress", "").putString("deviceName", "").putBoolean("bound", false).apply();
        androidx.fragment.app.FragmentManager fragmentManager = fragment.s;
        // Throws if the fragment is no longer attached to a manager, which happens before the
        // transaction is built.
        Objects.requireNonNull(fragmentManager);
        androidx.fragment.app.BackStackRecord transaction = new androidx.fragment.app.BackStackRecord(fragmentManager);
        // Replaces whatever is in the fragment container, tagged "devices", and commits it.
        transaction.d(R.id.fragment, new DeviceListFragment(), "devices");
        transaction.f();

    }
}
