/*
 * Computes the menu sizes once from the display metrics. Every size scales with the shorter screen
 * side, and readers such as ChannelListMenu need init to have run, which PlayerActivity.onCreate
 * does.
 */
package app.player.menu;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels of the menus and panels, taken from the display when the app starts.
 */
public class ScreenMetrics {

    /**
     * Until init runs this is a 0 × 0 point, so widths taken from it are 0.
     */
    public static Point screenSize = new Point();
    public static int textSize;
    public static int groupItemHeight;
    public static int programItemHeight;
    public static int buttonHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        // A 1080 px high screen gives 40 px text.
        textSize = Math.min(metrics.widthPixels, metrics.heightPixels) / 27;
        // Rows are twice the text size: 80 px on a 1080 px high screen.
        groupItemHeight = textSize * 2;
        programItemHeight = textSize * 2;
        buttonHeight = textSize * 2;
    }
}
