/*
 * Dialog button handler that forgets the bound device and returns to device selection. It sets the
 * stored address and name to empty and bound to false, then replaces the owner's fragment
 * container with a new DeviceListFragment tagged "devices". The which argument is ignored.
 */
package app.devices;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;

import java.util.Objects;

public final class ResetDeviceDialogListener implements DialogInterface.OnClickListener {

    public final TerminalFragment owner;
    public final SharedPreferences prefs;

    public ResetDeviceDialogListener(TerminalFragment terminalFragment, SharedPreferences sharedPreferences) {
        this.owner = terminalFragment;
        this.prefs = sharedPreferences;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Forget the bound device and go back to the device list
        this.prefs.edit().putString("macAddress", "").putString("deviceName", "").putBoolean("bound", false).apply();
        FragmentManager fragmentManager = owner.mFragmentManager;
        // Throws if the owner has no fragment manager. The preferences have already been cleared
        // by this point.
        Objects.requireNonNull(fragmentManager);
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.replace(R.id.fragment, new DeviceListFragment(), "devices");
        // The replacement is never added to the back stack, so the back button does not return to
        // the previous fragment.
        transaction.commit();

    }
}
