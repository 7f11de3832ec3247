/*
 * Maps the app-wide media codec setting to a codec type number and keeps a hardware-decode flag in
 * the default shared preferences, under a key read from string resources. getCodecType writes that
 * flag as a side effect, so isHardwareDecode returns what the last call stored for settings 0, 1,
 * 4, 5 or 6, or false if nothing was ever stored.
 */
package app.settings.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.player.xiaochuan.R;

import setting.MySettings;

public class CodecPrefs {
    public SharedPreferences preferences;
    public Context context;

    public CodecPrefs(Context context)
    {
        // Keeps the application context rather than the given one, so the object holds no
        // reference to an activity.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public int getCodecType()
    {
        // Values outside 0–6 hit default and return 2 without touching the flag. For example,
        // setting 4 returns 0 and stores true, while settings 2 and 3 return 1 and 3 and leave the
        // stored flag as it was.
        int codecType = 2;
        switch (MySettings.get().getMediaCodec()) {
            case 0:
                codecType = 2;
                setHardwareDecode(false);
                break;
            case 1:
                codecType = 2;
                setHardwareDecode(true);
                break;
            case 2:
                codecType = 1;
                break;
            case 3:
                codecType = 3;
                break;
            case 4:
                codecType = 0;
                setHardwareDecode(true);
                break;
            case 5:
                codecType = 4;
                setHardwareDecode(true);
                break;
            case 6:
                codecType = 5;
                setHardwareDecode(true);
                break;
            default:
                break;
        }
        return codecType;
    }

    public void setHardwareDecode(boolean value) {

        String hardwareDecodeKey = context.getString(R.string.str0053);

        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(hardwareDecodeKey, value);
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        editor.commit();
    }

    public boolean isHardwareDecode() {

        String hardwareDecodeKey = context.getString(R.string.str0053);
        boolean hardwareDecodeDefault = false;

        return preferences.getBoolean(hardwareDecodeKey, hardwareDecodeDefault);
    }
}
