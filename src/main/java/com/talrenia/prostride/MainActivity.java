/*
 * Hosts the toolbar and one fragment container. It opens TerminalFragment when a saved device
 * address is marked bound, and DeviceListFragment otherwise. The navigation button and the back
 * key drive a menuOpen flag, mirrored into the "config" preferences as isMenuOpen. While the menu
 * is open, both of them clear a set isPrivacyShow flag instead of closing the menu. A back press
 * with the menu closed asks the user to confirm leaving.
 */
package com.talrenia.prostride;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import appcompat.CompatActivity;
import app.devices.CancelButtonListener;
import app.devices.DeviceListFragment;
import app.devices.NoticeOkListener;

public class MainActivity extends CompatActivity implements FragmentManager.OnBackStackChangedListener{
    public Toolbar toolbar;
    public Boolean menuOpen = false;
    public Boolean privacyShown = false;
    public SharedPreferences preferences;
    public Boolean bound = false;
    public String macAddress = "";


    @Override
    public void onBackStackChanged(){
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Rereads all three flags from preferences on each press. Example: with isPrivacyShow
        // false and the menu closed, menuOpen toggles to true, the forward arrow is shown and
        // isMenuOpen is saved as true. With isPrivacyShow true and the menu open, menuOpen stays
        // true and only isPrivacyShow is reset to false.
        macAddress = this.preferences.getString("macAddress", "");
        bound = this.preferences.getBoolean("bound", false);
        privacyShown = this.preferences.getBoolean("isPrivacyShow", false);

        if(!privacyShown) menuOpen = !menuOpen;
        if (menuOpen) {
            toolbar.setNavigationIcon(R.drawable.ic_round_arrow_forward_ios_24);
            if (privacyShown) {
                privacyShown = false;
                preferences.edit().putBoolean("isPrivacyShow", privacyShown).apply();
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_round_menu_24);
        }
        preferences.edit().putBoolean("isMenuOpen", menuOpen).apply();

        return true;
    }
    public static final int DEFAULT_FLAG = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_round_menu_24);
        getDelegate().setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The manager is taken from the host's fields, and this activity is added straight to its
        // listener list, which is created first if still null.
        FragmentManager fragmentManager = mFragments.mHost.mFragmentManager;
        // register this activity as back stack listener
        if (fragmentManager.mBackStackChangeListeners == null) {
            fragmentManager.mBackStackChangeListeners = new ArrayList<>();
        }
        fragmentManager.mBackStackChangeListeners.add(this);
        // onSupportNavigateUp and onBackPressed both read preferences, so they depend on this
        // assignment in onCreate.
        preferences = getSharedPreferences("config", MODE_PRIVATE);

        // Runs only on a fresh start; after recreation the fragment manager restores the fragment
        // it already holds, so adding one here would stack a second.
        if (savedInstanceState == null){
            macAddress = this.preferences.getString("macAddress", "");
            bound = this.preferences.getBoolean("bound", false);

            BackStackRecord ft;
            // Needs both a non-empty saved address and bound set to true; the address reaches
            // TerminalFragment under the key "device".
            if(!macAddress.equals("") && bound){
                Bundle args = new Bundle();
                args.putString("device", macAddress);
                Fragment terminal = new TerminalFragment();
                terminal.setArguments(args);
                ft = new BackStackRecord(fragmentManager);
                ft.doAddOp(R.id.fragment, terminal, "terminal", 1);
            }else{
                ft = new BackStackRecord(fragmentManager);
                ft.doAddOp(R.id.fragment, new DeviceListFragment(), "devices", 1);
            }
            ft.commit();
        }

    }

    @Override
    public void onBackPressed() {
        if(!menuOpen){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertController.AlertParams params = builder.P;
            params.mMessage = getResources().getString(R.string.leave_describe);
            builder.setTitle(R.string.leave_confirm);
            params.mCancelable = true;
            builder.setPositiveButton(new NoticeOkListener(0, this));
            params.mNegativeButtonText = params.mContext.getText(R.string.cancel);
            params.mNegativeButtonListener = new CancelButtonListener(0);
            builder.show();
        }else{
            // With the menu open, a first press clears a set isPrivacyShow and leaves the menu
            // open. The next press closes the menu, saves isMenuOpen as false and restores the
            // menu icon.
            privacyShown = this.preferences.getBoolean("isPrivacyShow", false);
            if(privacyShown){
                privacyShown = false;
                preferences.edit().putBoolean("isPrivacyShow", privacyShown).apply();
            }else {
                menuOpen = false;
                preferences.edit().putBoolean("isMenuOpen", menuOpen).apply();
                toolbar.setNavigationIcon(R.drawable.ic_round_menu_24);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
