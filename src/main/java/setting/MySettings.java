/*
 * One shared instance reads and writes the default SharedPreferences on every call, so nothing is
 * cached and each read sees the latest apply. It needs MyApplication.appContext to be set first.
 * Boolean options sit under fixed keys with a default of false, numeric choices are ints with a
 * default of 0, and hidden categories are a string set.
 */
package setting;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.player.activity.MyApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The player's settings, kept in the default preferences of MyApplication.appContext.
 */
public class MySettings {

    /**
     * Created eagerly when the class loads; get() always returns this same object.
     */
    private static final MySettings instance = new MySettings();

    public static MySettings get() {
        return instance;
    }

    public SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.appContext);
    }

    private boolean is(String key) {
        // A key that was never saved reads as false.
        return preferences().getBoolean(key, false);
    }

    private void toggle(String key) {
        // Reads and then writes the opposite value. apply updates the in-memory value at once and
        // writes to disk in the background.
        preferences().edit().putBoolean(key, !is(key)).apply();
    }

    private void save(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public int getMediaCodec() {
        // 0 is returned until a value has been saved.
        return preferences().getInt("mediaCodec", 0);
    }

    public void saveMediaCodec(int value) {
        save("mediaCodec", value);
    }

    public int getScreenScale() {
        // Passed by PlayerActivity.play to setScreenScale; 0 until a choice has been saved.
        return preferences().getInt("screenScale", 0);
    }

    public void saveScreenScale(int value) {
        save("screenScale", value);
    }

    public void saveTimeOut(int value) {
        save("timeOut", value);
    }

    public void saveProvince(String value) {
        // The province is stored as the text passed in.
        preferences().edit().putString("province", value).apply();
    }

    /** The chosen channel list interface, 0 to 3. */
    public int getInterface() {
        // 0 until a choice is saved, so the first interface is used by default.
        return preferences().getInt("interface", 0);
    }

    public void saveInterface(int value) {
        save("interface", value);
    }

    private Set<String> hiddenCategories() {
        // Copied because Android does not allow changing the set that getStringSet returns. The
        // copy is what toggleHideCategory edits and saves.
        return new HashSet<>(preferences().getStringSet("hiddenCategories", new HashSet<>()));
    }

    public boolean isCategoryHide(String name) {
        // Names must match exactly, case included.
        return hiddenCategories().contains(name);
    }

    public void toggleHideCategory(String name) {
        Set<String> hidden = hiddenCategories();
        // remove returns false when the name is absent, and the name is then added. Toggling "A"
        // in {"A"} gives {}, and toggling "B" gives {"A","B"}.
        if (!hidden.remove(name)) {
            hidden.add(name);
        }
        // A new set is saved each time. ChannelList reads it only when a list is built.
        preferences().edit().putStringSet("hiddenCategories", hidden).apply();
    }

    /**
     * Each pair shares one key, though keys and method names can differ: the list style uses
     * "shiJiListStyle" and the exit style uses "quickExitStyle".
     */
    public void toggleShowEpgList() { toggle("showEpgList"); }
    public boolean isShowEpgList() { return is("showEpgList"); }
    public void toggleListStyle() { toggle("shiJiListStyle"); }
    public boolean isShiJiListStyle() { return is("shiJiListStyle"); }
    public void toggleShowTime() { toggle("showTime"); }
    public boolean isShowTime() { return is("showTime"); }
    public void toggleShowNetSpeed() { toggle("showNetSpeed"); }
    public boolean isShowNetSpeed() { return is("showNetSpeed"); }
    public void toggleEyeProtectMode() { toggle("eyeProtectMode"); }
    public boolean isEyeProtectMode() { return is("eyeProtectMode"); }
    public void toggleHideChannelNum() { toggle("hideChannelNum"); }
    public boolean isChannelNumHide() { return is("hideChannelNum"); }
    public void toggleSwitchStyle() { toggle("reverseSwitchStyle"); }
    public boolean isReverseSwitchStyle() { return is("reverseSwitchStyle"); }
    public void toggleStartAtPowerOn() { toggle("startAtPowerOn"); }
    public boolean isStartAtPowerOn() { return is("startAtPowerOn"); }
    public void toggleSwitchChannelInAll() { toggle("switchChannelInAll"); }
    public boolean isSwitchChannelInAll() { return is("switchChannelInAll"); }
    public void toggleRememberURLIndex() { toggle("rememberURLIndex"); }
    public boolean isRememberURLIndex() { return is("rememberURLIndex"); }
    public void toggleRememberPlay() { toggle("rememberPlay"); }
    public boolean isRememberPlay() { return is("rememberPlay"); }
    public void toggleUseWebDiy() { toggle("useWebDiy"); }
    public boolean isUseWebDiy() { return is("useWebDiy"); }
    public void toggleSeekBackOn() { toggle("seekBackOn"); }
    public boolean isSeekBackOn() { return is("seekBackOn"); }
    public void toggleUseP2p() { toggle("useP2p"); }
    public boolean isUseP2P() { return is("useP2p"); }
    public void toggleExitStyle() { toggle("quickExitStyle"); }
    public boolean isQuickExitStyle() { return is("quickExitStyle"); }
}
