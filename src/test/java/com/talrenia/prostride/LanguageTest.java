/*
 * Robolectric tests of the language picker, both the first-launch dialog and the terminal's
 * language entry. They check that a choice sets the default LocaleList and survives a simulated
 * new process. They also check that menus and tabs are relabelled, while the open terminal
 * fragment and its Bluetooth link stay in place. The process-wide default locale list is saved
 * before each test and restored after, so one test's choice cannot leak into the next.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.LocaleList;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.devices.BluetoothConnector;
import localization.LocaleManager;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Default locale list as it was before the test; tests change this process-wide value, so
     * tearDown puts it back.
     */
    private LocaleList initial;

    @Before
    public void setUp() {
        initial = LocaleList.getDefault();
        Phone.ready();
    }

    @After
    public void tearDown() {
        LocaleList.setDefault(initial);
    }

    /**
     * Clicks a button in the dialog now showing, then runs 300 ms of main-looper time so work
     * posted by the click, such as applying a locale, is done before the asserts. Phone.dialog()
     * gives null when nothing is showing, so calling this without an open dialog throws.
     */
    private static void pick(int button) {
        Phone.dialog().findViewById(button).performClick();
        Phone.idle(300);
    }

    @Test
    public void firstLaunchPickerAppliesTheLanguage() throws Exception {
        Phone.startApp();
        Dialog dialog = Phone.dialog();
        // The first-launch picker cannot be cancelled by back or outside taps. Its cancel button
        // closes it without storing isFirstLaunch (the default true is read back), so the next
        // start shows the picker again.
        assertFalse(shadowOf(dialog).isCancelable());
        pick(R.id.btn_custom_cancel);
        assertFalse(dialog.isShowing());
        assertTrue(Phone.prefs().getBoolean("isFirstLaunch", true));
        Phone.startApp();
        assertNotNull(Phone.dialog());

        pick(R.id.ib_de);
        assertNull(Phone.dialog());
        assertFalse(Phone.prefs().getBoolean("isFirstLaunch", true));
        assertEquals("de", LocaleList.getDefault().get(0).getLanguage());
        MainActivity shown = Phone.current();
        assertNotNull(shown.mFragments.mHost.mFragmentManager.findFragmentByTag("devices"));
        assertEquals("Bluetooth-Einstellungen", shown.toolbar.getMenu().findItem(R.id.bt_settings).getTitle().toString());
    }

    @Test
    public void chosenLanguageStaysAfterANewProcess() throws Exception {
        Phone.startApp();
        pick(R.id.ib_es);
        // Resetting the default locale and clearing LocaleManager's activity list mimics a fresh
        // process, so the Spanish seen after the next start must come from stored state.
        LocaleList.setDefault(initial);
        LocaleManager.activities.clear();

        MainActivity shown = Phone.startApp().get();
        assertNull(Phone.dialog());
        assertEquals("es", LocaleList.getDefault().get(0).getLanguage());
        assertEquals("Ajustes de Bluetooth", shown.toolbar.getMenu().findItem(R.id.bt_settings).getTitle().toString());
    }

    @Test
    public void terminalPickerAppliesTheLanguageAndKeepsTheLink() throws Exception {
        TerminalFragment terminal = Phone.terminal();
        BluetoothConnector link = terminal.serialService.connection;
        terminal.getActivity().findViewById(R.id.mtv_select_languages).performClick();
        pick(R.id.ib_fr);
        assertEquals("fr", LocaleList.getDefault().get(0).getLanguage());
        MainActivity shown = Phone.current();
        // The very same fragment and connection objects show that the language change neither
        // rebuilt the terminal nor replaced its link.
        assertSame(terminal, shown.mFragments.mHost.mFragmentManager.findFragmentByTag("terminal"));
        assertSame(link, terminal.serialService.connection);
        assertEquals(3, terminal.connectionState);
        assertEquals("Manuel", terminal.tabLayout.getTabAt(1).text.toString());
    }

    @Test
    public void taiwanTagInResourceFormIsTraditionalChinese() throws Exception {
        TerminalFragment terminal = Phone.terminal();
        terminal.getActivity().findViewById(R.id.mtv_select_languages).performClick();
        pick(R.id.ib_tw);
        // The ib_tw choice must produce exactly the tag zh-TW, and the tab must read in that
        // script.
        assertEquals("zh-TW", LocaleList.getDefault().get(0).toLanguageTag());
        assertEquals("手動", terminal.tabLayout.getTabAt(1).text.toString());
    }

    /**
     * Long-presses the first custom button, types name into the rename dialog and confirms. A
     * dialog that is still showing afterwards means the name was refused. A refused dialog is
     * cancelled so the next call starts with none open, and the looper is drained after each step.
     */
    private static boolean refused(TerminalFragment terminal, String name) {
        terminal.customOneButton.performLongClick();
        Dialog dialog = Phone.dialog();
        EditText text = ((TextInputLayout) dialog.findViewById(R.id.textField_custom_text)).getEditText();
        text.setText(name);
        dialog.findViewById(R.id.btn_custom_setting_confirm).performClick();
        Phone.idle(0);
        boolean refused = dialog.isShowing();
        if (refused) dialog.cancel();
        Phone.idle(0);
        return refused;
    }

    @Test
    public void customNameRuleFollowsTheLanguage() throws Exception {
        TerminalFragment terminal = Phone.terminal();
        terminal.getActivity().findViewById(R.id.mtv_select_languages).performClick();
        pick(R.id.ib_zh);
        // In Chinese the limit lies between five and six characters: six is refused and five
        // accepted. In English it lies between eleven and twelve: "Twelve chars" has 12 and is
        // refused, while "Eleven char" has 11 and is accepted.
        assertTrue(refused(terminal, "六个字的名字"));
        assertFalse(refused(terminal, "五个字名字"));

        terminal.getActivity().findViewById(R.id.mtv_select_languages).performClick();
        pick(R.id.ib_en);
        assertTrue(refused(terminal, "Twelve chars"));
        assertFalse(refused(terminal, "Eleven char"));
    }
}
