package app.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talrenia.prostride.R;
import com.talrenia.prostride.TerminalFragment;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.Objects;

/**
 * Click handler for the save button of a preset-naming dialog; validates the typed name, then
 * stores or clears one of six presets and closes the dialog.
 */
public final class PresetSaveClickListener implements View.OnClickListener {

    public final TextInputLayout inputLayout;
    /**
     * Zero-based slot: 0 maps to preference keys "custom 1 ..." and fields customValue1, up to 5
     * for "custom 6 ...". Any other value saves nothing but still closes the dialog.
     */
    public final int presetIndex;
    public final Dialog dialog;
    public final TerminalFragment owner;

    public PresetSaveClickListener(TerminalFragment terminalFragment, TextInputLayout textInputLayout, int n, Dialog dialog) {
        this.owner = terminalFragment;
        this.inputLayout = textInputLayout;
        this.presetIndex = n;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TerminalFragment terminalFragment = owner;
        TextInputLayout textInputLayout = inputLayout;
        // Fails fast with a NullPointerException if the layout has no EditText child, before
        // anything is written.
        EditText editText = Objects.requireNonNull(textInputLayout.getEditText());
        String s = editText.getText().toString();

        // Preset names may have at most 5 characters in Chinese and 11 in English
        int n3 = 0;
        // The check compares display-language names, so it only fires when the default locale's
        // language displays exactly as "中文"; other locales get no limit from this branch. Example:
        // a six-character name fails here, a five-character one passes.
        if (Locale.getDefault().getDisplayLanguage().equals("中文") && s.length() > 5) {
            textInputLayout.setError("Error");
            n3 = 1;
        }
        else {
            // Clearing the error here matters when a previous attempt was rejected; otherwise the
            // old message would stay visible after a valid entry.
            textInputLayout.setError(null);
        }
        // Same rule for a locale whose language displays as "English", with a limit of 11
        // characters; a 12-character name is rejected. Locales matching neither name accept any
        // length.
        if (Locale.getDefault().getDisplayLanguage().equals("English") && s.length() > 11) {
            textInputLayout.setError("Error");
            n3 = 1;
        }
        else if (n3 == 0) {
            textInputLayout.setError(null);
        }

        // A rejected name returns with the dialog still open and preferences untouched, so the
        // user can correct the text.
        if (n3 != 0) {
            return;
        }
        // An empty name clears the preset, otherwise the current level is stored under the name
        SharedPreferences.Editor edit = terminalFragment.preferences.edit();
        // Cases are listed from slot 5 down to 0, but each one is independent; every case ends
        // with break, so none falls through.
        switch (presetIndex) {
            default: {
                break;
            }
            case 5: {
                // Only an exactly empty string clears the preset; whitespace-only text is saved as
                // a name.
                if (!s.equals("")) {
                    // Each apply() writes asynchronously; text and value are committed as two
                    // separate applies, not one atomic edit.
                    edit.putString("custom 6 text", s).apply();
                    int selectedLevel = terminalFragment.selectedLevel;
                    // The stored value is the fragment's selectedLevel at the moment of saving,
                    // not a level typed in this dialog.
                    edit.putInt("custom 6 value", selectedLevel).apply();
                    terminalFragment.customValue6 = selectedLevel;
                    terminalFragment.customText6 = s;
                    terminalFragment.customLabelSix.setText(s);
                } else {
                    edit.remove("custom 6 text").apply();
                    edit.remove("custom 6 value").apply();
                    // -1 is the sentinel for an empty slot; click handlers test customValueN != -1
                    // before opening the slot.
                    terminalFragment.customValue6 = -1;
                    terminalFragment.customText6 = "";
                    terminalFragment.customLabelSix.setText("");
                }
                // The button look follows the value just set: -1 shows the disabled icon in theme
                // colour, any other value the release icon in white.
                if (terminalFragment.customValue6 == -1) {
                    terminalFragment.customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    terminalFragment.customSixButton.setTextColor(terminalFragment.getResources().getColor(R.color.theme_color));
                } else {
                    terminalFragment.customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                    terminalFragment.customSixButton.setTextColor(terminalFragment.getResources().getColor(R.color.white));
                }
                break;
            }
            case 4: {
                if (!s.equals("")) {
                    edit.putString("custom 5 text", s).apply();
                    int selectedLevel = terminalFragment.selectedLevel;
                    edit.putInt("custom 5 value", selectedLevel).apply();
                    terminalFragment.customValue5 = selectedLevel;
                    terminalFragment.customText5 = s;
                    terminalFragment.customLabelFive.setText(s);
                } else {
                    edit.remove("custom 5 text").apply();
                    edit.remove("custom 5 value").apply();
                    terminalFragment.customValue5 = -1;
                    terminalFragment.customText5 = "";
                    terminalFragment.customLabelFive.setText("");
                }
                if (terminalFragment.customValue5 == -1) {
                    terminalFragment.customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    terminalFragment.customFiveButton.setTextColor(terminalFragment.getResources().getColor(R.color.theme_color));
                } else {
                    terminalFragment.customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                    terminalFragment.customFiveButton.setTextColor(terminalFragment.getResources().getColor(R.color.white));
                }
                break;
            }
            case 3: {
                if (!s.equals("")) {
                    edit.putString("custom 4 text", s).apply();
                    int selectedLevel = terminalFragment.selectedLevel;
                    edit.putInt("custom 4 value", selectedLevel).apply();
                    terminalFragment.customValue4 = selectedLevel;
                    terminalFragment.customText4 = s;
                    terminalFragment.customLabelFour.setText(s);
                } else {
                    edit.remove("custom 4 text").apply();
                    edit.remove("custom 4 value").apply();
                    terminalFragment.customValue4 = -1;
                    terminalFragment.customText4 = "";
                    terminalFragment.customLabelFour.setText("");
                }
                if (terminalFragment.customValue4 == -1) {
                    terminalFragment.customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    terminalFragment.customFourButton.setTextColor(terminalFragment.getResources().getColor(R.color.theme_color));
                } else {
                    terminalFragment.customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                    terminalFragment.customFourButton.setTextColor(terminalFragment.getResources().getColor(R.color.white));
                }
                break;
            }

            case 2: {
                if (!s.equals("")) {
                    edit.putString("custom 3 text", s).apply();
                    int selectedLevel = terminalFragment.selectedLevel;
                    edit.putInt("custom 3 value", selectedLevel).apply();
                    terminalFragment.customValue3 = selectedLevel;
                    terminalFragment.customText3 = s;
                    terminalFragment.customLabelThree.setText(s);
                } else {
                    edit.remove("custom 3 text").apply();
                    edit.remove("custom 3 value").apply();
                    terminalFragment.customValue3 = -1;
                    terminalFragment.customText3 = "";
                    terminalFragment.customLabelThree.setText("");
                }
                if (terminalFragment.customValue3 == -1) {
                    terminalFragment.customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    terminalFragment.customThreeButton.setTextColor(terminalFragment.getResources().getColor(R.color.theme_color));
                } else {
                    terminalFragment.customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                    terminalFragment.customThreeButton.setTextColor(terminalFragment.getResources().getColor(R.color.white));
                }
                break;
            }

            case 1: {
                if (!s.equals("")) {
                    edit.putString("custom 2 text", s).apply();
                    int selectedLevel = terminalFragment.selectedLevel;
                    edit.putInt("custom 2 value", selectedLevel).apply();
                    terminalFragment.customValue2 = selectedLevel;
                    terminalFragment.customText2 = s;
                    terminalFragment.customLabelTwo.setText(s);
                } else {
                    edit.remove("custom 2 text").apply();
                    edit.remove("custom 2 value").apply();
                    terminalFragment.customValue2 = -1;
                    terminalFragment.customText2 = "";
                    terminalFragment.customLabelTwo.setText("");
                }
                if (terminalFragment.customValue2 == -1) {
                    terminalFragment.customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    terminalFragment.customTwoButton.setTextColor(terminalFragment.getResources().getColor(R.color.theme_color));
                } else {
                    terminalFragment.customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                    terminalFragment.customTwoButton.setTextColor(terminalFragment.getResources().getColor(R.color.white));
                }
                break;
            }
            case 0: {
                if (!s.equals("")) {
                    edit.putString("custom 1 text", s).apply();
                    int selectedLevel2 = terminalFragment.selectedLevel;
                    edit.putInt("custom 1 value", selectedLevel2).apply();
                    terminalFragment.customValue1 = selectedLevel2;
                    terminalFragment.customText1 = s;
                    terminalFragment.customLabelOne.setText(s);
                } else {
                    edit.remove("custom 1 text").apply();
                    edit.remove("custom 1 value").apply();
                    terminalFragment.customValue1 = -1;
                    terminalFragment.customText1 = "";
                    terminalFragment.customLabelOne.setText("");
                }
                if (terminalFragment.customValue1 == -1) {
                    terminalFragment.customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    terminalFragment.customOneButton.setTextColor(terminalFragment.getResources().getColor(R.color.theme_color));
                } else {
                    terminalFragment.customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                    terminalFragment.customOneButton.setTextColor(terminalFragment.getResources().getColor(R.color.white));
                }
                break;
            }

        }
        // Hides the soft keyboard before dismissing, using the clicked view's window token; a null
        // service is skipped rather than thrown.
        InputMethodManager inputMethodManager = (InputMethodManager) terminalFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Reached on every non-rejected path, including an out-of-range presetIndex.
        dialog.dismiss();
    }
}
