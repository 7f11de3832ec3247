/*
 * Holds the app title and the default channel list addresses; PlayerActivity.loadChannels picks
 * one by the saved interface choice, 0 to 3.
 */
package app.player.common;

public class AppConstants {

    public static final String title = "直播";

    /** Default addresses of the four channel list interfaces, each overridden by the default
     *  preferences' string "interface0" to "interface3". */
    public static final String[] interfaces = {
            "file:///sdcard/live/interface0.json",
            "file:///sdcard/live/interface1.json",
            "file:///sdcard/live/interface2.json",
            "file:///sdcard/live/interface3.json"
    };
}
