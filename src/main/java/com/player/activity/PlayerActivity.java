/*
 * Drives playback. onCreate sets the metrics and views, then loads the chosen interface's channel
 * list on a worker thread. setChannelData is reached from that load or from a list posted to the
 * web server; it rebuilds the shared ChannelList, refreshes the menus and plays. Choices made in
 * the menus come back through the static helpers, which call play or loadChannels. Most state is
 * static and tied to the last created activity, held in instance.
 */
package com.player.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.player.common.AppConstants;
import app.player.menu.ChannelListMenu;
import app.player.menu.DeviceInfoPopup;
import app.player.menu.ScreenMetrics;
import app.player.menu.SettingsPopup;
import app.player.model.ChannelGroup;
import app.player.model.ChannelList;
import app.settings.media.CodecPrefs;

import com.player.xiaochuan.R;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import okio.Buffer;
import okio.Okio;
import okio.Source;
import setting.MySettings;
import standin.P2pEngine;
import standin.VideoView;

/**
 * The player: plays the current channel full screen. MENU opens the settings, OK the channel menu
 * and BACK the device panel, or exits at once in the quick exit style.
 */
public class PlayerActivity extends Activity {

    public static final String TAG = "PlayerActivity";

    /**
     * The last created activity, which the web server hands posted data to.
     */
    public static PlayerActivity instance;
    /**
     * Null until the first load finishes; onKeyDown checks for that.
     */
    public static ChannelList channelList;
    /**
     * The unfiltered data, hidden categories included.
     */
    public static List<ChannelGroup> channelData;
    /** The web server of "开启传源", started once. */
    public static NanoHTTPD webServer;

    public VideoView videoView;
    public VideoView windowVideoView;
    public SettingsPopup settingsPopup;
    public ChannelListMenu channelMenu;
    public DeviceInfoPopup deviceInfo;

    /**
     * Connects the settings popup to this activity and keeps only the activity reference.
     */
    public static class SettingsCallback implements SettingsPopup.SettingsListener {
        public PlayerActivity activity;

        public SettingsCallback(PlayerActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Must come before any menu is built, since the column widths read screenSize.
        ScreenMetrics.init(this);
        setContentView(R.layout.layout001d);
        videoView = findViewById(R.id.videoView);
        windowVideoView = findViewById(R.id.windowVideoView);
        // The load runs in the background, so channelList stays null until it completes.
        loadChannels();
        // The web server and P2P start only when they are enabled at creation.
        if (MySettings.get().isUseWebDiy()) {
            startWebDiy(this);
        }
        if (MySettings.get().isUseP2P()) {
            startP2p(this);
        }
    }

    /** Reads the channel list of the chosen interface off the main thread, then shows and plays it. */
    public void loadChannels() {
        int choice = MySettings.get().getInterface();
        // The preference "interfaceN" overrides the default address. choice must be 0 to 3 to
        // index the defaults.
        String address = MySettings.get().preferences().getString("interface" + choice, AppConstants.interfaces[choice]);
        // Android forbids network reads on the main thread, hence the worker thread.
        new Thread(() -> {
            // try-with-resources closes the stream whether the read succeeds or fails.
            try (Source source = Okio.source(new URL(address).openStream())) {
                Buffer buffer = new Buffer();
                // Reads up to 8192 bytes at a time until read returns -1 at the end.
                while (source.read(buffer, 8192) != -1) {
                    // Reads to the end.
                }
                // The text is decoded as UTF-8. Any read or parse error goes to the catch, which
                // leaves the earlier data in place.
                List<ChannelGroup> data = ChannelList.parse(buffer.readUtf8());
                // Views may be changed only on the UI thread.
                runOnUiThread(() -> setChannelData(data));
            } catch (Exception e) {
                // A failure is only logged, so on the first start nothing plays.
                Log.e(TAG, "Cannot read the channel list at " + address, e);
            }
        }).start();
    }

    /** Makes data the channel data, reloads the menus and plays its first channel. */
    public void setChannelData(List<ChannelGroup> data) {
        channelData = data;
        // The new filtered list starts at its first group and first channel.
        channelList = new ChannelList(data);
        ChannelList.sourceIndex = 0;
        // The menus are bound to the new list before playback starts.
        reloadChannelList();
        play(videoView);
    }

    /** Plays address ChannelList.sourceIndex of the current channel with the saved decoder. */
    public void play(VideoView view) {
        // Nothing plays when no group is visible.
        if (channelList.isEmpty()) {
            // Every category is hidden.
            return;
        }
        // The codec preferences are read on every play, so a saved change applies to the next
        // play.
        CodecPrefs codecPrefs = new CodecPrefs(this);
        int codecType = codecPrefs.getCodecType();
        // Plays the current channel's address at sourceIndex.
        view.play(channelList.getCurrentChannel().urls.get(ChannelList.sourceIndex), codecType, codecPrefs.isHardwareDecode());
        // The saved scale is applied once play has been called.
        view.setScreenScale(MySettings.get().getScreenScale());
    }

    public static void switchSource(PlayerActivity activity) {
        // Always plays on the full-screen view.
        activity.play(activity.videoView);
    }

    public void restartPlayback() {
        // The current stream is stopped before the same address plays again.
        videoView.stopPlayback();
        play(videoView);
    }

    public void stopPlayback() {
        videoView.stopPlayback();
    }

    /** Makes the menus show the current channelList. */
    public void reloadChannelList() {
        // The settings popup only gets the new list reference, while the channel menu is rebuilt
        // at once.
        if (settingsPopup != null) {
            settingsPopup.dataSource = channelList;
        }
        if (channelMenu != null) {
            channelMenu.reload(channelList);
        }
    }

    public static void selectFirstInterface(PlayerActivity activity) {
        // The four helpers pass fixed choices 0 to 3, which match AppConstants.interfaces.
        selectInterface(activity, 0);
    }

    public static void selectSecondInterface(PlayerActivity activity) {
        selectInterface(activity, 1);
    }

    public static void selectThirdInterface(PlayerActivity activity) {
        selectInterface(activity, 2);
    }

    public static void selectFourthInterface(PlayerActivity activity) {
        selectInterface(activity, 3);
    }

    private static void selectInterface(PlayerActivity activity, int choice) {
        // Saved first, because loadChannels reads the choice back from the preferences.
        MySettings.get().saveInterface(choice);
        activity.loadChannels();
    }

    public static void enterWindowMode(PlayerActivity activity) {
        // The window view is shown and plays the current address; videoView is not stopped here.
        activity.windowVideoView.setVisibility(View.VISIBLE);
        activity.play(activity.windowVideoView);
    }

    /** Starts the web server on port 9889: GET gives a form, a posted channel list becomes the data. */
    public static void startWebDiy(PlayerActivity activity) {
        // Once a server exists, later calls do nothing.
        if (webServer != null) {
            return;
        }
        webServer = new NanoHTTPD(9889) {
            @Override
            public Response serve(IHTTPSession session) {
                // Any request other than POST gets the form.
                if (session.getMethod() != Method.POST) {
                    return newFixedLengthResponse("<html><body><form method=\"post\">"
                            + "<textarea name=\"channels\" rows=\"20\" cols=\"80\"></textarea><br>"
                            + "<input type=\"submit\" value=\"提交\"></form></body></html>");
                }
                try {
                    // In NanoHTTPD, parseBody must run before getParms includes the posted form
                    // fields.
                    session.parseBody(new HashMap<>());
                    // A missing or malformed "channels" field ends in the catch, which answers
                    // with status 400.
                    List<ChannelGroup> data = ChannelList.parse(session.getParms().get("channels"));
                    // serve runs on a server thread, so the data is handed to the UI thread of
                    // instance, not of the activity passed in.
                    instance.runOnUiThread(() -> instance.setChannelData(data));
                    return newFixedLengthResponse("OK");
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "Bad channel list: " + e);
                }
            }
        };
        try {
            // If start fails, for example because the port is taken, webServer is cleared so that
            // a later call tries again.
            webServer.start();
        } catch (IOException e) {
            Log.e(TAG, "Cannot start the web server", e);
            webServer = null;
        }
    }

    public static void startP2p(PlayerActivity activity) {
        // The activity argument is not used.
        P2pEngine.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Both menus need a list to show.
                if (channelList == null) {
                    // The channel list is still being read.
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // The settings popup is built once and reused.
                    if (settingsPopup == null) {
                        settingsPopup = new SettingsPopup(this, channelList);
                        settingsPopup.listener = new SettingsCallback(this);
                    }
                    settingsPopup.showPopup();
                } else {
                    // The channel menu is built once, so its static indexes keep their values
                    // between openings.
                    if (channelMenu == null) {
                        channelMenu = new ChannelListMenu(this, channelList);
                    }
                    channelMenu.show();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // BACK closes the activity at once.
                if (MySettings.get().isQuickExitStyle()) {
                    finish();
                } else {
                    // A new device panel is built on every BACK.
                    deviceInfo = new DeviceInfoPopup(this);
                    deviceInfo.popupWindow = new PopupWindow(deviceInfo.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    // Choosing to exit in the panel finishes the activity.
                    deviceInfo.exitListener = this::finish;
                    deviceInfo.popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                return true;
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
