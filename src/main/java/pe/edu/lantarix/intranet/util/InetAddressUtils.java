package pe.edu.lantarix.intranet.util;

import java.util.regex.Pattern;

/**
 * Checks the text form of an IP address.
 */
public class InetAddressUtils {

    private static final Pattern IPV4 = Pattern.compile(
            "^(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}$");

    /**
     * True for a dotted-quad IPv4 address such as "192.168.1.20"; false for IPv6 or other text.
     */
    public static boolean isIPv4Address(String psDireccion) {
        // A null address gives false instead of an exception.
        return psDireccion != null && IPV4.matcher(psDireccion).matches();
    }
}
