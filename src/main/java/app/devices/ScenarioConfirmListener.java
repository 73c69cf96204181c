package app.devices;

import android.app.Dialog;
import android.view.View;

import com.talrenia.prostride.TerminalFragment;

/**
 * Confirm of the auto-level dialog (kind 0, value the level 1 to 5), the scenario-setting dialog
 * (kind 1, value the activity 0 to 5) and the scenario dialog (kind 2, value the activity).
 */
public final class ScenarioConfirmListener implements View.OnClickListener {
    /**
     * Preference keys indexed by activity 0 to 5, in the same order as the fields set below.
     */
    private static final String[] KEYS = {"biking value", "hiking value", "walking value",
            "relaxing value", "seating value", "fishing value"};

    public final int value;
    public final int kind;
    public final Dialog dialog;
    public final TerminalFragment owner;

    public ScenarioConfirmListener(int value, int kind, Dialog dialog, TerminalFragment owner) {
        this.value = value;
        this.kind = kind;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // No device command is known for an auto level: the level is only drawn as chosen.
                owner.highlightLevelButton(value);
                break;
            case 1:
                // The saved level comes from owner.selectedLevel; value only picks the activity.
                int level = owner.selectedLevel;
                switch (value) {
                    case 0: owner.bikingValue = level; break;
                    case 1: owner.hikingValue = level; break;
                    case 2: owner.walkingValue = level; break;
                    case 3: owner.relaxingValue = level; break;
                    case 4: owner.seatingValue = level; break;
                    case 5: owner.fishingValue = level; break;
                }
                // value must be 0 to 5: the switch ignores other values, but KEYS[value] then
                // throws.
                owner.preferences.edit().putInt(KEYS[value], level).apply();
                break;
            case 2:
                // Built in KEYS order, so value picks the same activity here.
                int[] levels = {owner.bikingValue, owner.hikingValue, owner.walkingValue, owner.relaxingValue,
                        owner.seatingValue, owner.fishingValue};
                owner.sendLevelCommand(levels[value]);
                // Mode buttons count from 1 and activities from 0, so activity 0 is mode 1.
                owner.updateModeButtons(value + 1);
                break;
        }
        // Every kind, known or not, closes the dialog.
        dialog.dismiss();
    }
}
