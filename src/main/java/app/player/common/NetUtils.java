/*
 * Reports the device's network addresses. The IP address comes from Wifiinfo through the
 * application context, and the MAC address is read from the Java network interfaces.
 */
package app.player.common;

import com.player.activity.MyApplication;
import com.player.utils.Wifiinfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    public static String getHostAddress() {
        // Needs MyApplication.onCreate to have run, since appContext is set there.
        return Wifiinfo.getIpAddress2(MyApplication.appContext);
    }

    /** The MAC of the first network interface that has one, as aa:bb:..., or "" when none has. */
    public static String getMacAddress() {
        try {
            // Interfaces are tried in the order the system lists them. The first one with a
            // non-empty hardware address wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte part : mac) {
                    // Each byte becomes two lower-case hex digits, with a colon before every byte
                    // but the first, so six bytes give 17 characters.
                    text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", part));
                }
                return text.toString();
            }
        } catch (Exception e) {
            // Any failure while listing interfaces falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
