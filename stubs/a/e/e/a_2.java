/*
 * Stand-in for the outside compatibility helper that the project calls by its shrunk names: reads
 * a colour or a drawable of the given context by resource id.
 */
package a.e.e;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    public static int a(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
