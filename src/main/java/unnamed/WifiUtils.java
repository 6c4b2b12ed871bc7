package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dordenix.dordenix.utils.MessageUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Wi-Fi state and the device's address on the local network, for the Wi-Fi transfer screens.
 */
public class WifiUtils {

    /**
     * Same as getWifiIpAddress.
     */
    public static String getWifiAddress(Context context) {
        return getWifiIpAddress(context);
    }

    /**
     * The address Wi-Fi gave this device, such as "192.168.1.5", or "" when it has none.
     */
    public static String getWifiIpAddress(Context context) {
        // The application context is used because a Wi-Fi service taken from an activity context
        // can leak that activity on older Android.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        // 0 also covers a connection that has no address yet.
        if (ip == 0) {
            return "";
        }
        // The int holds the address lowest byte first.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * The Wi-Fi address, or else the first local-network IPv4 address of any interface (as when
     * the device is itself the hotspot), or "" when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        String wifiAddress = getWifiIpAddress(context);
        if (!wifiAddress.isEmpty()) {
            return wifiAddress;
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Site-local means 10.x, 172.16-31.x or 192.168.x; IPv6 and public addresses
                    // are passed over, and the first match in the system's order wins.
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure falls through to "", the same as having no address.
            MessageUtils.logDebug(e.getMessage());
        }
        return "";
    }

    /**
     * State of the Wi-Fi connection; DISCONNECTED when the device has no Wi-Fi network.
     */
    public static NetworkInfo.State getConnectionState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager == null
                ? null : connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null NetworkInfo, as on a device without Wi-Fi, reads as DISCONNECTED.
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
