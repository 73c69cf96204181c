/*
 * Writes each change through the owner fragment's context; apply() makes the new value visible to
 * later reads at once and saves to disk in the background. requireContext throws if the fragment
 * is not attached.
 */
package app.devices;

import android.content.Context;
import android.widget.CompoundButton;

import com.talrenia.prostride.TerminalFragment;

/** Stores the auto-mode caution box's state as isCautionChecked in the config preferences. */
public final class CautionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TerminalFragment owner;

    public CautionCheckListener(TerminalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        owner.requireContext().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("isCautionChecked", isChecked).apply();
    }
}
