/*
 * Runs the device control screen. It binds to SerialService, opens a Bluetooth link through a
 * BluetoothConnector on a background executor, and turns 28-byte frames from the device into
 * battery icons, mode tabs, status colors and button highlights. It also writes short hex commands
 * that set mode and level. connectionState moves from 1 to 2 in connectBluetooth, to 3 in
 * onConnect and back to 1 in resetToDisconnected, and sendCommand writes only at 3. Most state
 * lives in public fields that the click, long-press and dialog listener objects receive along with
 * this fragment and an integer code, while a self-reposting 200 ms task reads menu flags from the
 * "config" preferences and sets which view groups are visible.
 */
package com.talrenia.prostride;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;

import app.devices.BluetoothConnector;
import app.devices.CautionCheckListener;
import app.devices.ConnectionListener;
import app.devices.DialogButtonListener;
import app.devices.DialogCancelListener;
import app.devices.DialogDismissListener;
import app.devices.ActionLongPressListener;
import app.devices.MenuActionClickListener;
import app.devices.ModeSelectClickListener;
import app.devices.PresetLongPressListener;
import app.devices.PresetSaveClickListener;
import app.devices.ResetDeviceDialogListener;
import app.devices.ScenarioConfirmListener;
import app.devices.TerminalSettingListener;
import util.HexCodec;

/**
 * Serves both as the ServiceConnection passed to bindService in onAttach and as the
 * ConnectionListener that serialService reports to after attachListener. Connection results,
 * incoming frames and I/O errors therefore all arrive through the overridden callbacks below.
 * Those callbacks change views directly, so they have to be delivered on the main thread.
 */
public class TerminalFragment extends Fragment implements ServiceConnection, ConnectionListener {

    /**
     * Connection phase as a plain number: 1 while idle or after any failure, 2 once
     * connectBluetooth has started the connector, and 3 after onConnect. The tab listener,
     * uiRefreshTask, updateModeButtons, sendCommand and the options menu all branch on these
     * values, so adding a phase means revisiting each of those checks.
     */
    public int connectionState = 1;
    /**
     * Options menu captured in onCreateOptionsMenu. It is null before that, which is why most icon
     * updates test it first. Item 0 carries the battery icon and item 1 the Bluetooth icon, so the
     * item order in menu_terminal must stay as it is.
     */
    public Menu menu;
    /**
     * The "user_data" preferences, opened in onCreateView. showCustomSettingDialog reads from this
     * field, so that dialog works only after the view has been created at least once.
     */
    public SharedPreferences preferences;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. uiRefreshTask runs on it and changes views, which requires that
     * thread to be the main thread.
     */
    public final Handler handler = new Handler();
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. connectBluetooth and
     * sendCommand dereference it, and onStart uses its null state to choose between attaching this
     * fragment as listener and starting the service.
     */
    public SerialService serialService;
    /**
     * Bluetooth address read from the "device" argument in onCreate and handed to getRemoteDevice
     * on every connect attempt.
     */
    public String deviceAddress;
    /**
     * Because this is the constant true, sendCommand always treats its argument as space-separated
     * hex text such as "54 FA F4 02 44", not as characters to encode.
     */
    public final boolean hexMode = true;
    /**
     * menuOpen is copied from the "isMenuOpen" preference on every refresh tick and gates the
     * group changes in onRead. bluetoothNoticeShown and batteryNoticeShown stop a second notice
     * dialog from stacking on an open one, and only that dialog's positive button clears them.
     * tabSwitching is raised while onRead selects a tab, so the tab listener ignores that
     * selection.
     */
    public boolean menuOpen = false,
            bluetoothNoticeShown = false,
            batteryNoticeShown = false,
            tabSwitching = false,
            troubleshootingExpanded = false,
            versionExpanded = false;
    /**
     * Carriage return and line feed, appended to every outgoing command as the two extra bytes 0D
     * 0A.
     */
    public final String lineEnding = "\r\n";
    /**
     * deviceLevel holds frame byte 18, and autoLevel holds frame byte 26 plus one. modeIndex is -1
     * until a tab or a frame sets it, then 0 for auto and 1 for manual. levelIndex records which
     * manual button, 0 to 12, updateModeButtons last pressed. levelLowerBound, levelUpperBound and
     * selectedLevel describe the range and the current pick in whichever level dialog was opened
     * last. The activity values hold saved preset levels, and the six custom values use -1 for a
     * slot that was never saved.
     */
    public int deviceLevel = 0,
            autoLevel = 0,
            modeIndex = -1,
            levelIndex = 0,
            pendingLevel = 0,
            levelLowerBound = 0,
            levelUpperBound = 9,
            selectedLevel = 0,
            bikingValue, hikingValue, walkingValue, relaxingValue, seatingValue, fishingValue,
            customValue1, customValue2, customValue3, customValue4, customValue5, customValue6;
    /**
     * firstStart allows at most one automatic connect. Either onResume or onServiceConnected makes
     * it, whichever runs when the other condition already holds, and it clears the flag before
     * connecting. firstModeSync lets only the first frame after onConnect move the selected tab.
     */
    public boolean firstStart = true, firstModeSync = true;
    /**
     * Labels for the six custom buttons, loaded in onCreateView and later used to prefill the text
     * field in showCustomSettingDialog.
     */
    public String customText1, customText2, customText3, customText4, customText5, customText6;
    /**
     * Manual mode image buttons bound in onCreateView. scenarioImage is the exception: it is
     * rebound to the image of whichever scenario dialog was opened last.
     */
    public ImageButton bikingButton, hikingButton, walkingButton, relaxingButton, seatingButton, fishingButton,
            troubleshootingButton, versionButton, manualNormalButton, scenarioImage;
    /**
     * Bound only when showScenarioSettingDialog runs, and rebound each time it runs.
     * highlightScenarioLevel therefore acts on the most recently opened dialog and must not be
     * called before one has been shown.
     */
    public MaterialTextView scenarioLevel0, scenarioLevel1, scenarioLevel2, scenarioLevel3, scenarioLevel4,
            scenarioLevel5, scenarioLevel6, scenarioLevel7, scenarioLevel8, scenarioLevel9, scenarioNoticeText;
    /**
     * The ten level dots of the scenario setting dialog. Each case of showScenarioSettingDialog
     * recolors them, and highlightScenarioLevel resizes them.
     */
    public View scenarioDot0, scenarioDot1, scenarioDot2, scenarioDot3, scenarioDot4, scenarioDot5, scenarioDot6,
            scenarioDot7, scenarioDot8, scenarioDot9;
    /**
     * Level labels and dots of the custom setting dialog, bound in showCustomSettingDialog and
     * redrawn by highlightCustomLevel. They follow the same rule: a dialog must have been opened
     * first.
     */
    public MaterialTextView customLevel0, customLevel1, customLevel2, customLevel3, customLevel4,
            customLevel5, customLevel6, customLevel7, customLevel8, customLevel9;
    public View customDot0, customDot1, customDot2, customDot3, customDot4, customDot5, customDot6,
            customDot7, customDot8, customDot9;
    /**
     * Card whose background follows frame byte 18 while the device reports auto mode. It turns
     * color_10 when the link drops while in auto mode.
     */
    public MaterialCardView statusCard;
    /**
     * Tab positions double as modeIndex values. onRead selects getTabAt(modeIndex), so tab 0 must
     * be the auto tab and tab 1 the manual tab.
     */
    public TabLayout tabLayout;
    /**
     * manualModeGroup and autoModeGroup are swapped by the tab listener, by onRead and by
     * uiRefreshTask. tabsGroup and infoGroup follow only the menu flags read by uiRefreshTask.
     */
    public Group manualModeGroup, autoModeGroup, tabsGroup, infoGroup;
    public MaterialTextView instructionsText, versionText, versionContentText,
            troubleshootingText, troubleshootingContentText;
    public MaterialTextView noticeText;
    public MaterialTextView customLabelOne, customLabelTwo, customLabelThree, customLabelFour, customLabelFive, customLabelSix;
    public MaterialTextView noticeIcon0, noticeIcon1, noticeIcon2, noticeIcon3, noticeIcon4, noticeIcon5,
            noticeIcon6, noticeIcon7, noticeIcon8, noticeIcon9;
    public View noticeDot0, noticeDot1, noticeDot2, noticeDot3, noticeDot4, noticeDot5,
            noticeDot6, noticeDot7, noticeDot8, noticeDot9;
    /**
     * The five auto mode level buttons. highlightLevelButton marks at most one of them as pressed.
     */
    public MaterialButton tableOneButton, tableTwoButton, tableThreeButton, tableFourButton, tableFiveButton;
    /**
     * The six custom preset buttons, drawn enabled or disabled from customValue1 to customValue6,
     * plus the button bound inside the custom setting dialog.
     */
    public AppCompatButton customOneButton, customTwoButton, customThreeButton, customFourButton, customFiveButton, customSixButton, customSettingButton;

    /**
     * Passed to updateModeButtons when the view is built. As a button index, 0 stands for the
     * manual normal button.
     */
    public static final int DEFAULT_MODE = 0;

    /*
     * Lifecycle
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base call must come first, so the fragment's own state is restored before the flags
        // below are set.
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, menu stays null and no battery or
        // Bluetooth icon is ever shown.
        setHasOptionsMenu(true);
        // Marks the instance as retained, so connectionState, serialService and the other fields
        // survive a configuration change and an open link is not reset when the activity is
        // recreated. onStop checks isChangingConfigurations for the same case.
        mRetainInstance = true;
        if (mFragmentManager != null)
            mFragmentManager.mNonConfig.addRetainedFragment(this);
        else
            mRetainInstanceChangedWhileDetached = true;
        // The fragment must be created with an arguments bundle. With no bundle this line throws,
        // and with no "device" key deviceAddress stays null until connectBluetooth uses it.
        deviceAddress = mArguments.getString("device");
    }

    /**
     * Runs after setHasOptionsMenu(true). The menu is stored before inflation, and because icons
     * are later set by position, nothing has to be looked up by id.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menu = menu;
        inflater.inflate(R.menu.menu_terminal, menu);
    }

    /**
     * Binding starts here and finishes asynchronously in onServiceConnected. Until then
     * serialService is null, and the null checks in onStart, onResume and resetToDisconnected
     * cover that gap.
     */
    @Override
    public final void onAttach() {
        mCalled = true;
        // BIND_AUTO_CREATE creates SerialService if it is not already running, so the binding
        // alone is enough for onServiceConnected to arrive.
        getActivity().bindService(new Intent(getActivity(), SerialService.class), this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Pairs with the bind in onAttach.
     */
    @Override
    public final void onDetach() {
        try {
            // unbindService throws when this connection is not bound, for example if the bind
            // never succeeded. The exception is swallowed so the detach still completes.
            getActivity().unbindService(this);
        } catch (Exception ignored) {}
        mCalled = true;
    }

    /**
     * Handles the two menu actions. It returns true when the item is consumed and false for any
     * other item, so the activity can still handle those.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The unbind item opens a confirmation dialog. Only its positive button acts, through
        // ResetDeviceDialogListener.
        if (id == R.id.unbind) {
            // The "config" preferences are the same file that uiRefreshTask and the tab listener
            // read, and they are passed on to the positive button's listener.
            SharedPreferences configPreferences = requireContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            // Both values fall back to empty strings. A device never stored here shows a message
            // that starts with " / ".
            String serialNumber = configPreferences.getString("deviceName", "");
            String macAddress = configPreferences.getString("macAddress", "");
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog is set up partly through the builder's public params object rather than
            // its setters. The message, cancel flag and negative button text end up the same
            // either way.
            AlertController.AlertParams params = builder.P;
            // For example, deviceName "P1" and an empty macAddress give "P1 / " on the first line,
            // followed by the unbind description on the next.
            params.mMessage = serialNumber + " / " + macAddress + "\n" + getResources().getString(R.string.unbind_describe);
            builder.setTitle(R.string.unbind);
            // Not cancelable, so the dialog closes only through one of its two buttons.
            params.mCancelable = false;
            builder.setPositiveButton(new ResetDeviceDialogListener(this, configPreferences));
            // The negative text is resolved from the dialog's context, so it follows the same
            // locale as the title.
            params.mNegativeButtonText = params.mContext.getText(R.string.cancel);
            // An empty listener: AlertDialog closes itself on any button press, so this button
            // only dismisses the dialog.
            params.mNegativeButtonListener = (dialog, which) -> {};
            builder.show();
            return true;
        }

        // The Bluetooth item starts a connection only from state 1. In state 2 or 3 the press is
        // still consumed and nothing happens, which prevents a second connector from starting
        // while one is running.
        if (id == R.id.bluetooth) {
            if (connectionState == 1) {
                connectBluetooth();
            }
            return true;
        }
        return false;
    }

    /**
     * One of the two places that can start the first automatic connect; onServiceConnected is the
     * other.
     */
    @Override
    public final void onResume() {
        mCalled = true;
        // Connects here only if the service bound before the fragment resumed. Otherwise
        // onServiceConnected makes the connect once the binding arrives.
        if (firstStart && serialService != null) {
            // Cleared before connecting, so a later onResume or onServiceConnected does not start
            // a second attempt.
            firstStart = false;
            // onResume already runs on the main thread, and runOnUiThread runs the action at once
            // when called there, so this connects synchronously.
            getActivity().runOnUiThread(() -> {
                connectBluetooth();
            });
        }
    }

    /**
     * Restarts the delivery of connection callbacks after the fragment returns from the
     * background.
     */
    @Override
    public final void onStart() {
        mCalled = true;
        // With the service bound, this fragment becomes its listener again. Without it,
        // startService starts the service on its own, so it keeps running apart from the binding
        // until onDestroy stops it.
        if (serialService != null)
            serialService.attachListener(this);
        else
            getActivity().startService(new Intent(getActivity(), SerialService.class));
    }

    /**
     * Runs when the screen leaves the foreground.
     */
    @Override
    public final void onStop() {
        // The foreground notification is requested only for a real stop. A rotation or other
        // configuration change skips it, because the retained fragment comes straight back.
        if (serialService != null && !getActivity().isChangingConfigurations())
            serialService.showForegroundNotification();
        mCalled = true;
    }

    /**
     * Final teardown: it closes any link, stops the service and the polling task, and resets the
     * menu flags.
     */
    @Override
    public final void onDestroy() {
        // Any state other than 1 means a connect attempt or a live link. resetToDisconnected tells
        // serialService to disconnect before the service is stopped below.
        if (connectionState != 1) {
            resetToDisconnected();
        }
        // Stops the service that onStart may have started. The service does not end fully until
        // the binding from onAttach is also released in onDetach.
        getActivity().stopService(new Intent(getActivity(), SerialService.class));
        // uiRefreshTask reposts itself on every run, so removing it here is the only thing that
        // stops the 200 ms polling.
        handler.removeCallbacks(uiRefreshTask);
        SharedPreferences configPreferences = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Both flags are reset, so the next screen starts with the menu closed and the info group
        // hidden, instead of reusing whatever the menu left behind.
        configPreferences.edit()
                .putBoolean("isMenuOpen", false)
                .putBoolean("isPrivacyShow", false)
                .apply();
        mCalled = true;
    }

    /**
     * Builds the screen. It loads saved presets, binds every view field, wires the listeners,
     * selects the manual tab, and starts the polling task.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terminal, container, false);

        // Posted before the views below are found. The task runs on this looper only after
        // onCreateView returns, and by then every group field it touches is set.
        handler.post(uiRefreshTask);

        preferences = getContext().getSharedPreferences("user_data", Context.MODE_PRIVATE);
        // The activity defaults are 2, 5, 7, 1, 0 and 9. Each lies inside the range
        // showScenarioSettingDialog sets for that activity; for example, biking 2 falls within 0
        // to 4 and hiking 5 within 4 to 6.
        bikingValue = preferences.getInt("biking value", 2);
        hikingValue = preferences.getInt("hiking value", 5);
        walkingValue = preferences.getInt("walking value", 7);
        relaxingValue = preferences.getInt("relaxing value", 1);
        seatingValue = preferences.getInt("seating value", 0);
        fishingValue = preferences.getInt("fishing value", 9);
        // -1 marks a custom slot that was never saved. updateModeButtons draws such a slot with
        // the disabled background.
        customValue1 = preferences.getInt("custom 1 value", -1);
        customValue2 = preferences.getInt("custom 2 value", -1);
        customValue3 = preferences.getInt("custom 3 value", -1);
        customValue4 = preferences.getInt("custom 4 value", -1);
        customValue5 = preferences.getInt("custom 5 value", -1);
        customValue6 = preferences.getInt("custom 6 value", -1);
        // An empty default leaves an unsaved slot's label blank.
        customText1 = preferences.getString("custom 1 text", "");
        customText2 = preferences.getString("custom 2 text", "");
        customText3 = preferences.getString("custom 3 text", "");
        customText4 = preferences.getString("custom 4 text", "");
        customText5 = preferences.getString("custom 5 text", "");
        customText6 = preferences.getString("custom 6 text", "");

        instructionsText = view.findViewById(R.id.mtv_instructions);
        ImageButton btnInstructions = view.findViewById(R.id.imageBtn_instructions);
        // Each listener object receives this fragment and an integer code. Two listener classes
        // share the wiring, so what a press does depends on the class together with the code, and
        // both must stay consistent with those classes.
        btnInstructions.setOnClickListener(new MenuActionClickListener(this, 0));
        // The text beside the instructions button gets a different listener class and code from
        // the button itself.
        instructionsText.setOnClickListener(new ModeSelectClickListener(this, 5));

        MaterialTextView privacyText = view.findViewById(R.id.mtv_privacy);
        MaterialTextView contactText = view.findViewById(R.id.mtv_contact);
        MaterialTextView selectLanguagesText = view.findViewById(R.id.mtv_select_languages);
        versionText = view.findViewById(R.id.mtv_version);
        versionContentText = view.findViewById(R.id.mtv_version_content);
        versionButton = view.findViewById(R.id.imageBtn_version);
        // The version button and its text use different listener classes, as do the
        // troubleshooting button and text further down.
        versionButton.setOnClickListener(new MenuActionClickListener(this, 9));
        versionText.setOnClickListener(new ModeSelectClickListener(this, 11));

        privacyText.setOnClickListener(new MenuActionClickListener(this, 10));

        troubleshootingButton = view.findViewById(R.id.imageBtn_trouble_shooting);
        troubleshootingText = view.findViewById(R.id.mtv_trouble_shooting);
        troubleshootingContentText = view.findViewById(R.id.mtv_trouble_shooting_content);
        troubleshootingButton.setOnClickListener(new ModeSelectClickListener(this, 12));
        troubleshootingText.setOnClickListener(new MenuActionClickListener(this, 11));

        selectLanguagesText.setOnClickListener(new ModeSelectClickListener(this, 13));

        contactText.setOnClickListener(new MenuActionClickListener(this, 12));

        // Each custom label is filled from its saved text as soon as it is bound, so the six names
        // appear before any device connects.
        customLabelOne = view.findViewById(R.id.mtv_custom_one);
        customLabelOne.setText(customText1);
        customLabelTwo = view.findViewById(R.id.mtv_custom_two);
        customLabelTwo.setText(customText2);
        customLabelThree = view.findViewById(R.id.mtv_custom_three);
        customLabelThree.setText(customText3);
        customLabelFour = view.findViewById(R.id.mtv_custom_four);
        customLabelFour.setText(customText4);
        customLabelFive = view.findViewById(R.id.mtv_custom_five);
        customLabelFive.setText(customText5);
        customLabelSix = view.findViewById(R.id.mtv_custom_six);
        customLabelSix.setText(customText6);

        // Four groups divide the screen. Two hold the mode controls, one holds the tabs, and one
        // holds the info and menu content.
        manualModeGroup = view.findViewById(R.id.manual_mode_group);
        autoModeGroup = view.findViewById(R.id.auto_mode_group);
        tabsGroup = view.findViewById(R.id.tabs_group);
        infoGroup = view.findViewById(R.id.info_group);

        // The starting visibility shows the tabs and the manual controls. This matches the manual
        // tab selected further down.
        autoModeGroup.setVisibility(View.GONE);
        tabsGroup.setVisibility(View.VISIBLE);
        manualModeGroup.setVisibility(View.VISIBLE);
        infoGroup.setVisibility(View.GONE);

        // Status card, recolored from frame byte 18 in auto mode.
        statusCard = view.findViewById(R.id.view);

        // The five auto mode level buttons alternate between the two click listener classes, each
        // with its own code.
        tableOneButton = view.findViewById(R.id.btn_tableOne);
        tableOneButton.setOnClickListener(new ModeSelectClickListener(this, 14));
        tableTwoButton = view.findViewById(R.id.btn_tableTwo);
        tableTwoButton.setOnClickListener(new ModeSelectClickListener(this, 0));
        tableThreeButton = view.findViewById(R.id.btn_tableThree);
        tableThreeButton.setOnClickListener(new MenuActionClickListener(this, 1));
        tableFourButton = view.findViewById(R.id.btn_tableFour);
        tableFourButton.setOnClickListener(new ModeSelectClickListener(this, 1));
        tableFiveButton = view.findViewById(R.id.btn_tableFive);
        tableFiveButton.setOnClickListener(new MenuActionClickListener(this, 2));

        // The circled alert button has only a short-press listener.
        ImageButton circleAlert = view.findViewById(R.id.btn_circle_alert);
        circleAlert.setOnClickListener(new ModeSelectClickListener(this, 2));

        // The manual normal button is the one updateModeButtons treats as index 0.
        manualNormalButton = view.findViewById(R.id.btn_manual_normal);
        manualNormalButton.setOnClickListener(new MenuActionClickListener(this, 3));

        // Each activity button has both a short-press and a long-press listener. Biking and hiking
        // use PresetLongPressListener with codes 0 and 1, while walking to fishing use
        // ActionLongPressListener with codes 0 to 3.
        bikingButton = view.findViewById(R.id.btn_biking);
        bikingButton.setOnClickListener(new ModeSelectClickListener(this, 3));
        bikingButton.setOnLongClickListener(new PresetLongPressListener(this, 0));
        hikingButton = view.findViewById(R.id.btn_hiking);
        hikingButton.setOnClickListener(new ModeSelectClickListener(this, 4));
        hikingButton.setOnLongClickListener(new PresetLongPressListener(this, 1));
        walkingButton = view.findViewById(R.id.btn_walking);
        walkingButton.setOnClickListener(new MenuActionClickListener(this, 4));
        walkingButton.setOnLongClickListener(new ActionLongPressListener(this, 0));
        relaxingButton = view.findViewById(R.id.btn_relaxing);
        relaxingButton.setOnClickListener(new MenuActionClickListener(this, 5));
        relaxingButton.setOnLongClickListener(new ActionLongPressListener(this, 1));
        seatingButton = view.findViewById(R.id.btn_seating);
        seatingButton.setOnClickListener(new MenuActionClickListener(this, 6));
        seatingButton.setOnLongClickListener(new ActionLongPressListener(this, 2));
        fishingButton = view.findViewById(R.id.btn_fishing);
        fishingButton.setOnClickListener(new MenuActionClickListener(this, 7));
        fishingButton.setOnLongClickListener(new ActionLongPressListener(this, 3));

        // Custom one uses ActionLongPressListener with code 4, while custom two to six use
        // PresetLongPressListener with codes 2 to 6. The codes continue the numbering of the
        // activity buttons above.
        customOneButton = view.findViewById(R.id.btn_custom_one);
        customOneButton.setOnClickListener(new MenuActionClickListener(this, 8));
        customOneButton.setOnLongClickListener(new ActionLongPressListener(this, 4));
        customTwoButton = view.findViewById(R.id.btn_custom_two);
        customTwoButton.setOnClickListener(new ModeSelectClickListener(this, 6));
        customTwoButton.setOnLongClickListener(new PresetLongPressListener(this, 2));
        customThreeButton = view.findViewById(R.id.btn_custom_three);
        customThreeButton.setOnClickListener(new ModeSelectClickListener(this, 7));
        customThreeButton.setOnLongClickListener(new PresetLongPressListener(this, 3));
        customFourButton = view.findViewById(R.id.btn_custom_four);
        customFourButton.setOnClickListener(new ModeSelectClickListener(this, 8));
        customFourButton.setOnLongClickListener(new PresetLongPressListener(this, 4));
        customFiveButton = view.findViewById(R.id.btn_custom_five);
        customFiveButton.setOnClickListener(new ModeSelectClickListener(this, 9));
        customFiveButton.setOnLongClickListener(new PresetLongPressListener(this, 5));
        customSixButton = view.findViewById(R.id.btn_custom_six);
        customSixButton.setOnClickListener(new ModeSelectClickListener(this, 10));
        customSixButton.setOnLongClickListener(new PresetLongPressListener(this, 6));

        // On a fresh fragment connectionState is still 1, so this takes the disconnected branch.
        // It releases every button, draws the custom slots from their saved values, and sets
        // levelIndex to 0.
        updateModeButtons(DEFAULT_MODE);

        tabLayout = view.findViewById(R.id.tabLayout);
        // The manual tab is selected before the listener below is added, so this selection sends
        // no command and changes no group.
        tabLayout.selectTab(tabLayout.getTabAt(1), true);

        // Reacts to a user's tab choice. While connected it only tells the device the mode and
        // waits for frames; while offline it switches the mode groups directly.
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Set by onRead while it moves the tab to match the device. This stops the mode
                // the device just reported from being echoed back to it as a command.
                if (tabSwitching) return;
                // Connected: the group change is left to onRead, which switches the groups when
                // the next frame reports the new mode.
                if (connectionState == 3) {
                    // Tabs are matched by their displayed text against the localized strings. A
                    // tab whose text matches neither string does nothing.
                    if (tab.text.equals(getResources().getString(R.string.manual_mode))) {
                        sendCommand("54 FA F4 02 44");
                    } else if (tab.text.equals(getResources().getString(R.string.auto_mode))) {
                        sendCommand("54 FA F4 01 43");
                        // Entering auto mode clears the remembered manual button, so the next
                        // manual frame draws the manual normal button as pressed.
                        levelIndex = 0;
                        SharedPreferences configPreferences = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                        boolean isCautionChecked = configPreferences.getBoolean("isCautionChecked", false);
                        // The caution dialog appears on every switch to auto until the
                        // "isCautionChecked" flag in the "config" preferences is true. It opens
                        // with its box unchecked.
                        if (!isCautionChecked) {
                            showCautionDialog(false);
                        }
                    }
                } else {
                    // Offline: the groups and modeIndex change at once, and uiRefreshTask keeps
                    // them that way on each tick.
                    if (tab.text.equals(getResources().getString(R.string.manual_mode))) {
                        manualModeGroup.setVisibility(View.VISIBLE);
                        autoModeGroup.setVisibility(View.INVISIBLE);
                        modeIndex = 1;
                    } else if (tab.text.equals(getResources().getString(R.string.auto_mode))) {
                        autoModeGroup.setVisibility(View.VISIBLE);
                        manualModeGroup.setVisibility(View.INVISIBLE);
                        levelIndex = 0;
                        modeIndex = 0;
                    }
                }
            }

            @Override
            public void onTabUnselected() {
            }

            @Override
            public void onTabReselected() {
            }
        };
        // The listener is added straight to the tab layout's list of selected listeners. The
        // contains check stops the same instance from being added twice.
        ArrayList<TabLayout.BaseOnTabSelectedListener> tabListeners = tabLayout.selectedListeners;
        if (!tabListeners.contains(tabSelectedListener)) {
            tabListeners.add(tabSelectedListener);
        }

        return view;
    }

    /**
     * Polls the shared "config" flags every 200 ms and re-applies group visibility, because the
     * menu state is written to preferences rather than pushed here. It is posted from
     * onCreateView and removed in onDestroy, so it must not outlive the view.
     */
    public final Runnable uiRefreshTask = new Runnable() {
        // One refresh tick. It reads both menu flags, sets the groups from them, and then
        // schedules the next tick.
        @Override
        public void run() {
            // The preferences are read again on every tick, so changes written elsewhere show
            // within 200 ms.
            SharedPreferences configPreferences = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
            menuOpen = configPreferences.getBoolean("isMenuOpen", false);
            boolean isPrivacyShow = configPreferences.getBoolean("isPrivacyShow", false);
            // With the menu open, all tab and mode controls are hidden. The info group is shown
            // unless "isPrivacyShow" is set, in which case it is hidden too.
            if (menuOpen) {
                if (isPrivacyShow)
                    infoGroup.setVisibility(View.GONE);
                else
                    infoGroup.setVisibility(View.VISIBLE);
                tabsGroup.setVisibility(View.GONE);
                autoModeGroup.setVisibility(View.GONE);
                manualModeGroup.setVisibility(View.GONE);
            } else {
                // With the menu closed, the info group is hidden and the tabs come back.
                infoGroup.setVisibility(View.GONE);
                tabsGroup.setVisibility(View.VISIBLE);
                // While connected, the visible mode group follows the frames from the device in
                // onRead, so this task leaves the groups alone.
                if (connectionState != 3) {
                    // modeIndex is -1 until a tab or frame sets it. In that state neither branch
                    // runs and the groups keep their current visibility.
                    if (modeIndex == 0) {
                        autoModeGroup.setVisibility(View.VISIBLE);
                        manualModeGroup.setVisibility(View.GONE);
                    } else if (modeIndex == 1) {
                        manualModeGroup.setVisibility(View.VISIBLE);
                        autoModeGroup.setVisibility(View.GONE);
                    }
                }
            }

            // Reposting at the end keeps the task running every 200 ms until onDestroy removes it.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Any failure here goes to onConnectError and resets the UI. That includes a missing adapter
     * and an address that getRemoteDevice rejects. The connection itself runs on a fresh
     * single-thread executor, so this method returns before the link is up.
     */
    public final void connectBluetooth() {
        try {
            // getDefaultAdapter returns null on hardware without Bluetooth. The next line then
            // throws, and the catch below handles it.
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
            // Logs the start of the attempt.
            appendStatus("connecting...");
            // State 2 makes the Bluetooth menu item ignore presses while this attempt is under
            // way.
            connectionState = 2;
            if (menu != null) {
                // The menu can still be null if the connect starts before onCreateOptionsMenu, so
                // the icon change is skipped then.
                menu.getItem(1).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_bluetooth_audio_24));
            }
            // The application context outlives the activity, so the connector and its receiver are
            // not bound to an activity that may be recreated.
            Context applicationContext = getActivity().getApplicationContext();
            BluetoothConnector btConnector = new BluetoothConnector(applicationContext, device);
            // The connector reports its results to serialService. That service has this fragment
            // attached as its listener from onServiceConnected or onStart, which is how onConnect
            // and onRead reach this class.
            btConnector.listener = serialService;
            // The connector's receiver listens for the app's Disconnect broadcast action,
            // registered on the application context.
            applicationContext.registerReceiver(btConnector.receiver, new IntentFilter("com.talrenia.prostride.Disconnect"));
            // The service keeps a reference to the connector so that sendCommand can reach its
            // socket, and is marked started before the connector runs, so that an early result
            // is not dropped.
            serialService.connection = btConnector;
            serialService.started = true;
            // Each call creates its own executor and submits the connector to it, so the blocking
            // connect never runs on the main thread.
            Executors.newSingleThreadExecutor().submit(btConnector);
        } catch (Exception e) {
            onConnectError(e);
        }
    }

    /**
     * Called once the connector reports the link is up. This is the only place that sets state 3.
     */
    @Override
    public final void onConnect() {
        appendStatus("connected");
        // From here on sendCommand writes to the socket and the tab listener sends mode commands
        // instead of switching groups itself.
        connectionState = 3;
        // Re-arms the one-time tab sync, so the first frame from this link moves the tab to the
        // device's current mode.
        firstModeSync = true;
        menu.getItem(1).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_bluetooth_connected_24));
    }

    /**
     * The binding has completed. This fragment becomes the service's listener and may start the
     * first connect.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Binding happens in onAttach and unbinding in onDetach. serialService is null
        // between onServiceDisconnected and the next bind, and code that calls into it must run only
        // while it is set.
        serialService = ((SerialService.LocalBinder) binder).getService();
        // Attaching here as well as in onStart covers the case where onStart ran before the
        // binding finished.
        serialService.attachListener(this);
        // only connect right away while the fragment is resumed
        if (firstStart && mState >= 7) {
            // Cleared before the connect is queued, so onResume cannot start a second one.
            firstStart = false;
            getActivity().runOnUiThread(
                    this::connectBluetooth
            );
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Once this is null, onStart starts the service again rather than attaching, and
        // resetToDisconnected skips its disconnect call.
        serialService = null;
    }

    /*
     * Connected device -> phone
     */
    @Override
    public final void onRead(byte[] data) {
        // Three characters per byte leaves room for two hex digits and a separator.
        StringBuilder sb = new StringBuilder(data.length * 3);
        HexCodec.appendHex(sb, data, data.length);
        // The frame is parsed from the hex text rather than the raw bytes. This relies on
        // appendHex writing one space-separated token per byte, so that hex[i] is data[i]; the
        // case labels compare against upper-case digits.
        String[] hex = sb.toString().split(" ");
        // Only 28-byte frames are read. Any other length is ignored completely, leaving icons,
        // mode and colors untouched.
        if (data.length == 28) {
            // Byte 16 selects the battery icon. A value outside these five codes leaves the icon
            // as it was.
            switch (hex[16]) {
                case "E1":
                    if (menu != null) {
                        menu.getItem(0).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.battery_1));
                    }
                    // The low battery notice opens only while none is showing. Every E1 frame that
                    // arrives while it is open only updates the icon.
                    if (!batteryNoticeShown) {
                        batteryNoticeShown = true;
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        AlertController.AlertParams params = builder.P;
                        params.mMessage = getResources().getString(R.string.battery_low_notice);
                        builder.setTitle(R.string.notice);
                        params.mIconId = R.drawable.warning;
                        params.mCancelable = false;
                        // Pressing the button re-arms the notice, so the next E1 frame can show it
                        // again.
                        builder.setPositiveButton((dialog, which) -> batteryNoticeShown = false);
                        builder.show();
                    }
                    break;
                case "E2":
                    if (menu != null) {
                        menu.getItem(0).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.battery_0));
                    }
                    break;
                case "E3":
                    if (menu != null) {
                        menu.getItem(0).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.battery_4));
                    }
                    break;
                case "E7":
                    if (menu != null) {
                        menu.getItem(0).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.battery_3));
                    }
                    break;
                case "E8":
                    if (menu != null) {
                        menu.getItem(0).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.battery_2));
                    }
                    break;
            }
            // Byte 21 decides the mode: "E2" means auto (0) and any other value means manual (1).
            // modeIndex is set on every frame, whether or not the tab moves.
            if (hex[21].equals("E2"))
                modeIndex = 0;
            else
                modeIndex = 1;

            // The tab is moved to match the device only on the first frame after connecting. Later
            // frames leave the user's tab choice alone. tabSwitching keeps the tab listener from
            // sending the mode back to the device.
            if (firstModeSync && connectionState == 3) {
                // The previous flag value is saved and restored, not just cleared, so a selection
                // already in progress keeps its guard.
                boolean switching = tabSwitching;
                tabSwitching = true;
                // getTabAt(modeIndex) relies on tab 0 being auto and tab 1 being manual.
                tabLayout.selectTab(tabLayout.getTabAt(modeIndex), true);
                tabSwitching = switching;
                firstModeSync = false;
            }

            // With the menu open the groups stay hidden. uiRefreshTask restores them from
            // modeIndex after the menu closes.
            if (!menuOpen) {
                if (modeIndex == 0) {
                    autoModeGroup.setVisibility(View.VISIBLE);
                    manualModeGroup.setVisibility(View.GONE);
                } else if (modeIndex == 1) {
                    manualModeGroup.setVisibility(View.VISIBLE);
                    autoModeGroup.setVisibility(View.GONE);
                    // Repaints the manual button from levelIndex on every manual frame. Because
                    // the link is up, the pressed state follows the last choice.
                    updateModeButtons(levelIndex);
                }
            }
            // Java bytes are signed, so a raw value above 127 is stored here as a negative number.
            deviceLevel = data[18];
            if (hex[21].equals("E2")) {
                // Byte 26 is offset by one to fit highlightLevelButton, where 0 clears all
                // buttons. For example, byte 26 = 2 gives autoLevel 3, which presses
                // tableThreeButton; byte 26 = 0 gives 1 and presses tableOneButton.
                autoLevel = data[26] + 1;
                highlightLevelButton(autoLevel);
                // Byte 18 values 0 to 9 pick the matching color_N. Any other value, including a
                // negative one, leaves the card color as it was.
                switch (data[18]) {
                    case 0:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_0));
                        break;
                    case 1:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_1));
                        break;
                    case 2:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_2));
                        break;
                    case 3:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_3));
                        break;
                    case 4:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_4));
                        break;
                    case 5:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_5));
                        break;
                    case 6:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_6));
                        break;
                    case 7:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_7));
                        break;
                    case 8:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_8));
                        break;
                    case 9:
                        statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_9));
                        break;
                }
            }
        }
    }

    /**
     * Reached when the connect attempt itself fails, including the failures caught inside
     * connectBluetooth. It logs the message and returns to state 1.
     */
    @Override
    public final void onConnectError(Exception e) {
        appendStatus("connection failed: " + e.getMessage());
        resetToDisconnected();
    }

    /**
     * Reached when an established link fails, and also from sendCommand whenever a write throws.
     */
    @Override
    public final void onIoError(Exception e) {
        appendStatus("connection lost: " + e.getMessage());
        resetToDisconnected();
    }

    /**
     * Returns the UI to the disconnected state, and disconnects serialService when it is bound.
     */
    public final void resetToDisconnected() {
        // State 1 is set before the service disconnect below, so UI checks made during the rest of
        // this method already see the idle state.
        connectionState = 1;

        // Both icons go to their disconnected forms, whatever the last battery frame reported.
        if (menu != null) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.battery_0));
            menu.getItem(1).setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_round_bluetooth_disabled_24));
        }

        // Skipped when the service is unbound. Only the UI is reset then.
        if (serialService != null)
            serialService.disconnect();

        // The notice appears once per disconnect unless one is already open. It needs an attached
        // activity, and without one the flag still stays set until a later notice's button clears
        // it.
        if (!bluetoothNoticeShown) {
            bluetoothNoticeShown = true;
            if (getActivity() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                AlertController.AlertParams params = builder.P;
                params.mMessage = getResources().getString(R.string.bluetooth_notice);
                builder.setTitle(R.string.notice);
                params.mIconId = R.drawable.warning;
                params.mCancelable = false;
                builder.setPositiveButton((dialog, which) -> bluetoothNoticeShown = false);
                builder.show();
            }
        }

        // The auto layout loses its level highlight and the card turns grey. The manual layout has
        // its buttons released, because with state 1 updateModeButtons takes its disconnected
        // branch and sets levelIndex to 0.
        if (modeIndex == 0) {
            statusCard.setCardBackgroundColor(getResources().getColor(R.color.color_10));
            tableFiveButton.setBackgroundResource(R.drawable.auto_btn);
            tableFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
            highlightLevelButton(0);
        } else if (modeIndex == 1) {
            updateModeButtons(0);
        }
    }
    /*
     * Serial + UI
     */
    public final void sendCommand(String command) {
        // Nothing is written unless state is 3. The user gets the Bluetooth notice instead, unless
        // one is already open, and the command is dropped, not queued.
        if (connectionState != 3) {
            if (!bluetoothNoticeShown) {
                bluetoothNoticeShown = true;
                if (getActivity() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    AlertController.AlertParams params = builder.P;
                    params.mMessage = getResources().getString(R.string.bluetooth_notice);
                    builder.setTitle(R.string.notice);
                    params.mIconId = R.drawable.warning;
                    params.mCancelable = false;
                    builder.setPositiveButton((dialog, which) -> bluetoothNoticeShown = false);
                    builder.show();
                }
            }
            return;
        }
        // Every failure in this block, from parsing the hex text to writing to the socket, is
        // passed to onIoError and resets the connection.
        try {
            byte[] data;
            if (hexMode) {
                // append the line ending as hex, then convert the whole command to bytes
                StringBuilder sb = new StringBuilder();
                // Round trip: the command text is parsed to bytes, written back as hex with the
                // two line ending bytes appended, and parsed again. For example, "54 FA F4 02 44"
                // becomes 5 bytes, and the final data is 7 bytes ending in 0D 0A.
                byte[] commandBytes = HexCodec.parse(command);
                HexCodec.appendHex(sb, commandBytes, commandBytes.length);
                byte[] lineEndingBytes = lineEnding.getBytes();
                HexCodec.appendHex(sb, lineEndingBytes, lineEndingBytes.length);
                command = sb.toString();
                data = HexCodec.parse(command);
            } else {
                data = (command + lineEnding).getBytes();
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder(command + '\n');
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple_700)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // serialService is marked started in connectBluetooth before the connector runs. These
            // two checks stop a write from reaching a connector whose socket is not yet open.
            if (!serialService.started) {
                throw new IOException("not connected");
            }
            BluetoothConnector connector = serialService.connection;
            if (!connector.connected) {
                throw new IOException("not connected");
            }
            // The bytes go straight to the socket's output stream on the calling thread, which is
            // the main thread when a button triggered the send.
            connector.socket.getOutputStream().write(data);
        } catch (Exception e) {
            onIoError(e);
        }
    }

    /**
     * Called for connect, connected and failure messages, and builds a colored status line from
     * the message.
     */
    public final void appendStatus(String message) {
        SpannableStringBuilder status = new SpannableStringBuilder(message + '\n');
        status.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorStatusText)), 0, status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /*
     * Helper functions
     */
    public final void openUrl(String url) {
        // Opens the address in whatever app handles ACTION_VIEW for it. If no app can handle it,
        // startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Presses one auto mode level button and releases the other four. Level 1 presses
     * tableOneButton and level 5 presses tableFiveButton, and every case sets all five buttons, so
     * no earlier highlight survives. onRead passes frame byte 26 plus one here.
     */
    public final void highlightLevelButton(int level) {
        // Level 0 releases all five buttons, which is how resetToDisconnected clears the row. A
        // level above 5 or below 0 matches no case and leaves the buttons as they were.
        switch (level) {
            case 0:
                tableOneButton.setBackgroundResource(R.drawable.auto_btn);
                tableOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableTwoButton.setBackgroundResource(R.drawable.auto_btn);
                tableTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableThreeButton.setBackgroundResource(R.drawable.auto_btn);
                tableThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFourButton.setBackgroundResource(R.drawable.auto_btn);
                tableFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFiveButton.setBackgroundResource(R.drawable.auto_btn);
                tableFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            // A pressed button gets auto_btn_click with white text, and a released one gets
            // auto_btn with theme_color text.
            case 1:
                tableOneButton.setBackgroundResource(R.drawable.auto_btn_click);
                tableOneButton.setTextColor(getResources().getColor(R.color.white));
                tableTwoButton.setBackgroundResource(R.drawable.auto_btn);
                tableTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableThreeButton.setBackgroundResource(R.drawable.auto_btn);
                tableThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFourButton.setBackgroundResource(R.drawable.auto_btn);
                tableFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFiveButton.setBackgroundResource(R.drawable.auto_btn);
                tableFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 2:
                tableOneButton.setBackgroundResource(R.drawable.auto_btn);
                tableOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableTwoButton.setBackgroundResource(R.drawable.auto_btn_click);
                tableTwoButton.setTextColor(getResources().getColor(R.color.white));
                tableThreeButton.setBackgroundResource(R.drawable.auto_btn);
                tableThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFourButton.setBackgroundResource(R.drawable.auto_btn);
                tableFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFiveButton.setBackgroundResource(R.drawable.auto_btn);
                tableFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 3:
                tableOneButton.setBackgroundResource(R.drawable.auto_btn);
                tableOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableTwoButton.setBackgroundResource(R.drawable.auto_btn);
                tableTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableThreeButton.setBackgroundResource(R.drawable.auto_btn_click);
                tableThreeButton.setTextColor(getResources().getColor(R.color.white));
                tableFourButton.setBackgroundResource(R.drawable.auto_btn);
                tableFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFiveButton.setBackgroundResource(R.drawable.auto_btn);
                tableFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 4:
                tableOneButton.setBackgroundResource(R.drawable.auto_btn);
                tableOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableTwoButton.setBackgroundResource(R.drawable.auto_btn);
                tableTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableThreeButton.setBackgroundResource(R.drawable.auto_btn);
                tableThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFourButton.setBackgroundResource(R.drawable.auto_btn_click);
                tableFourButton.setTextColor(getResources().getColor(R.color.white));
                tableFiveButton.setBackgroundResource(R.drawable.auto_btn);
                tableFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                break;
            case 5:
                tableOneButton.setBackgroundResource(R.drawable.auto_btn);
                tableOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableTwoButton.setBackgroundResource(R.drawable.auto_btn);
                tableTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableThreeButton.setBackgroundResource(R.drawable.auto_btn);
                tableThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFourButton.setBackgroundResource(R.drawable.auto_btn);
                tableFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                tableFiveButton.setBackgroundResource(R.drawable.auto_btn_click);
                tableFiveButton.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Shows the notice text for a level from 0 to 9 and marks that level in the notice row.
     * Exactly one of the ten icons is visible and exactly one dot is enlarged. Any other level
     * changes nothing.
     */
    public final void highlightNoticeLevel(int level) {
        // The text comes in four bands: levels 0 to 3 use the low notice, 4 to 6 the medium
        // notice, 7 and 8 the high notice, and 9 the extreme notice.
        switch (level) {
            case 0:
                noticeText.setText(R.string.manual_normal_notice_low);
                noticeIcon0.setVisibility(View.VISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                // The selected dot is 32 dp and the rest are 28 dp. setViewSize converts these to
                // pixels for the current screen density.
                setViewSize(noticeDot0, 32);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            case 1:
                noticeText.setText(R.string.manual_normal_notice_low);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.VISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 32);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            case 2:
                noticeText.setText(R.string.manual_normal_notice_low);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.VISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 32);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            case 3:
                noticeText.setText(R.string.manual_normal_notice_low);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.VISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 32);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            // Level 4 is the first that switches to the medium notice text.
            case 4:
                noticeText.setText(R.string.manual_normal_notice_medium);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.VISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 32);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            case 5:
                noticeText.setText(R.string.manual_normal_notice_medium);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.VISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 32);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            case 6:
                noticeText.setText(R.string.manual_normal_notice_medium);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.VISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 32);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            // Level 7 is the first that switches to the high notice text.
            case 7:
                noticeText.setText(R.string.manual_normal_notice_high);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.VISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 32);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 28);
                break;
            case 8:
                noticeText.setText(R.string.manual_normal_notice_high);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.VISIBLE);
                noticeIcon9.setVisibility(View.INVISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 32);
                setViewSize(noticeDot9, 28);
                break;
            // Only level 9 uses the extreme notice text.
            case 9:
                noticeText.setText(R.string.manual_normal_notice_extreme);
                noticeIcon0.setVisibility(View.INVISIBLE);
                noticeIcon1.setVisibility(View.INVISIBLE);
                noticeIcon2.setVisibility(View.INVISIBLE);
                noticeIcon3.setVisibility(View.INVISIBLE);
                noticeIcon4.setVisibility(View.INVISIBLE);
                noticeIcon5.setVisibility(View.INVISIBLE);
                noticeIcon6.setVisibility(View.INVISIBLE);
                noticeIcon7.setVisibility(View.INVISIBLE);
                noticeIcon8.setVisibility(View.INVISIBLE);
                noticeIcon9.setVisibility(View.VISIBLE);
                setViewSize(noticeDot0, 28);
                setViewSize(noticeDot1, 28);
                setViewSize(noticeDot2, 28);
                setViewSize(noticeDot3, 28);
                setViewSize(noticeDot4, 28);
                setViewSize(noticeDot5, 28);
                setViewSize(noticeDot6, 28);
                setViewSize(noticeDot7, 28);
                setViewSize(noticeDot8, 28);
                setViewSize(noticeDot9, 32);
                break;
        }
    }

    /**
     * Marks one level from 0 to 9 in the custom setting dialog. That level's label is shown and
     * its dot grows to 32 dp, while the other nine hide their labels and shrink to 28 dp. The
     * fields it touches are bound by showCustomSettingDialog, so at least one such dialog must
     * have been opened; a level outside 0 to 9 changes nothing.
     */
    public final void highlightCustomLevel(int level) {
        switch (level) {
            // Each case names all ten labels and dots, so the last selection is cleared without
            // tracking the previous level.
            case 0:
                customLevel0.setVisibility(View.VISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 32);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 1:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.VISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 32);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 2:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.VISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 32);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 3:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.VISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 32);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 4:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.VISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 32);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 5:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.VISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 32);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 6:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.VISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 32);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 7:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.VISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 32);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 28);
                break;
            case 8:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.VISIBLE);
                customLevel9.setVisibility(View.INVISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 32);
                setViewSize(customDot9, 28);
                break;
            case 9:
                customLevel0.setVisibility(View.INVISIBLE);
                customLevel1.setVisibility(View.INVISIBLE);
                customLevel2.setVisibility(View.INVISIBLE);
                customLevel3.setVisibility(View.INVISIBLE);
                customLevel4.setVisibility(View.INVISIBLE);
                customLevel5.setVisibility(View.INVISIBLE);
                customLevel6.setVisibility(View.INVISIBLE);
                customLevel7.setVisibility(View.INVISIBLE);
                customLevel8.setVisibility(View.INVISIBLE);
                customLevel9.setVisibility(View.VISIBLE);
                setViewSize(customDot0, 28);
                setViewSize(customDot1, 28);
                setViewSize(customDot2, 28);
                setViewSize(customDot3, 28);
                setViewSize(customDot4, 28);
                setViewSize(customDot5, 28);
                setViewSize(customDot6, 28);
                setViewSize(customDot7, 28);
                setViewSize(customDot8, 28);
                setViewSize(customDot9, 32);
                break;
        }
    }

    /**
     * The same single-level highlight as highlightCustomLevel, applied to the scenario setting
     * dialog's labels and dots, which showScenarioSettingDialog binds. It does not check
     * levelLowerBound or levelUpperBound, so a level outside the activity's colored range can
     * still be marked.
     */
    public final void highlightScenarioLevel(int level) {
        switch (level) {
            // Every case sets all ten labels and dots, so the result is the same no matter which
            // level was marked before.
            case 0:
                scenarioLevel0.setVisibility(View.VISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 32);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 1:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.VISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 32);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 2:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.VISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 32);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 3:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.VISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 32);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 4:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.VISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 32);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 5:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.VISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 32);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 6:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.VISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 32);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 7:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.VISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 32);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 28);
                break;
            case 8:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.VISIBLE);
                scenarioLevel9.setVisibility(View.INVISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 32);
                setViewSize(scenarioDot9, 28);
                break;
            case 9:
                scenarioLevel0.setVisibility(View.INVISIBLE);
                scenarioLevel1.setVisibility(View.INVISIBLE);
                scenarioLevel2.setVisibility(View.INVISIBLE);
                scenarioLevel3.setVisibility(View.INVISIBLE);
                scenarioLevel4.setVisibility(View.INVISIBLE);
                scenarioLevel5.setVisibility(View.INVISIBLE);
                scenarioLevel6.setVisibility(View.INVISIBLE);
                scenarioLevel7.setVisibility(View.INVISIBLE);
                scenarioLevel8.setVisibility(View.INVISIBLE);
                scenarioLevel9.setVisibility(View.VISIBLE);
                setViewSize(scenarioDot0, 28);
                setViewSize(scenarioDot1, 28);
                setViewSize(scenarioDot2, 28);
                setViewSize(scenarioDot3, 28);
                setViewSize(scenarioDot4, 28);
                setViewSize(scenarioDot5, 28);
                setViewSize(scenarioDot6, 28);
                setViewSize(scenarioDot7, 28);
                setViewSize(scenarioDot8, 28);
                setViewSize(scenarioDot9, 32);
                break;
        }
    }

    /**
     * Makes a view square, dp by dp in size. The view must already have layout parameters, which
     * inflated children of a layout do.
     */
    public final void setViewSize(View view, int dp) {
        // dp to px, rounded
        int size = (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);

        // The same LayoutParams object is changed and set back. Setting it again is what makes the
        // view lay out at the new size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Draws the manual mode buttons so the one at buttonIndex looks pressed, and records that
     * index in levelIndex. Index 0 is the manual normal button, 1 to 6 are biking, hiking,
     * walking, relaxing, seating and fishing, and 7 to 12 are custom one to six. Every case
     * redraws all thirteen buttons, so the result never depends on the previous highlight.
     */
    public final void updateModeButtons(int buttonIndex) {

        // Only a connected device gets a pressed button. In any other state the disconnected
        // branch releases everything and sets levelIndex to 0, whatever index was passed.
        if (connectionState == 3) {
            // An index outside 0 to 12 matches no case, and the buttons and levelIndex stay as
            // they were.
            switch (buttonIndex) {
                // Index 0 presses only the manual normal button, using its click icon and
                // background, and releases all six activity buttons.
                case 0:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_click_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_click_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    // A custom slot whose value is -1 was never saved and gets the disabled
                    // background with theme_color text. A saved slot gets the released background
                    // with white text. The same test repeats in every case for each custom slot
                    // that is not the selected one.
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 0;
                    break;
                // Cases 1 to 6 each give one activity button its click icon and the
                // activity_click_bg background, release the manual normal button, and leave all
                // six custom slots in their released or disabled look.
                case 1:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_click_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_click_bg);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 1;
                    break;
                // Index 2 presses hiking. Only the hiking icon and background differ from case 1.
                case 2:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_click_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_click_bg);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 2;
                    break;
                // Index 3 presses walking.
                case 3:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_click_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_click_bg);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 3;
                    break;
                // Index 4 presses relaxing.
                case 4:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_click_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_click_bg);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 4;
                    break;
                // Index 5 presses seating, which uses the sitting icons.
                case 5:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_click_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_click_bg);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 5;
                    break;
                // Index 6 presses fishing, the last of the activity buttons.
                case 6:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_click_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_click_bg);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 6;
                    break;
                // Cases 7 to 12 leave every activity button and the manual normal button released
                // and press one custom slot instead, from custom one at 7 to custom six at 12.
                case 7:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    // A selected custom slot uses custom_click_icon only when it was saved. An
                    // unsaved slot keeps the disabled background even while selected, and in both
                    // cases its text takes theme_color, unlike the white text of a released saved
                    // slot.
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_click_icon);
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    }
                    customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 7;
                    break;
                case 8:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        // Index 8 presses custom two, with the same saved or unsaved rule as
                        // custom one at index 7.
                        customTwoButton.setBackgroundResource(R.drawable.custom_click_icon);
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    }
                    customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 8;
                    break;
                case 9:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        // Index 9 presses custom three.
                        customThreeButton.setBackgroundResource(R.drawable.custom_click_icon);
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    }
                    customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 9;
                    break;
                case 10:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        // Index 10 presses custom four.
                        customFourButton.setBackgroundResource(R.drawable.custom_click_icon);
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    }
                    customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 10;
                    break;
                case 11:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        // Index 11 presses custom five.
                        customFiveButton.setBackgroundResource(R.drawable.custom_click_icon);
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    }
                    customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    if (customValue6 != -1) {
                        customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    levelIndex = 11;
                    break;
                case 12:
                    manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
                    manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
                    bikingButton.setImageResource(R.drawable.biking_release_icon);
                    hikingButton.setImageResource(R.drawable.hiking_release_icon);
                    walkingButton.setImageResource(R.drawable.walking_release_icon);
                    relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
                    seatingButton.setImageResource(R.drawable.sitting_release_icon);
                    fishingButton.setImageResource(R.drawable.fishing_release_icon);
                    bikingButton.setBackgroundResource(R.drawable.activity_release);
                    hikingButton.setBackgroundResource(R.drawable.activity_release);
                    walkingButton.setBackgroundResource(R.drawable.activity_release);
                    relaxingButton.setBackgroundResource(R.drawable.activity_release);
                    seatingButton.setBackgroundResource(R.drawable.activity_release);
                    fishingButton.setBackgroundResource(R.drawable.activity_release);
                    if (customValue1 != -1) {
                        customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue2 != -1) {
                        customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue3 != -1) {
                        customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue4 != -1) {
                        customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue5 != -1) {
                        customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                        customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
                    }
                    if (customValue6 != -1) {
                        // Index 12 presses custom six, the highest index this method accepts.
                        customSixButton.setBackgroundResource(R.drawable.custom_click_icon);
                    } else {
                        customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                    }
                    customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
                    levelIndex = 12;
                    break;
            }
        } else {
            // Disconnected: every button is drawn released or disabled, so the screen never shows
            // a selection the device has not confirmed.
            manualNormalButton.setImageResource(R.drawable.manual_mode_release_icon);
            manualNormalButton.setBackgroundResource(R.drawable.manual_mode_release_bg);
            bikingButton.setImageResource(R.drawable.biking_release_icon);
            hikingButton.setImageResource(R.drawable.hiking_release_icon);
            walkingButton.setImageResource(R.drawable.walking_release_icon);
            relaxingButton.setImageResource(R.drawable.relaxing_release_icon);
            seatingButton.setImageResource(R.drawable.sitting_release_icon);
            fishingButton.setImageResource(R.drawable.fishing_release_icon);
            bikingButton.setBackgroundResource(R.drawable.activity_release);
            hikingButton.setBackgroundResource(R.drawable.activity_release);
            walkingButton.setBackgroundResource(R.drawable.activity_release);
            relaxingButton.setBackgroundResource(R.drawable.activity_release);
            seatingButton.setBackgroundResource(R.drawable.activity_release);
            fishingButton.setBackgroundResource(R.drawable.activity_release);
            if (customValue1 != -1) {
                customOneButton.setBackgroundResource(R.drawable.custom_release_icon);
                customOneButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                customOneButton.setBackgroundResource(R.drawable.custom_disable_icon);
                customOneButton.setTextColor(getResources().getColor(R.color.theme_color));
            }
            if (customValue2 != -1) {
                customTwoButton.setBackgroundResource(R.drawable.custom_release_icon);
                customTwoButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                customTwoButton.setBackgroundResource(R.drawable.custom_disable_icon);
                customTwoButton.setTextColor(getResources().getColor(R.color.theme_color));
            }
            if (customValue3 != -1) {
                customThreeButton.setBackgroundResource(R.drawable.custom_release_icon);
                customThreeButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                customThreeButton.setBackgroundResource(R.drawable.custom_disable_icon);
                customThreeButton.setTextColor(getResources().getColor(R.color.theme_color));
            }
            if (customValue4 != -1) {
                customFourButton.setBackgroundResource(R.drawable.custom_release_icon);
                customFourButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                customFourButton.setBackgroundResource(R.drawable.custom_disable_icon);
                customFourButton.setTextColor(getResources().getColor(R.color.theme_color));
            }
            if (customValue5 != -1) {
                customFiveButton.setBackgroundResource(R.drawable.custom_release_icon);
                customFiveButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                customFiveButton.setBackgroundResource(R.drawable.custom_disable_icon);
                customFiveButton.setTextColor(getResources().getColor(R.color.theme_color));
            }
            if (customValue6 != -1) {
                customSixButton.setBackgroundResource(R.drawable.custom_release_icon);
                customSixButton.setTextColor(getResources().getColor(R.color.white));
            } else {
                customSixButton.setBackgroundResource(R.drawable.custom_disable_icon);
                customSixButton.setTextColor(getResources().getColor(R.color.theme_color));
            }
            // The index passed in is ignored here. levelIndex always returns to 0, so the next
            // connected manual frame in onRead presses the manual normal button.
            levelIndex = 0;
        }
    }

    /**
     * Sends a manual level from 0 to 9 to the device, preceded when needed by the command for
     * manual mode. Each call goes through sendCommand, so when disconnected the user sees one
     * notice and nothing is sent.
     */
    public final void sendLevelCommand(int level) {
        // switch the device to manual mode first when needed
        if (modeIndex != 1) {
            // modeIndex is not changed here; only the next frame in onRead updates it. Two quick
            // calls made before a frame arrives therefore each send the mode command again.
            sendCommand("54 FA F4 02 44");
        }
        // Each command begins "54 FA F1" and is followed by two bytes that both rise by one per
        // level, from "00 3f" at level 0 to "09 48" at level 9. A level outside 0 to 9 sends
        // nothing beyond the mode command.
        switch (level) {
            case 0:
                sendCommand("54 FA F1 00 3f");
                break;
            case 1:
                sendCommand("54 FA F1 01 40");
                break;
            case 2:
                sendCommand("54 FA F1 02 41");
                break;
            case 3:
                sendCommand("54 FA F1 03 42");
                break;
            case 4:
                sendCommand("54 FA F1 04 43");
                break;
            case 5:
                sendCommand("54 FA F1 05 44");
                break;
            case 6:
                sendCommand("54 FA F1 06 45");
                break;
            case 7:
                sendCommand("54 FA F1 07 46");
                break;
            case 8:
                sendCommand("54 FA F1 08 47");
                break;
            case 9:
                sendCommand("54 FA F1 09 48");
                break;
        }
    }

    /*
     * Dialogs
     */
    public final void showCautionDialog(Boolean isChecked) {
        // Opened by the auto tab listener while connected and the caution flag is unset. Its
        // checkbox starts at isChecked, and every change to it goes to CautionCheckListener.
        final Dialog autoModeCautionDialog = new Dialog(getActivity());
        autoModeCautionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Unlike the manual mode dialogs, this one can be closed with back or a tap outside. Its
        // cancel and dismiss listeners both receive code 3.
        autoModeCautionDialog.setCancelable(true);
        autoModeCautionDialog.setContentView(R.layout.auto_mode_caution_dialog);

        autoModeCautionDialog.setOnCancelListener(new DialogCancelListener(3, this));

        autoModeCautionDialog.setOnDismissListener(new DialogDismissListener(3, this));

        Window window = autoModeCautionDialog.getWindow();
        // A transparent window background lets the shape drawn by the layout show, instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        MaterialCheckBox autoModeCautionCheckBox = autoModeCautionDialog.findViewById(R.id.caution_checkbox);
        autoModeCautionCheckBox.setChecked(isChecked);
        autoModeCautionCheckBox.setOnCheckedChangeListener(new CautionCheckListener(this));
        autoModeCautionDialog.show();
    }

    /**
     * Asks the user to confirm a move to an auto level. The target level appears on the dialog's
     * button, and confirming passes the level to ScenarioConfirmListener with the value 0.
     */
    public final void showAutoModeDialog(int targetLevel) {
        final Dialog autoModeDialog = new Dialog(getActivity());
        autoModeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable like the caution dialog. Cancel and dismiss both carry code 1, while the
        // manual dialogs use their own codes.
        autoModeDialog.setCancelable(true);
        autoModeDialog.setContentView(R.layout.auto_mode_dialog);

        autoModeDialog.setOnCancelListener(new DialogCancelListener(1, this));

        autoModeDialog.setOnDismissListener(new DialogDismissListener(1, this));

        Window window = autoModeDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton cancelBtn = autoModeDialog.findViewById(R.id.btn_cancel);
        MaterialButton btn = autoModeDialog.findViewById(R.id.btn_scenario);
        MaterialTextView noticeText = autoModeDialog.findViewById(R.id.mtv_scenario_setting_notice);
        MaterialButton confirmBtn = autoModeDialog.findViewById(R.id.btn_confirm);

        cancelBtn.setOnClickListener(new DialogButtonListener(autoModeDialog, 9));

        // For example, with autoLevel 3 a target of 4 shows the increase text, and a target of 3
        // or lower shows the decrease text.
        btn.setText(String.valueOf(targetLevel));
        // The notice text compares the requested level with autoLevel, the last level reported by
        // the device. It shows the increase text only for strictly higher levels.
        noticeText.setText(targetLevel > autoLevel ? R.string.auto_notice_increase : R.string.auto_notice_decrease);

        confirmBtn.setOnClickListener(new ScenarioConfirmListener(targetLevel, 0, autoModeDialog, this));
        autoModeDialog.show();
    }

    /**
     * Confirms switching to one of the six activity presets, 0 for biking to 5 for fishing. The
     * icon is chosen from the scenario, and confirming passes it to ScenarioConfirmListener with
     * the value 2.
     */
    public final void showScenarioDialog(int scenario) {
        final Dialog scenarioDialog = new Dialog(getActivity());
        scenarioDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps do not close it, so only its cancel and confirm buttons do. Its
        // cancel and dismiss listeners get different codes, 4 and 5.
        scenarioDialog.setCancelable(false);
        scenarioDialog.setContentView(R.layout.manual_mode_scenario_dialog);

        scenarioDialog.setOnCancelListener(new DialogCancelListener(4, this));

        scenarioDialog.setOnDismissListener(new DialogDismissListener(5, this));

        Window window = scenarioDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton cancelBtn = scenarioDialog.findViewById(R.id.btn_scenario_cancel);
        MaterialButton confirmBtn = scenarioDialog.findViewById(R.id.btn_scenario_confirm);

        cancelBtn.setOnClickListener(new DialogButtonListener(scenarioDialog, 18));

        confirmBtn.setOnClickListener(new ScenarioConfirmListener(scenario, 2, scenarioDialog, this));

        // Stored in the shared field as well, so the image of the latest scenario dialog stays
        // reachable after this method returns.
        scenarioImage = scenarioDialog.findViewById(R.id.btn_scenario);
        // A scenario outside 0 to 5 leaves the image as the layout defines it.
        switch (scenario) {
            case 0:
                scenarioImage.setImageResource(R.drawable.biking_click_icon);
                break;
            case 1:
                scenarioImage.setImageResource(R.drawable.hiking_click_icon);
                break;
            case 2:
                scenarioImage.setImageResource(R.drawable.walking_click_icon);
                break;
            case 3:
                scenarioImage.setImageResource(R.drawable.relaxing_click_icon);
                break;
            case 4:
                scenarioImage.setImageResource(R.drawable.sitting_click_icon);
                break;
            case 5:
                scenarioImage.setImageResource(R.drawable.fishing_click_icon);
                break;
        }
        scenarioDialog.show();
    }

    /**
     * Lets the user pick a stored level for one activity. It colors only the dots inside that
     * activity's allowed range, marks the saved level, and wires the arrow and confirm buttons.
     * Confirming passes the scenario to ScenarioConfirmListener with the value 1.
     */
    public final void showScenarioSettingDialog(int scenario) {
        final Dialog scenarioSettingDialog = new Dialog(getActivity());
        scenarioSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable. Cancel and dismiss both carry code 2.
        scenarioSettingDialog.setCancelable(false);
        scenarioSettingDialog.setContentView(R.layout.manual_mode_scenario_setting_dialog);

        scenarioSettingDialog.setOnCancelListener(new DialogCancelListener(2, this));

        scenarioSettingDialog.setOnDismissListener(new DialogDismissListener(2, this));

        Window window = scenarioSettingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton btnCancel = scenarioSettingDialog.findViewById(R.id.btn_scenario_setting_cancel);
        MaterialButton btnConfirm = scenarioSettingDialog.findViewById(R.id.btn_scenario_setting_confirm);

        btnCancel.setOnClickListener(new DialogButtonListener(scenarioSettingDialog, 10));

        scenarioImage = scenarioSettingDialog.findViewById(R.id.btn_scenario_setting);
        // The notice text and image are set per scenario below. A scenario outside 0 to 5 leaves
        // both as the layout defines them.
        scenarioNoticeText = scenarioSettingDialog.findViewById(R.id.mtv_scenario_setting_notice);
        switch (scenario) {
            case 0:
                scenarioImage.setImageResource(R.drawable.biking_click_icon);
                scenarioNoticeText.setText(R.string.biking_notice);
                break;
            case 1:
                scenarioImage.setImageResource(R.drawable.hiking_click_icon);
                scenarioNoticeText.setText(R.string.hiking_notice);
                break;
            case 2:
                scenarioImage.setImageResource(R.drawable.walking_click_icon);
                scenarioNoticeText.setText(R.string.walking_notice);
                break;
            case 3:
                scenarioImage.setImageResource(R.drawable.relaxing_click_icon);
                scenarioNoticeText.setText(R.string.relaxing_notice);
                break;
            case 4:
                scenarioImage.setImageResource(R.drawable.sitting_click_icon);
                scenarioNoticeText.setText(R.string.seating_notice);
                break;
            case 5:
                scenarioImage.setImageResource(R.drawable.fishing_click_icon);
                scenarioNoticeText.setText(R.string.fishing_notice);
                break;
        }
        // Binding the dots and labels to fields lets highlightScenarioLevel and the arrow
        // listeners act on this dialog. Any dialog opened earlier loses those references.
        scenarioDot0 = scenarioSettingDialog.findViewById(R.id.sr0);
        scenarioDot1 = scenarioSettingDialog.findViewById(R.id.sr1);
        scenarioDot2 = scenarioSettingDialog.findViewById(R.id.sr2);
        scenarioDot3 = scenarioSettingDialog.findViewById(R.id.sr3);
        scenarioDot4 = scenarioSettingDialog.findViewById(R.id.sr4);
        scenarioDot5 = scenarioSettingDialog.findViewById(R.id.sr5);
        scenarioDot6 = scenarioSettingDialog.findViewById(R.id.sr6);
        scenarioDot7 = scenarioSettingDialog.findViewById(R.id.sr7);
        scenarioDot8 = scenarioSettingDialog.findViewById(R.id.sr8);
        scenarioDot9 = scenarioSettingDialog.findViewById(R.id.sr9);
        scenarioLevel0 = scenarioSettingDialog.findViewById(R.id.sn0);
        scenarioLevel1 = scenarioSettingDialog.findViewById(R.id.sn1);
        scenarioLevel2 = scenarioSettingDialog.findViewById(R.id.sn2);
        scenarioLevel3 = scenarioSettingDialog.findViewById(R.id.sn3);
        scenarioLevel4 = scenarioSettingDialog.findViewById(R.id.sn4);
        scenarioLevel5 = scenarioSettingDialog.findViewById(R.id.sn5);
        scenarioLevel6 = scenarioSettingDialog.findViewById(R.id.sn6);
        scenarioLevel7 = scenarioSettingDialog.findViewById(R.id.sn7);
        scenarioLevel8 = scenarioSettingDialog.findViewById(R.id.sn8);
        scenarioLevel9 = scenarioSettingDialog.findViewById(R.id.sn9);

        // levelLowerBound and levelUpperBound store the lowest and highest level each activity
        // allows, and dots outside that range get color_10. For example, biking allows 0 to 4 and
        // hiking 4 to 6, while seating is fixed at 0 and fishing at 9.
        switch (scenario) {
            case 0:
                // The saved level comes from the values loaded in onCreateView. Biking's default
                // of 2 sits inside its 0 to 4 range.
                selectedLevel = bikingValue;
                levelLowerBound = 0;
                levelUpperBound = 4;
                scenarioDot0.setBackgroundColor(getResources().getColor(R.color.color_0));
                scenarioDot1.setBackgroundColor(getResources().getColor(R.color.color_1));
                scenarioDot2.setBackgroundColor(getResources().getColor(R.color.color_2));
                scenarioDot3.setBackgroundColor(getResources().getColor(R.color.color_3));
                scenarioDot4.setBackgroundColor(getResources().getColor(R.color.color_4));
                scenarioDot5.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot6.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot7.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot8.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot9.setBackgroundColor(getResources().getColor(R.color.color_10));
                break;
            case 1:
                // Hiking defaults to 5, inside 4 to 6.
                selectedLevel = hikingValue;
                levelLowerBound = 4;
                levelUpperBound = 6;
                scenarioDot0.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot1.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot2.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot3.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot4.setBackgroundColor(getResources().getColor(R.color.color_4));
                scenarioDot5.setBackgroundColor(getResources().getColor(R.color.color_5));
                scenarioDot6.setBackgroundColor(getResources().getColor(R.color.color_6));
                scenarioDot7.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot8.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot9.setBackgroundColor(getResources().getColor(R.color.color_10));
                break;
            case 2:
                // Walking defaults to 7, inside 6 to 8.
                selectedLevel = walkingValue;
                levelLowerBound = 6;
                levelUpperBound = 8;
                scenarioDot0.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot1.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot2.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot3.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot4.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot5.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot6.setBackgroundColor(getResources().getColor(R.color.color_6));
                scenarioDot7.setBackgroundColor(getResources().getColor(R.color.color_7));
                scenarioDot8.setBackgroundColor(getResources().getColor(R.color.color_8));
                scenarioDot9.setBackgroundColor(getResources().getColor(R.color.color_10));
                break;
            case 3:
                // Relaxing defaults to 1, inside 0 to 2.
                selectedLevel = relaxingValue;
                levelLowerBound = 0;
                levelUpperBound = 2;
                scenarioDot0.setBackgroundColor(getResources().getColor(R.color.color_0));
                scenarioDot1.setBackgroundColor(getResources().getColor(R.color.color_1));
                scenarioDot2.setBackgroundColor(getResources().getColor(R.color.color_2));
                scenarioDot3.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot4.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot5.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot6.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot7.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot8.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot9.setBackgroundColor(getResources().getColor(R.color.color_10));
                break;
            case 4:
                // Seating's range is the single level 0, so lower and upper bounds match.
                selectedLevel = seatingValue;
                levelLowerBound = 0;
                levelUpperBound = 0;
                scenarioDot0.setBackgroundColor(getResources().getColor(R.color.color_0));
                scenarioDot1.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot2.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot3.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot4.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot5.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot6.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot7.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot8.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot9.setBackgroundColor(getResources().getColor(R.color.color_10));
                break;
            case 5:
                // Fishing's range is the single level 9.
                selectedLevel = fishingValue;
                levelLowerBound = 9;
                levelUpperBound = 9;
                scenarioDot0.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot1.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot2.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot3.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot4.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot5.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot6.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot7.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot8.setBackgroundColor(getResources().getColor(R.color.color_10));
                scenarioDot9.setBackgroundColor(getResources().getColor(R.color.color_9));
                break;
        }

        // Marks the saved level. The scenario cases above all set selectedLevel; a scenario
        // outside 0 to 5 leaves the value from the last dialog, and a level outside 0 to 9 marks
        // nothing.
        highlightScenarioLevel(selectedLevel);

        ImageButton scenarioLeftArrow = scenarioSettingDialog.findViewById(R.id.btn_ms_arrow_left);
        ImageButton scenarioRightArrow = scenarioSettingDialog.findViewById(R.id.btn_ms_arrow_right);

        // The arrow listeners get this fragment and a code, and the bounds set above are stored on
        // the fragment for them.
        scenarioLeftArrow.setOnClickListener(new MenuActionClickListener(this, 13));

        scenarioRightArrow.setOnClickListener(new ModeSelectClickListener(this, 15));

        btnConfirm.setOnClickListener(new ScenarioConfirmListener(scenario, 1, scenarioSettingDialog, this));

        scenarioSettingDialog.show();
    }

    /**
     * Confirms use of custom preset slot level, 0 to 5, which is shown to the user as 1 to 6.
     * Confirming passes customType and the slot to TerminalSettingListener.
     */
    public final void showCustomDialog(int level, int customType) {
        final Dialog customDialog = new Dialog(getActivity());
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable. Cancel and dismiss both carry code 0.
        customDialog.setCancelable(false);
        customDialog.setContentView(R.layout.manual_mode_custom_dialog);

        customDialog.setOnCancelListener(new DialogCancelListener(0, this));

        customDialog.setOnDismissListener(new DialogDismissListener(0, this));

        Window window = customDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton customCancelBtn = customDialog.findViewById(R.id.btn_custom_cancel);
        customCancelBtn.setOnClickListener(new DialogButtonListener(customDialog, 8));
        MaterialButton customConfirmBtn = customDialog.findViewById(R.id.btn_custom_confirm);
        customConfirmBtn.setOnClickListener(new TerminalSettingListener(customType, level, customDialog, this));

        AppCompatButton btn = customDialog.findViewById(R.id.btn_custom);
        // The slot number shown is one more than level. A level outside 0 to 5 leaves the button
        // text as the layout defines it.
        switch (level) {
            case 0:
                btn.setText("1");
                break;
            case 1:
                btn.setText("2");
                break;
            case 2:
                btn.setText("3");
                break;
            case 3:
                btn.setText("4");
                break;
            case 4:
                btn.setText("5");
                break;
            case 5:
                btn.setText("6");
                break;
        }
        customDialog.show();
    }

    /**
     * Edits custom slot level, 0 to 5. It shows the saved level and label, lets the arrows move
     * across the full range 0 to 9, and saves through PresetSaveClickListener.
     */
    public final void showCustomSettingDialog(int level) {
        final Dialog customSettingDialog = new Dialog(getActivity());
        customSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable. Its cancel listener uses code 5 and its dismiss listener code 6.
        customSettingDialog.setCancelable(false);
        customSettingDialog.setContentView(R.layout.manual_mode_custom_setting_dialog);

        customSettingDialog.setOnCancelListener(new DialogCancelListener(5, this));

        customSettingDialog.setOnDismissListener(new DialogDismissListener(6, this));

        Window window = customSettingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageButton btnCancel = customSettingDialog.findViewById(R.id.btn_custom_setting_cancel);
        btnCancel.setOnClickListener(new DialogButtonListener(customSettingDialog, 19));

        customSettingButton = customSettingDialog.findViewById(R.id.btn_custom_setting);
        TextInputLayout textInputLayout = customSettingDialog.findViewById(R.id.textField_custom_text);
        // getDisplayLanguage names the language in the default locale's own language, so a Chinese
        // locale yields "中文" and an English one "English". Those get limits of 5 and 11
        // characters, and any other language keeps the counter the layout defines.
        String currentLanguage = Locale.getDefault().getDisplayLanguage();
        if (currentLanguage.equals("中文")) {
            textInputLayout.setCounterMaxLength(5);
        } else if (currentLanguage.equals("English")) {
            textInputLayout.setCounterMaxLength(11);
        }

        // Each slot shows its number, loads its saved level into selectedLevel and prefills its
        // saved label. A level outside 0 to 5 leaves selectedLevel from the previous dialog and
        // the field empty.
        switch (level) {
            case 0:
                customSettingButton.setText("1");
                // The default is 0 here but -1 in onCreateView, so a slot that was never saved opens
                // at level 0.
                selectedLevel = preferences.getInt("custom 1 value", 0);
                // requireNonNull turns a text layout without an edit text into an immediate
                // exception here.
                Objects.requireNonNull(textInputLayout.getEditText()).setText(customText1);
                break;
            case 1:
                customSettingButton.setText("2");
                selectedLevel = preferences.getInt("custom 2 value", 0);
                Objects.requireNonNull(textInputLayout.getEditText()).setText(customText2);
                break;
            case 2:
                customSettingButton.setText("3");
                selectedLevel = preferences.getInt("custom 3 value", 0);
                Objects.requireNonNull(textInputLayout.getEditText()).setText(customText3);
                break;
            case 3:
                customSettingButton.setText("4");
                selectedLevel = preferences.getInt("custom 4 value", 0);
                Objects.requireNonNull(textInputLayout.getEditText()).setText(customText4);
                break;
            case 4:
                customSettingButton.setText("5");
                selectedLevel = preferences.getInt("custom 5 value", 0);
                Objects.requireNonNull(textInputLayout.getEditText()).setText(customText5);
                break;
            case 5:
                customSettingButton.setText("6");
                selectedLevel = preferences.getInt("custom 6 value", 0);
                Objects.requireNonNull(textInputLayout.getEditText()).setText(customText6);
                break;
        }
        // As in the scenario dialog, the dots and labels are kept in fields, so
        // highlightCustomLevel and the arrow listeners reach this dialog.
        customDot0 = customSettingDialog.findViewById(R.id.cr0);
        customDot1 = customSettingDialog.findViewById(R.id.cr1);
        customDot2 = customSettingDialog.findViewById(R.id.cr2);
        customDot3 = customSettingDialog.findViewById(R.id.cr3);
        customDot4 = customSettingDialog.findViewById(R.id.cr4);
        customDot5 = customSettingDialog.findViewById(R.id.cr5);
        customDot6 = customSettingDialog.findViewById(R.id.cr6);
        customDot7 = customSettingDialog.findViewById(R.id.cr7);
        customDot8 = customSettingDialog.findViewById(R.id.cr8);
        customDot9 = customSettingDialog.findViewById(R.id.cr9);
        customLevel0 = customSettingDialog.findViewById(R.id.cn0);
        customLevel1 = customSettingDialog.findViewById(R.id.cn1);
        customLevel2 = customSettingDialog.findViewById(R.id.cn2);
        customLevel3 = customSettingDialog.findViewById(R.id.cn3);
        customLevel4 = customSettingDialog.findViewById(R.id.cn4);
        customLevel5 = customSettingDialog.findViewById(R.id.cn5);
        customLevel6 = customSettingDialog.findViewById(R.id.cn6);
        customLevel7 = customSettingDialog.findViewById(R.id.cn7);
        customLevel8 = customSettingDialog.findViewById(R.id.cn8);
        customLevel9 = customSettingDialog.findViewById(R.id.cn9);

        // Custom slots allow every level. Setting both bounds here replaces any narrower range
        // left by an earlier scenario dialog.
        levelLowerBound = 0;
        levelUpperBound = 9;

        // Marks the saved level, or level 0 for a slot never saved, as the preference read above
        // defaults to 0.
        highlightCustomLevel(selectedLevel);

        ImageButton customLeftArrow = customSettingDialog.findViewById(R.id.btn_mc_arrow_left);
        ImageButton customRightArrow = customSettingDialog.findViewById(R.id.btn_mc_arrow_right);

        // The arrow listeners use their own codes, apart from those the scenario dialog's arrows
        // use.
        customLeftArrow.setOnClickListener(new MenuActionClickListener(this, 15));

        customRightArrow.setOnClickListener(new ModeSelectClickListener(this, 17));

        MaterialButton customSettingConfirmButton = customSettingDialog.findViewById(R.id.btn_custom_setting_confirm);
        // The save listener receives the text field, the slot and the dialog, so it can read the
        // new label and close the dialog itself.
        customSettingConfirmButton.setOnClickListener(new PresetSaveClickListener(this, textInputLayout, level, customSettingDialog));

        customSettingDialog.show();
    }
}
