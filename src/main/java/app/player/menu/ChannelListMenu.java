/*
 * Builds a popup of three RVListView columns side by side and keeps their selection in static
 * fields, which are shared by every instance and kept between openings. show() resets the focus to
 * the channel column and calls reload, which takes the group and channel indexes from the
 * ChannelList and rebuilds the adapters. Each key or click then changes an index and calls
 * refresh(), which rebinds the columns. play() writes the selection back into the ChannelList and
 * asks PlayerActivity to play it.
 */
package app.player.menu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.player.model.Channel;
import app.player.model.ChannelList;
import app.player.model.ProgramList;

import com.player.activity.PlayerActivity;
import com.player.views.RVListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel menu: column 0 the groups, 1 the channels of the chosen group, 2 the programmes of
 * the chosen channel. D-pad left and right move the focus between the columns, up and down the
 * selection in the focused column; OK or a click on a channel plays it.
 */
public class ChannelListMenu {

    /**
     * Which column has focus, 0 to 2. The channel adapter's focused() reads it each time a row is
     * bound.
     */
    public static int focusColumn = 1;
    /**
     * Selection indexes of the three columns. groupIndex indexes the filtered ChannelList, not the
     * raw channel data.
     */
    public static int groupIndex = 0;
    public static int channelIndex = 0;
    public static int programIndex = 0;

    public PlayerActivity activity;
    public ChannelList channels;
    public LinearLayout menuView;
    public RVListView groupColumn, channelColumn, programColumn;
    public ChannelGroupAdapter groupAdapter;
    public SettingsGroupAdapter channelAdapter;
    public ProgramListAdapter programAdapter;
    public PopupWindow popup;

    public ChannelListMenu(PlayerActivity activity, ChannelList channels) {
        this.activity = activity;
        menuView = new LinearLayout(activity);
        // An alpha of 204 out of 255 gives a black backdrop that is about 80% opaque.
        menuView.setBackgroundColor(Color.argb(204, 0, 0, 0));
        // The layout must be focusable so that its key listener receives D-pad keys; show()
        // requests the focus.
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        // Widths are fractions of the screen width: on a 1920 px screen the columns are 320, 384
        // and 640 px. ScreenMetrics.init must have run first, or every width is 0.
        groupColumn = addColumn(ScreenMetrics.screenSize.x / 6);
        channelColumn = addColumn(ScreenMetrics.screenSize.x / 5);
        programColumn = addColumn(ScreenMetrics.screenSize.x / 3);
        // Only key-down events are handled. onKey returns false for keys it ignores, so those get
        // the default handling.
        menuView.setOnKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN && onKey(keyCode));
        // show() fills the columns.
        this.channels = channels;
    }

    /**
     * Each call appends a full-height column to the row, so the order of the calls fixes the
     * column order from left to right.
     */
    private RVListView addColumn(int width) {
        RVListView list = new RVListView(activity, null);
        menuView.addView(list, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    /** Shows channels, with the current channel selected. */
    public void reload(ChannelList channels) {
        this.channels = channels;
        // Taking the list's indexes makes the menu open on the channel that is playing.
        groupIndex = channels.groupIndex;
        channelIndex = channels.channelIndex;
        groupAdapter = new ChannelGroupAdapter(activity, channels);
        // A chosen group row becomes the group, its first channel is selected and the columns are
        // rebuilt.
        groupAdapter.listener = position -> {
            groupIndex = position;
            channelIndex = 0;
            refresh();
        };
        groupColumn.setAdapter(groupAdapter);
        refresh();
    }

    /** Binds the group column again and fills the channel and programme columns of the choice. */
    public void refresh() {
        // The group rows are rebound so that their style follows the new focus and selection.
        groupAdapter.notifyDataSetChanged();
        List<String> names = new ArrayList<>();
        // Every category may be hidden, or a group empty, and then the columns after it are empty.
        ProgramList programs = new ProgramList();
        // On an empty list, get(groupIndex) would throw, so the channel names stay empty.
        if (!channels.isEmpty()) {
            for (Channel channel : channels.get(groupIndex).channels) {
                names.add(channel.name);
            }
        }
        // In an empty group, channelIndex 0 is not below the size, so programs stays empty.
        if (channelIndex < names.size()) {
            programs = channels.get(groupIndex).channels.get(channelIndex).programs;
        }
        // Reuses the settings title adapter but overrides focused() and selected() to read this
        // menu's fields instead of SettingsPopup's.
        channelAdapter = new SettingsGroupAdapter(activity, names) {
            @Override
            public boolean focused() {
                return focusColumn == 1;
            }

            @Override
            public int selected() {
                return channelIndex;
            }
        };
        // A click on a channel both selects it and plays it.
        channelAdapter.clickListener = position -> {
            channelIndex = position;
            play();
        };
        channelColumn.setAdapter(channelAdapter);
        // While the programme column has focus, programIndex keeps the user's place. Otherwise it
        // is reset. A live index of -1 (nothing on air) becomes 0. With 08:00–09:00 and
        // 09:00–10:00 at 09:30, it becomes 1.
        if (focusColumn != 2) {
            // The programme column is entered at the programme on air.
            programIndex = Math.max(0, programs.getLiveIndex());
        }
        programAdapter = new ProgramListAdapter(activity, programs);
        programColumn.setAdapter(programAdapter);
    }

    public boolean onKey(int keyCode) {
        // With no visible groups, navigation is refused and the key goes to the default handling.
        if (channels.isEmpty()) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Clamped to the range 0 to 2. Pressing left on the group column keeps it there
                // but still refreshes.
                focusColumn = Math.max(0, focusColumn - 1);
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                focusColumn = Math.min(2, focusColumn + 1);
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
                if (focusColumn == 0) {
                    // Moving to another group starts again at its first channel.
                    groupIndex = moved(groupIndex, groupAdapter.getItemCount(), step);
                    channelIndex = 0;
                } else if (focusColumn == 1) {
                    channelIndex = moved(channelIndex, channelAdapter.getItemCount(), step);
                } else {
                    programIndex = moved(programIndex, programAdapter.getItemCount(), step);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // OK plays whatever the group and channel indexes hold, whichever column has
                // focus. play() refreshes by itself, so the method returns here.
                play();
                return true;
            default:
                return false;
        }
        // Every handled navigation key rebuilds the columns to show the new state.
        refresh();
        return true;
    }

    /** index moved by step, kept within the count rows of its column. */
    private static int moved(int index, int count, int step) {
        // Keeps the index within 0 to count − 1. With count 5, index 4 and step +1 it stays 4, and
        // index 0 with step −1 stays 0. A count of 0 gives min −1, then max 0.
        return Math.max(0, Math.min(count - 1, index + step));
    }

    /** Makes the selected channel the current one and plays it. */
    public void play() {
        // Written back so that ChannelList.getCurrentChannel returns the chosen channel.
        channels.groupIndex = groupIndex;
        channels.channelIndex = channelIndex;
        // A newly chosen channel starts at its first address.
        ChannelList.sourceIndex = 0;
        PlayerActivity.switchSource(activity);
        // Rebuilds the columns so that their styling matches the new current channel.
        refresh();
    }

    public void show() {
        // The popup is created once and reused on every later show().
        if (popup == null) {
            // A focusable popup takes key events away from the activity while it is open.
            popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Every opening starts on the channel column.
        focusColumn = 1;
        // reload runs before showing, so the columns start on the channel that is playing.
        reload(channels);
        // Anchored to the left edge at full height; its width is the sum of the column widths.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.START, 0, 0);
        // Gives menuView the focus so that its key listener receives the D-pad keys.
        menuView.requestFocus();
    }
}
