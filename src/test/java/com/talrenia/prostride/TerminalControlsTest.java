/*
 * Drives the terminal screen under Robolectric by tapping its tabs, level buttons, scenario
 * buttons and custom presets, then checks the dialogs it opens, the marker views those dialogs
 * show, the drawables and preferences it leaves, and the bytes written to the socket. Before any
 * view is touched, each test takes either a connected terminal and its socket or a terminal opened
 * after the bound device's socket is closed. Calls to Phone.received whose result is dropped empty
 * what the socket has got so far, so each later assertion sees only the bytes written by the steps
 * in between.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TerminalControlsTest {
    /**
     * Set by connect or disconnected; every test calls one of them first.
     */
    private TerminalFragment terminal;
    /**
     * Socket of the connected terminal's serial service; it stays null after disconnected, so only
     * tests that connect read it.
     */
    private BluetoothSocket socket;

    @Before
    public void setUp() {
        Phone.ready();
    }

    private void connect() throws Exception {
        terminal = Phone.terminal();
        socket = terminal.serialService.connection.socket;
    }

    private void disconnected() throws Exception {
        // Closing the bound device's socket before opening makes the terminal start without a
        // link; the positive tap then answers the alert that comes up.
        Phone.socket(Phone.boundDevice()).close();
        terminal = Phone.openTerminal();
        Phone.tap(AlertDialog.BUTTON_POSITIVE);
    }

    private View view(int id) {
        return terminal.getActivity().findViewById(id);
    }

    private static Dialog dialog() {
        return Phone.dialog();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        Phone.idle(0);
    }

    /**
     * Counts every dialog shown so far, closed ones included, so tests compare counts before and
     * after a tap rather than look for none.
     */
    private static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * Resolves the names prefix+0 to prefix+9 to ids at run time and returns the one whose view is
     * visible; it fails if two are visible and gives -1 if none is. For prefix "n", a visible n8
     * gives 8.
     */
    private static int markedLevel(Dialog dialog, String prefix) {
        int marked = -1;
        for (int i = 0; i < 10; i++) {
            int id = dialog.getContext().getResources().getIdentifier(prefix + i, "id", dialog.getContext().getPackageName());
            if (dialog.findViewById(id).getVisibility() == View.VISIBLE) {
                assertEquals(-1, marked);
                marked = i;
            }
        }
        return marked;
    }

    @Test
    public void tabsSwitchGroupsWhileDisconnected() throws Exception {
        disconnected();
        // Each tap is followed by Phone.idle(300) before the checks, and the hidden group is
        // tested with isShown, which is false when the view or any parent is not visible.
        terminal.tabLayout.getChildAt(0).performClick();
        Phone.idle(300);
        assertEquals(View.VISIBLE, view(R.id.auto_mode_group).getVisibility());
        assertFalse(view(R.id.manual_mode_group).isShown());
        terminal.tabLayout.getChildAt(1).performClick();
        Phone.idle(300);
        assertEquals(View.VISIBLE, view(R.id.manual_mode_group).getVisibility());
        assertFalse(view(R.id.auto_mode_group).isShown());
    }

    @Test
    public void autoTabSendsItsCommandAndShowsCautionUntilChecked() throws Exception {
        connect();
        // The first auto tap writes its frame and opens the caution dialog with the box unchecked;
        // ticking the box stores isCautionChecked at once, before the dialog is cancelled.
        terminal.tabLayout.getChildAt(0).performClick();
        assertEquals("54 FA F4 01 43 0D 0A", Phone.received(socket));
        CheckBox box = dialog().findViewById(R.id.caution_checkbox);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(Phone.prefs().getBoolean("isCautionChecked", false));
        dialog().cancel();
        Phone.idle(0);

        // Going to the manual tab and back writes its frame and then the auto one again, and with
        // the preference set no caution dialog opens; the alert button still reopens it with the
        // box ticked.
        terminal.tabLayout.getChildAt(1).performClick();
        terminal.tabLayout.getChildAt(0).performClick();
        assertEquals("54 FA F4 02 44 0D 0A 54 FA F4 01 43 0D 0A", Phone.received(socket));
        assertNull(dialog());

        view(R.id.btn_circle_alert).performClick();
        assertTrue(((CheckBox) dialog().findViewById(R.id.caution_checkbox)).isChecked());
    }

    @Test
    public void manualLevelDialogStepsWithinZeroToNine() throws Exception {
        connect();
        // After the fed frame the manual dialog marks 8 with the high notice; one right step marks
        // 9, shows the extreme notice and writes one frame.
        Phone.send(terminal, Phone.frame(0xE3, 8, 0xE1, 0));
        Phone.received(socket);
        view(R.id.btn_manual_normal).performClick();
        Dialog dialog = dialog();
        assertEquals(8, markedLevel(dialog, "n"));
        assertEquals(terminal.getResources().getString(R.string.manual_normal_notice_high), ((TextView) dialog.findViewById(R.id.mtv_scenario_setting_notice)).getText().toString());
        tap(dialog, R.id.btn_mn_arrow_right);
        assertEquals(9, markedLevel(dialog, "n"));
        assertEquals(terminal.getResources().getString(R.string.manual_normal_notice_extreme), ((TextView) dialog.findViewById(R.id.mtv_scenario_setting_notice)).getText().toString());
        assertEquals("54 FA F1 09 48 0D 0A", Phone.received(socket));

        // After the next fed frame, a right step from 9 writes nothing, so 9 is the top.
        Phone.send(terminal, Phone.frame(0xE3, 9, 0xE1, 0));
        tap(dialog, R.id.btn_mn_arrow_right);
        assertEquals("", Phone.received(socket));

        // At the bottom a left step writes nothing too; after the next frame a left step lands on
        // 0 with the low notice, and the bytes since the drain hold two frames in the order
        // asserted.
        Phone.send(terminal, Phone.frame(0xE3, 0, 0xE2, 0));
        Phone.received(socket);
        tap(dialog, R.id.btn_mn_arrow_left);
        assertEquals("", Phone.received(socket));
        Phone.send(terminal, Phone.frame(0xE3, 1, 0xE2, 0));
        tap(dialog, R.id.btn_mn_arrow_left);
        assertEquals(0, markedLevel(dialog, "n"));
        assertEquals(terminal.getResources().getString(R.string.manual_normal_notice_low), ((TextView) dialog.findViewById(R.id.mtv_scenario_setting_notice)).getText().toString());
        assertEquals("54 FA F4 02 44 0D 0A 54 FA F1 00 3F 0D 0A", Phone.received(socket));

        tap(dialog, R.id.btn_close);
        assertFalse(dialog.isShowing());
        assertFalse(terminal.tabSwitching);
    }

    @Test
    public void autoLevelDialogOpensForAnotherLevelAndConfirmMarksIt() throws Exception {
        connect();
        Phone.send(terminal, Phone.frame(0xE3, 0, 0xE2, 2));
        // The shown count does not change when the three button is tapped, so after the fed frame
        // only other levels ask for confirmation.
        int before = shown();
        terminal.tableThreeButton.performClick();
        assertEquals(before, shown());

        // A higher level gets the increase notice with its number on the dialog, and a lower one
        // gets the decrease notice.
        terminal.tableFiveButton.performClick();
        Dialog dialog = dialog();
        assertEquals("5", ((TextView) dialog.findViewById(R.id.btn_scenario)).getText().toString());
        assertEquals(terminal.getResources().getString(R.string.auto_notice_increase), ((TextView) dialog.findViewById(R.id.mtv_scenario_setting_notice)).getText().toString());
        tap(dialog, R.id.btn_cancel);
        assertFalse(dialog.isShowing());

        terminal.tableOneButton.performClick();
        dialog = dialog();
        assertEquals(terminal.getResources().getString(R.string.auto_notice_decrease), ((TextView) dialog.findViewById(R.id.mtv_scenario_setting_notice)).getText().toString());
        // Draining first lets the final assertion show that confirming writes nothing, while the
        // one button takes the clicked background and three goes back to the plain one.
        Phone.received(socket);
        tap(dialog, R.id.btn_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.auto_btn_click, shadowOf(terminal.tableOneButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.auto_btn, shadowOf(terminal.tableThreeButton.getBackground()).getCreatedFromResId());
        assertEquals("", Phone.received(socket));
    }

    @Test
    public void scenarioSendsItsLevelAndItsSettingKeepsWithinItsRange() throws Exception {
        connect();
        Phone.received(socket);
        // A scenario tap writes nothing until its dialog is confirmed; then the frames go out and
        // the icon switches to its clicked drawable.
        terminal.hikingButton.performClick();
        tap(dialog(), R.id.btn_scenario_confirm);
        assertEquals("54 FA F4 02 44 0D 0A 54 FA F1 05 44 0D 0A", Phone.received(socket));
        assertEquals(R.drawable.hiking_click_icon, shadowOf(terminal.hikingButton.getDrawable()).getCreatedFromResId());

        // The hiking setting opens at 5 and keeps within 4 to 6: right, right gives 5→6→6, and
        // three lefts give 6→5→4→4.
        terminal.hikingButton.performLongClick();
        Dialog dialog = dialog();
        assertEquals(5, markedLevel(dialog, "sn"));
        tap(dialog, R.id.btn_ms_arrow_right);
        tap(dialog, R.id.btn_ms_arrow_right);
        assertEquals(6, markedLevel(dialog, "sn"));
        for (int i = 0; i < 3; i++) tap(dialog, R.id.btn_ms_arrow_left);
        assertEquals(4, markedLevel(dialog, "sn"));
        tap(dialog, R.id.btn_scenario_setting_confirm);
        assertFalse(dialog.isShowing());

        // A newly opened terminal reads back 4, so confirm stored the value; the fishing setting
        // ends on 9 after a left step and then a right step.
        TerminalFragment again = Phone.openTerminal();
        assertEquals(4, again.hikingValue);
        again.fishingButton.performLongClick();
        dialog = dialog();
        tap(dialog, R.id.btn_ms_arrow_left);
        tap(dialog, R.id.btn_ms_arrow_right);
        assertEquals(9, markedLevel(dialog, "sn"));
    }

    @Test
    public void customPresetIsStoredClearedAndChosen() throws Exception {
        connect();
        // Before anything is saved, a tap on custom 2 opens no dialog; a long press opens its
        // setting at 0.
        terminal.customTwoButton.performClick();
        assertNull(dialog());

        terminal.customTwoButton.performLongClick();
        Dialog dialog = dialog();
        assertEquals(0, markedLevel(dialog, "cn"));
        // A left step at 0 stays at 0, and eleven right steps stop at 9, so the range is 0 to 9;
        // one left step then gives 8, the value saved below.
        tap(dialog, R.id.btn_mc_arrow_left);
        for (int i = 0; i < 11; i++) tap(dialog, R.id.btn_mc_arrow_right);
        assertEquals(9, markedLevel(dialog, "cn"));
        tap(dialog, R.id.btn_mc_arrow_left);
        // The text field is looked up by the platform edit id, or through
        // TextInputLayout.getEditText when that finds nothing.
        EditText name = dialog.findViewById(R.id.textField_custom_text).findViewById(android.R.id.edit);
        name = name != null ? name : ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.textField_custom_text)).getEditText();
        // A twelve-character name keeps the dialog open with an error on the field, while the
        // six-character one is saved to the label and to the keys custom 2 value and custom 2
        // text.
        name.setText("Twelve chars");
        tap(dialog, R.id.btn_custom_setting_confirm);
        assertTrue(dialog.isShowing());
        assertNotNull(name.getError());
        name.setText("Stairs");
        tap(dialog, R.id.btn_custom_setting_confirm);
        assertFalse(dialog.isShowing());
        assertEquals("Stairs", terminal.customLabelTwo.getText().toString());
        assertEquals(8, terminal.preferences.getInt("custom 2 value", -1));
        assertEquals("Stairs", terminal.preferences.getString("custom 2 text", ""));

        // With a saved preset, a tap opens the choose dialog numbered 2, and confirming gives the
        // button its clicked background.
        terminal.customTwoButton.performClick();
        dialog = dialog();
        assertEquals("2", ((TextView) dialog.findViewById(R.id.btn_custom)).getText().toString());
        tap(dialog, R.id.btn_custom_confirm);
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.custom_click_icon, shadowOf(terminal.customTwoButton.getBackground()).getCreatedFromResId());

        // Saving an empty name clears the preset: the label empties, the value key is removed and
        // the button takes the disabled drawable.
        terminal.customTwoButton.performLongClick();
        dialog = dialog();
        ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.textField_custom_text)).getEditText().setText("");
        tap(dialog, R.id.btn_custom_setting_confirm);
        assertEquals("", terminal.customLabelTwo.getText().toString());
        assertFalse(terminal.preferences.contains("custom 2 value"));
        assertEquals(R.drawable.custom_disable_icon, shadowOf(terminal.customTwoButton.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aSecondTapOpensNoSecondDialogUntilTheFirstCloses() throws Exception {
        disconnected();
        // While a scenario dialog is open, a tap on another scenario and a long press on the same
        // one add no dialog; after cancel, one tap opens exactly one more.
        terminal.bikingButton.performClick();
        int open = shown();
        Dialog dialog = dialog();
        terminal.walkingButton.performClick();
        terminal.bikingButton.performLongClick();
        assertEquals(open, shown());
        tap(dialog, R.id.btn_scenario_cancel);
        assertFalse(dialog.isShowing());
        terminal.walkingButton.performClick();
        assertEquals(open + 1, shown());
    }
}
