/*
 * Static helpers that read Wi-Fi state: the SSID, the IPv4 address on a named interface, whether a
 * hotspot is on, and whether any Wi-Fi link is up. The hotspot check uses reflection on
 * WifiManager and steers the other methods. With a hotspot on, getWifiSsid returns a fixed
 * resource string and getIpAddress2 tries wlan1 before wlan0. Address lookups go through
 * getIpByInterface, which scans every network interface on each call.
 */
package com.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.player.xiaochuan.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Wifiinfo {
	private final static String TAG = "c";
	private final static String LOG_TAG = "c";

	public static String getWifiSsid(Context context){

		if(isWifiApEnabled(context))
		{
			return context.getResources().getString(R.string.str005d);
		}

		// Returned only when the Wi-Fi service is unavailable; otherwise the SSID is whatever the
		// connection info reports.
		String ssid="Unknown";

		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		
		if (wifiManager == null) {
			return ssid;
		}

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		ssid = wifiInfo.getSSID();
		
		return ssid;
	}

	public static String getIpByInterface(String iface)
	{
		try
		{
			// Returns the first IPv4 address that isValidIp accepts on an interface whose name
			// matches exactly. No match, or a SocketException, gives an empty string, which the
			// callers test with TextUtils.isEmpty.
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces)
			{
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs)
				{
					Log.d("ipv4", "ip=" + addr.getHostAddress() + " iface name=" + intf.getName());

					if (isValidIp(addr.getHostAddress()) && addr instanceof Inet4Address && intf.getName().equals(iface))
					{
						return addr.getHostAddress();
					}
				}
			}
		}
		catch (SocketException e)
		{
			e.printStackTrace();
		}

		return "";
	}

	public static String getIpAddress2(Context context){

		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		
		if (wifiManager == null) {
			return null;
		}

		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// The platform int holds the first octet in its low byte, so the octets are read from the
		// low end: 0x0101A8C0 formats as 192.168.1.1.
		String ip = String.format(Locale.US, "%d.%d.%d.%d",
				(ipAddress & 0xff),
				(ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff),
				(ipAddress >> 24 & 0xff));

		String wlan0 = getIpByInterface("wlan0");
		String wlan1 = getIpByInterface("wlan1");

		Log.d(TAG, "wlan0: " + wlan0 + " wlan1: " + wlan1);

		// With a hotspot on, the order is wlan1, then wlan0, then a fixed address. Otherwise the
		// order is wlan0, then wlan1, with the WifiInfo value as the last resort.
		if(isWifiApEnabled(context))
		{
			if(!TextUtils.isEmpty(wlan1))
			{
				return wlan1;
			}
			else if(!TextUtils.isEmpty(wlan0))
			{
				return wlan0;
			}
			else
			{
				return "192.168.43.1";
			}
		}

		if (!TextUtils.isEmpty(wlan0))
		{
			return wlan0;
		}
		else if (!TextUtils.isEmpty(wlan1))
		{
			return wlan1;
		}
		else
		{
			return ip;
		}
	}

	public static boolean isValidIp(String ip)
	{
		if (ip == null)
		{
			return false;
		}
		if (ip.isEmpty())
		{
			return false;
		}
		// Rejects only this exact loopback string; other 127.x strings pass this check.
		if (ip.equals("127.0.0.1"))
		{
			return false;
		}

		return true;
	}

	public static boolean isWifiApEnabled(Context context)
	{
		try
		{
			WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (manager == null)
			{
				Log.e(TAG,"WIFI_SERVICE = null");
				return false;
			}
			// Looks up getWifiApState and WIFI_AP_STATE_ENABLED on the manager's runtime class,
			// where getDeclared* sees only members declared on that exact class. Any of the four
			// caught reflection failures yields false.
			Method method = manager.getClass().getDeclaredMethod("getWifiApState");
			int state = (Integer) method.invoke(manager);
			Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");
			int value = (Integer) field.get(manager);

			if(state == value)
			{
                return true;
			}
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public static boolean isWifiConnected(Context context)
	{
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		
		boolean isConnect = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo == null)
		{
			Log.d(TAG, "networkInfo is null");
		}
		else
		{
			Log.d(TAG, "isAvailable:" + networkInfo.isAvailable() + " isConnected:" +
				networkInfo.isConnected() + " isWifiEnabled:" + wifiManager.isWifiEnabled() +
				" typename:" + networkInfo.getTypeName());
		}

		String wlan0 = getIpByInterface("wlan0");

		Log.d(TAG, "wlan0 ip address: " + wlan0);

		// The checks run in order and the first success wins: wlan0 has an address, or the active
		// network is an available, connected "WIFI" link with Wi-Fi enabled, or a hotspot is on.
		if(!TextUtils.isEmpty(getIpByInterface("wlan0"))) return true;

		isConnect = (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected() &&
				wifiManager.isWifiEnabled() && networkInfo.getTypeName().equals("WIFI"));

		if(isConnect) return true;

		isConnect = isWifiApEnabled(context);

		if(isConnect) return true;

		return false;
	}
}
