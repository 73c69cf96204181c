/*
 * Hosts the fragment manager for each activity. onCreate builds it around the view model kept over
 * a configuration change and restores the fragment state saved in onSaveInstanceState. Each
 * lifecycle hook then sends it a state number, moving fragments up after the activity starts or
 * resumes and down before it pauses or stops. attachBaseContext and the entry in
 * LocaleManager.activities let a language change recreate the activity in the new locale. Once a
 * toolbar is set through the delegate, options menus are filled straight onto it from the
 * fragments.
 */
package appcompat;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.FragmentManagerViewModel;

import localization.LocaleManager;

/**
 * Base of the app's activities: hosts the fragments in mFragments, runs them through their hooks
 * with the activity, makes a toolbar the action bar, and applies the app's chosen locale.
 */
public class CompatActivity extends Activity {
    /**
     * Built in onCreate; every later hook reaches the fragment manager through it, so none of them
     * may run before onCreate.
     */
    public FragmentController mFragments;
    /**
     * Null until setSupportActionBar; while null, invalidateOptionsMenu keeps the platform
     * behaviour.
     */
    private Toolbar actionBarToolbar;

    /** Makes a toolbar the action bar; its navigation icon calls onSupportNavigateUp. */
    public final class Delegate {
        public void setSupportActionBar(Toolbar toolbar) {
            // Stored so invalidateOptionsMenu can fill this toolbar's menu itself.
            actionBarToolbar = toolbar;
            setActionBar(toolbar);
            toolbar.setNavigationOnClickListener(view -> onSupportNavigateUp());
        }

        public ActionBar getSupportActionBar() {
            // The activity's action bar as the platform reports it, which is the toolbar once
            // setSupportActionBar has run.
            return getActionBar();
        }
    }

    private final Delegate delegate = new Delegate();

    public Delegate getDelegate() {
        return delegate;
    }

    public boolean onSupportNavigateUp() {
        // false means the up press was not handled; subclasses override this to act on it.
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before the activity loads any resources, so they come in the
        // locale stored by LocaleManager.
        super.attachBaseContext(LocaleManager.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so LocaleManager.applyLocales can recreate this activity; onDestroy removes
        // it again.
        LocaleManager.activities.add(this);
        // The view model is the one onRetainNonConfigurationInstance returned from the previous
        // instance; on a first start getLastNonConfigurationInstance gives null.
        mFragments = new FragmentController(new FragmentHostCallback(
                new FragmentManagerImpl(this, (FragmentManagerViewModel) getLastNonConfigurationInstance())));
        // Restores only when the bundle holds the list that onSaveInstanceState wrote under the
        // same "fragments" key.
        if (savedInstanceState != null && savedInstanceState.containsKey("fragments")) {
            mFragments.mHost.mFragmentManager.restoreAllState(savedInstanceState.getParcelableArrayList("fragments"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fragments move up after super, so the activity has started first.
        mFragments.mHost.mFragmentManager.dispatchState(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.mHost.mFragmentManager.dispatchState(7);
    }

    @Override
    protected void onPause() {
        // Sends the same state as onStart, before super, so fragments step down ahead of the
        // activity pausing.
        mFragments.mHost.mFragmentManager.dispatchState(5);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Fragments move down before super, mirroring onPause.
        mFragments.mHost.mFragmentManager.dispatchState(1);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written after super so the platform's own state is already in outState; onCreate reads
        // this key back.
        outState.putParcelableArrayList("fragments", mFragments.mHost.mFragmentManager.saveAllState());
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Passed to the next instance, which reads it through getLastNonConfigurationInstance in
        // onCreate.
        return mFragments.mHost.mFragmentManager.mNonConfig;
    }

    @Override
    protected void onDestroy() {
        // Tells the manager whether the activity is being destroyed only to be recreated for a
        // configuration change.
        mFragments.mHost.mFragmentManager.dispatchDestroy(isChangingConfigurations());
        LocaleManager.activities.remove(this);
        super.onDestroy();
    }

    /** Fills the toolbar's menu at once, so the fragments hold their menu as soon as they show. */
    @Override
    public void invalidateOptionsMenu() {
        if (actionBarToolbar == null) {
            super.invalidateOptionsMenu();
            return;
        }
        Menu menu = actionBarToolbar.getMenu();
        // Cleared first so items from the previous fill are not added twice.
        menu.clear();
        // A false result means no menu should show, so anything the fragments already added is
        // removed again.
        if (!onCreateOptionsMenu(menu)) menu.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The fragments decide the menu; invalidateOptionsMenu uses this result to keep or clear
        // the toolbar's items.
        return mFragments.mHost.mFragmentManager.dispatchCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true if a fragment handled the item.
        return mFragments.mHost.mFragmentManager.dispatchOptionsItemSelected(item);
    }
}
