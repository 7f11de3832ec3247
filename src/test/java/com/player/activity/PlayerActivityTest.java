package com.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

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
}
