package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;

import app.player.menu.DeviceInfoPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.P2pEngine;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    static void back(PlayerActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Player.idleUntil(() -> true);
    }

    @Test
    public void startReadsTheListAndPlaysTheFirstChannel() {
        PlayerActivity activity = Player.start();
        assertEquals(2, PlayerActivity.channelList.size());
        assertEquals("央视频道", PlayerActivity.channelList.get(0).name);
        assertTrue(activity.videoView.playing);
        assertEquals("http://live.example/news/1.m3u8", activity.videoView.url);
        // Media codec choice 0: type 2, software.
        assertEquals(2, activity.videoView.codecType);
        assertFalse(activity.videoView.hardwareDecode);
    }

    @Test
    public void p2pStartsOnLaunchWhileOn() {
        P2pEngine.started = false;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("useP2p", true).commit();
        Player.start();
        assertTrue(P2pEngine.started);
    }

    @Test
    public void backOpensTheDevicePanel() {
        ShadowBuild.setBrand("brand");
        ShadowBuild.setModel("model");
        ShadowBuild.setManufacturer("maker");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "0123");
        PlayerActivity activity = Player.start();
        back(activity);
        DeviceInfoPopup panel = activity.deviceInfo;
        assertTrue(panel.popupWindow.isShowing());
        assertTrue(panel.addressText.getText().toString().matches("传源地址：.+:9889"));
        assertEquals("型号：model", panel.modelText.getText().toString());
        assertEquals("设备码：1946544A6B9597E72C41739F24E11494", panel.deviceCodeText.getText().toString());
        assertEquals("版本：1.0", panel.versionText.getText().toString());
        assertEquals("直播", panel.titleText.getText().toString());

        panel.settingsButton.performClick();
        assertFalse(panel.popupWindow.isShowing());
        assertFalse(activity.videoView.playing);
        back(activity);
        activity.deviceInfo.exitButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quickExitEndsAtOnce() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("quickExitStyle", true).commit();
        PlayerActivity activity = Player.start();
        back(activity);
        assertTrue(activity.isFinishing());
        assertNull(activity.deviceInfo);
    }
}
