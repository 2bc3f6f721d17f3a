/*
 * Tests NetworkConnection.CheckInternet against Robolectric's connectivity shadow. Filling or
 * emptying the wifi and mobile slots one step at a time shows that one connected slot is enough,
 * and that neither slot connected, or an empty slot, gives false.
 */
package com.syvilix.lucas2wheeler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import network.NetworkConnection;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectionTest {

    @Test
    public void wifiOrMobileCountsAndNeitherDoesNot() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo disconnected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        // The mobile slot starts empty, so the first true comes from wifi alone.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        assertTrue(new NetworkConnection(context).CheckInternet());

        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, disconnected);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected);
        assertTrue(new NetworkConnection(context).CheckInternet());

        // Both slots now hold a disconnected info, so the result is false.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, disconnected);
        assertFalse(new NetworkConnection(context).CheckInternet());
        // An empty wifi slot next to a disconnected mobile slot is also false.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(new NetworkConnection(context).CheckInternet());
    }
}
