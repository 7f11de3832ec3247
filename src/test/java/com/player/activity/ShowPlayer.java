package com.player.activity;

import app.player.model.ChannelGroup;
import app.player.model.ChannelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the player under Robolectric and prints what its screen shows (see README). */
@RunWith(RobolectricTestRunner.class)
public class ShowPlayer {

    @Test
    public void show() {
        PlayerActivity activity = Player.start();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Playing: " + PlayerActivity.channelList.getCurrentChannel().name + " at " + activity.videoView.url
                + " (decoder " + activity.videoView.codecType + ", hardware " + activity.videoView.hardwareDecode + ")");
        for (ChannelGroup group : PlayerActivity.channelList) {
            System.out.println("Group: " + group.name + " (" + group.channels.size() + " channels)");
        }
    }
}
