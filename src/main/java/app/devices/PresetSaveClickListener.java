/*
 * Save action of a preset naming dialog. It checks the name length against the device language,
 * then stores or clears one of six custom presets in owner.preferences and copies the result into
 * the owner's customValue and customText fields and its label. It then restyles that preset's
 * button, hides the keyboard and dismisses the dialog. A stored value of -1 marks an empty preset,
 * which the click listeners check before opening a custom dialog. A rejected name leaves the
 * dialog open with an error shown.
 */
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

public final class PresetSaveClickListener implements View.OnClickListener {

    /**
     * Supplies the EditText read on each click and displays the length error.
     */
    public final TextInputLayout inputLayout;
    /**
     * Presets 0 to 5 map to preference keys "custom 1" to "custom 6" (presetIndex + 1). Any other
     * index writes nothing, but the keyboard is still hidden and the dialog dismissed.
     */
    public final int presetIndex;
    public final Dialog dialog;
    public final TerminalFragment owner;

    public PresetSaveClickListener(TerminalFragment terminalFragment, TextInputLayout textInputLayout, int presetIndex, Dialog dialog) {
        this.owner = terminalFragment;
        this.inputLayout = textInputLayout;
        this.presetIndex = presetIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Throws NullPointerException if the layout holds no EditText, before anything is
        // validated or saved.
        EditText editText = Objects.requireNonNull(inputLayout.getEditText());
        String name = editText.getText().toString();

        // Preset names may have at most 5 characters in Chinese and 11 in English
        boolean rejected = false;
        // getDisplayLanguage names the language in the default locale, so a Chinese locale matches
        // "中文" and an English one matches "English". For any other language, no length limit
        // applies. For example, "Morning Walk" (12 characters) is rejected in English, while
        // "Walk" passes.
        if (Locale.getDefault().getDisplayLanguage().equals("中文") && name.length() > 5) {
            inputLayout.setError("Error");
            rejected = true;
        }
        else {
            inputLayout.setError(null);
        }
        if (Locale.getDefault().getDisplayLanguage().equals("English") && name.length() > 11) {
            inputLayout.setError("Error");
            rejected = true;
        }
        else if (!rejected) {
            inputLayout.setError(null);
        }

        // Returns before any preference write, so nothing changes and the dialog stays open for
        // another try.
        if (rejected) {
            return;
        }
        // An empty name clears the preset, otherwise the current level is stored under the name
        SharedPreferences.Editor edit = owner.preferences.edit();
        // The value stored is selectedLevel, the level last highlighted in the setting dialog, not
        // deviceLevel.
        switch (presetIndex) {
            default: {
                break;
            }
            case 5: {
                if (!name.equals("")) {
                    // Text and value are written through two separate apply calls. Each apply
                    // updates the in-memory preferences at once and writes to disk in the
                    // background.
                    edit.putString("custom 6 text", name).apply();
                    int selectedLevel = owner.selectedLevel;
                    edit.putInt("custom 6 value", selectedLevel).apply();
                    owner.customValue6 = selectedLevel;
                    owner.customText6 = name;
                    owner.customLabelSix.setText(name);
                } else {
                    edit.remove("custom 6 text").apply();
                    edit.remove("custom 6 value").apply();
                    owner.customValue6 = -1;
                    owner.customText6 = "";
                    owner.customLabelSix.setText("");
                }
                // The button style follows customValue6 after the branch: -1 gives the disabled
                // background and theme-coloured text, and a stored level gives the release icon
                // and white text. Clearing the name therefore always ends in the disabled look.
                if (owner.customValue6 == -1) {
                    owner.customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    owner.customSixButton.setTextColor(owner.getResources().getColor(R.color.theme_color));
                } else {
                    owner.customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                    owner.customSixButton.setTextColor(owner.getResources().getColor(R.color.white));
                }
                break;
            }
            // Same steps as case 5, using keys "custom 5 text" and "custom 5 value" and the fifth
            // button and label.
            case 4: {
                if (!name.equals("")) {
                    edit.putString("custom 5 text", name).apply();
                    int selectedLevel = owner.selectedLevel;
                    edit.putInt("custom 5 value", selectedLevel).apply();
                    owner.customValue5 = selectedLevel;
                    owner.customText5 = name;
                    owner.customLabelFive.setText(name);
                } else {
                    edit.remove("custom 5 text").apply();
                    edit.remove("custom 5 value").apply();
                    owner.customValue5 = -1;
                    owner.customText5 = "";
                    owner.customLabelFive.setText("");
                }
                if (owner.customValue5 == -1) {
                    owner.customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    owner.customFiveButton.setTextColor(owner.getResources().getColor(R.color.theme_color));
                } else {
                    owner.customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                    owner.customFiveButton.setTextColor(owner.getResources().getColor(R.color.white));
                }
                break;
            }
            // Same steps for preset 4.
            case 3: {
                if (!name.equals("")) {
                    edit.putString("custom 4 text", name).apply();
                    int selectedLevel = owner.selectedLevel;
                    edit.putInt("custom 4 value", selectedLevel).apply();
                    owner.customValue4 = selectedLevel;
                    owner.customText4 = name;
                    owner.customLabelFour.setText(name);
                } else {
                    edit.remove("custom 4 text").apply();
                    edit.remove("custom 4 value").apply();
                    owner.customValue4 = -1;
                    owner.customText4 = "";
                    owner.customLabelFour.setText("");
                }
                if (owner.customValue4 == -1) {
                    owner.customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    owner.customFourButton.setTextColor(owner.getResources().getColor(R.color.theme_color));
                } else {
                    owner.customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                    owner.customFourButton.setTextColor(owner.getResources().getColor(R.color.white));
                }
                break;
            }

            // Same steps for preset 3.
            case 2: {
                if (!name.equals("")) {
                    edit.putString("custom 3 text", name).apply();
                    int selectedLevel = owner.selectedLevel;
                    edit.putInt("custom 3 value", selectedLevel).apply();
                    owner.customValue3 = selectedLevel;
                    owner.customText3 = name;
                    owner.customLabelThree.setText(name);
                } else {
                    edit.remove("custom 3 text").apply();
                    edit.remove("custom 3 value").apply();
                    owner.customValue3 = -1;
                    owner.customText3 = "";
                    owner.customLabelThree.setText("");
                }
                if (owner.customValue3 == -1) {
                    owner.customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    owner.customThreeButton.setTextColor(owner.getResources().getColor(R.color.theme_color));
                } else {
                    owner.customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                    owner.customThreeButton.setTextColor(owner.getResources().getColor(R.color.white));
                }
                break;
            }

            // Same steps for preset 2.
            case 1: {
                if (!name.equals("")) {
                    edit.putString("custom 2 text", name).apply();
                    int selectedLevel = owner.selectedLevel;
                    edit.putInt("custom 2 value", selectedLevel).apply();
                    owner.customValue2 = selectedLevel;
                    owner.customText2 = name;
                    owner.customLabelTwo.setText(name);
                } else {
                    edit.remove("custom 2 text").apply();
                    edit.remove("custom 2 value").apply();
                    owner.customValue2 = -1;
                    owner.customText2 = "";
                    owner.customLabelTwo.setText("");
                }
                if (owner.customValue2 == -1) {
                    owner.customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    owner.customTwoButton.setTextColor(owner.getResources().getColor(R.color.theme_color));
                } else {
                    owner.customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                    owner.customTwoButton.setTextColor(owner.getResources().getColor(R.color.white));
                }
                break;
            }
            // Same steps for preset 1, whose value and name MenuActionClickListener case 8 checks
            // before opening it.
            case 0: {
                if (!name.equals("")) {
                    edit.putString("custom 1 text", name).apply();
                    int selectedLevel2 = owner.selectedLevel;
                    edit.putInt("custom 1 value", selectedLevel2).apply();
                    owner.customValue1 = selectedLevel2;
                    owner.customText1 = name;
                    owner.customLabelOne.setText(name);
                } else {
                    edit.remove("custom 1 text").apply();
                    edit.remove("custom 1 value").apply();
                    owner.customValue1 = -1;
                    owner.customText1 = "";
                    owner.customLabelOne.setText("");
                }
                if (owner.customValue1 == -1) {
                    owner.customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    owner.customOneButton.setTextColor(owner.getResources().getColor(R.color.theme_color));
                } else {
                    owner.customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                    owner.customOneButton.setTextColor(owner.getResources().getColor(R.color.white));
                }
                break;
            }

        }
        // Hides the soft keyboard using the clicked view's window token, and is skipped if the
        // system service is unavailable.
        InputMethodManager inputMethodManager = (InputMethodManager) owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Dismissal comes last, so the owner's fields, labels and buttons already show the saved
        // preset when the dialog closes.
        dialog.dismiss();
    }
}
