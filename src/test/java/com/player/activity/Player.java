package com.player.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the player as its users do, with interface 0 at stubs/channels.json. */
public class Player {

    public static PlayerActivity start() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("interface0", new File("stubs/channels.json").toURI().toString()).commit();
        PlayerActivity.channelList = null;
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        idleUntil(() -> PlayerActivity.channelList != null);
        return activity;
    }

    /** Runs the main looper until done holds, for up to five seconds. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
