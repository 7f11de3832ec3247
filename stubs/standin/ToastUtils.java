/*
 * Stand-in for the outside message helper: shows the text as a short toast.
 */
package standin;

import android.widget.Toast;

import com.player.activity.MyApplication;

public class ToastUtils {

    public static void show(Object text) {
        Toast.makeText(MyApplication.appContext, String.valueOf(text), Toast.LENGTH_SHORT).show();
    }
}
