/*
 * A named group that holds its channels in the order they were read.
 */
package app.player.model;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroup {

    public String name;
    public List<Channel> channels = new ArrayList<>();
}
