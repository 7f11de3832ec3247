/*
 * One channel: its name, its playable addresses in order, and its programme guide.
 */
package app.player.model;

import java.util.ArrayList;
import java.util.List;

public class Channel {

    public String name;
    /**
     * ChannelList.sourceIndex indexes this list for the channel that plays.
     */
    public List<String> urls = new ArrayList<>();
    public ProgramList programs = new ProgramList();
}
