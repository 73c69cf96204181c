/*
 * Checks a cold launch under Robolectric: the started MainActivity must hold a DeviceListFragment
 * under the "devices" tag, show the empty-list text in its fragment container, and have one
 * toolbar menu item.
 */
package com.talrenia.prostride;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.devices.DeviceListFragment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() {
        Phone.ready();
    }

    @Test
    public void launcherReachesDeviceList() throws Exception {
        MainActivity main = Phone.startApp().get();
        assertTrue(main.mFragments.mHost.mFragmentManager.findFragmentByTag("devices") instanceof DeviceListFragment);
        assertTrue(Phone.texts(main.findViewById(R.id.fragment)).contains("<no bluetooth devices found>"));
        assertEquals(1, main.toolbar.getMenu().size());
    }
}
