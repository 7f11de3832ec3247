/*
 * Parses channel data from JSON into groups and filters it into the list that users see.
 * groupIndex and channelIndex index this filtered list to pick the current channel, and the static
 * sourceIndex picks its address. PlayerActivity builds a new instance whenever data arrives, and
 * ChannelListMenu writes the indexes back when a channel is chosen.
 */
package app.player.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import setting.MySettings;

/**
 * The groups shown to the user: those of the channel data that MySettings does not hide.
 */
public class ChannelList extends ArrayList<ChannelGroup> {

    /** The address index of the current channel that plays. */
    public static int sourceIndex = 0;

    /**
     * These indexes count only the visible groups, so the same numbers can point to another group
     * once a category is hidden or shown.
     */
    public int groupIndex = 0;
    public int channelIndex = 0;

    /**
     * The hidden categories are read only here, so a later toggleHideCategory takes effect only in
     * a new list.
     */
    public ChannelList(List<ChannelGroup> channelData) {
        for (ChannelGroup group : channelData) {
            // A group is dropped when its exact name is hidden, so groups that share a name are
            // hidden together.
            if (!MySettings.get().isCategoryHide(group.name)) {
                add(group);
            }
        }
    }

    public Channel getCurrentChannel() {
        // Callers must check isEmpty first, as PlayerActivity.play does, or get throws.
        return get(groupIndex).channels.get(channelIndex);
    }

    /**
     * Reads channel data from its JSON text: [{"name", "channels": [{"name", "urls": [...],
     * "programs": [{"start", "end", "title"}]}]}], programmes being optional.
     */
    public static List<ChannelGroup> parse(String json) throws JSONException {
        List<ChannelGroup> groups = new ArrayList<>();
        // getString, getJSONArray and getJSONObject throw when a required key is missing or has
        // the wrong type, so one bad entry rejects the whole text.
        JSONArray groupArray = new JSONArray(json);
        for (int i = 0; i < groupArray.length(); i++) {
            JSONObject groupObject = groupArray.getJSONObject(i);
            ChannelGroup group = new ChannelGroup();
            group.name = groupObject.getString("name");
            JSONArray channelArray = groupObject.getJSONArray("channels");
            for (int j = 0; j < channelArray.length(); j++) {
                JSONObject channelObject = channelArray.getJSONObject(j);
                Channel channel = new Channel();
                channel.name = channelObject.getString("name");
                JSONArray urls = channelObject.getJSONArray("urls");
                for (int k = 0; k < urls.length(); k++) {
                    channel.urls.add(urls.getString(k));
                }
                // optJSONArray returns null when the key is absent, which the loop condition
                // checks.
                JSONArray programs = channelObject.optJSONArray("programs");
                for (int k = 0; programs != null && k < programs.length(); k++) {
                    JSONObject program = programs.getJSONObject(k);
                    // The times are stored as the text given, with no checking.
                    channel.programs.add(new Program(program.getString("start"), program.getString("end"), program.getString("title")));
                }
                group.channels.add(channel);
            }
            groups.add(group);
        }
        return groups;
    }
}
