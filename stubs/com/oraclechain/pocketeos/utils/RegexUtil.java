// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): EOS account name checks.
package com.oraclechain.pocketeos.utils;

public class RegexUtil {

    /**
     * A name a new account may take: exactly 12 characters of a-z and 1-5.
     */
    public static boolean a(String name) {
        return name != null && name.matches("^[a-z1-5]{12}$");
    }

    /**
     * An existing account name: up to 12 characters of a-z, 1-5 and dots, not ending in a dot.
     */
    public static boolean b(String name) {
        return name != null && name.matches("^[a-z1-5.]{0,11}[a-z1-5]$");
    }
}
