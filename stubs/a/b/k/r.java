/*
 * Stand-in for the outside message helper that the project calls by its shrunk names: shows the
 * text as a short toast.
 */
package a.b.k;

import android.widget.Toast;

import com.player.activity.MyApplication;

public class r {

    public static void b(Object text) {
        Toast.makeText(MyApplication.appContext, String.valueOf(text), Toast.LENGTH_SHORT).show();
    }
}
