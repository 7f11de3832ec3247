package app.player.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;

import app.player.model.Program;
import app.player.model.ProgramList;

import com.player.activity.Player;
import com.player.activity.PlayerActivity;
import com.player.xiaochuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelListMenuTest {

    PlayerActivity activity = Player.start();

    ChannelListMenu open() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Player.idleUntil(() -> true);
        return activity.channelMenu;
    }

    void keys(int... keyCodes) {
        for (int keyCode : keyCodes) {
            activity.channelMenu.menuView.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            Player.idleUntil(() -> true);
        }
    }

    @Test
    public void groupsAreListedAndStyledByFocus() {
        ChannelListMenu menu = open();
        assertTrue(menu.popup.isShowing());
        assertEquals(2, menu.groupAdapter.getItemCount());
        ChannelGroupAdapter.ChannelGroupViewHolder row = (ChannelGroupAdapter.ChannelGroupViewHolder) menu.groupColumn.findViewHolderForAdapterPosition(0);
        assertEquals("央视频道", row.nameView.getText().toString());
        assertEquals(activity.getColor(R.color.color0067), row.nameView.getCurrentTextColor());
        keys(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, ChannelListMenu.focusColumn);
        assertFalse(menu.groupColumn.findViewHolderForAdapterPosition(0).itemView.getBackground() instanceof ColorDrawable);
    }

    @Test
    public void chosenChannelPlays() {
        ChannelListMenu menu = open();
        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(1, PlayerActivity.channelList.channelIndex);
        assertEquals("http://live.example/sport/1.m3u8", activity.videoView.url);
        menu.groupColumn.findViewHolderForAdapterPosition(1).itemView.performClick();
        Player.idleUntil(() -> true);
        menu.channelColumn.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("都市台", PlayerActivity.channelList.getCurrentChannel().name);
        assertEquals("http://live.example/city/1.m3u8", activity.videoView.url);
    }

    @Test
    public void programmesShowWithTheLiveOneMarked() {
        ChannelListMenu menu = open();
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(3, menu.programAdapter.getItemCount());
        int live = menu.programAdapter.items.getLiveIndex();
        assertEquals(live, ChannelListMenu.programIndex);
        for (int i = 0; i < 3; i++) {
            View label = menu.programColumn.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id0116);
            assertEquals(i == live ? View.VISIBLE : View.GONE, label.getVisibility());
        }
        // A row bound again, as a recycling list does, to a programme without a start time keeps
        // none of the old programme's text.
        ProgramListAdapter.ProgramViewHolder row = (ProgramListAdapter.ProgramViewHolder) menu.programColumn.findViewHolderForAdapterPosition(0);
        menu.programAdapter.items.set(1, new Program("", "", ""));
        menu.programAdapter.onBindViewHolder(row, 1);
        assertEquals("", row.titleView.getText().toString());
        assertEquals("", row.subtitleView.getText().toString());
    }

    @Test
    public void liveIndexIsMinusOneOutsideTheProgrammes() {
        ProgramList programs = new ProgramList();
        assertEquals(-1, programs.getLiveIndex("12:00"));
        programs.add(new Program("08:00", "09:00", "a"));
        programs.add(new Program("09:00", "10:00", "b"));
        assertEquals(-1, programs.getLiveIndex("07:59"));
        assertEquals(1, programs.getLiveIndex("09:00"));
        assertEquals(-1, programs.getLiveIndex("10:00"));
    }
}
