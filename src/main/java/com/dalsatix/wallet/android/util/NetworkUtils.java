/*
 * Lists connection kinds: Wi-Fi, 4G, 3G, 2G, unknown and none.
 */
package com.dalsatix.wallet.android.util;

@Deprecated
public class NetworkUtils {

    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }
}
