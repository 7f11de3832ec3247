package com.player.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiinfoTest {

    @Test
    public void withoutWlanAddressesTheWifiInfoAddressIsGiven() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        info.setInetAddress(InetAddress.getByName("10.0.0.5"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("10.0.0.5", Wifiinfo.getIpAddress2(context));
    }

    @Test
    public void isValidIpRefusesNullEmptyAndLoopback() {
        assertFalse(Wifiinfo.isValidIp(null));
        assertFalse(Wifiinfo.isValidIp(""));
        assertFalse(Wifiinfo.isValidIp("127.0.0.1"));
        assertTrue(Wifiinfo.isValidIp("10.0.0.5"));
    }
}
