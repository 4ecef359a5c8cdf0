// Stand-in for CipherSo (net.idik.lib.cipher.so).
// The original build hides a string in a native library here. It is not recovered and nothing stands in its place:
// a() gives an empty string.
package net.idik.lib.cipher.so;

public class CipherClient {
    public static String a() {
        return "";
    }
}
