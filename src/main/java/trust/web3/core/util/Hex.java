/*
 * Converts between strings, numbers and hex text. The decoders parse decimal or "0x"-prefixed
 * input into Long or BigInteger and return null on bad input; the OrDefault variants swap that
 * null for a caller-supplied value. decodeBigInteger uses isHexPrefixed to choose radix 16 or 10,
 * and stripHexPrefix to remove the prefix. toHexString renders bytes as lowercase two-digit hex.
 * No state is shared.
 */
package trust.web3.core.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.math.BigInteger;

public class Hex {

    /**
     * The int default is widened to long, so defaults are limited to the int range even though
     * decoded values are not.
     */
    public static long decodeLongOrDefault(String value, int defaultValue) {
        Long val = decodeLong(value);
        return val == null ? defaultValue : val;
    }

    @Nullable
    public static Long decodeLong(String value) {
        try {
            // Long.decode handles sign, "0x", "0X", "#" and a leading-zero octal form, so "0x1f"
            // gives 31 and "010" gives 8; null or malformed input yields null.
            return Long.decode(value);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    public static BigInteger decodeBigInteger(String value) {
        // Null or empty input returns null here, before isHexPrefixed, which would throw on null.
        if(TextUtils.isEmpty(value)) return null;
        try {
            boolean isHex = isHexPrefixed(value);
            if (isHex) {
                value = stripHexPrefix(value);
            }
            // "0xff" is stripped to "ff" and parsed in radix 16 as 255, while "255" is parsed in
            // radix 10. Only a lowercase "x" counts as a prefix, so "0X10" goes to radix 10 and
            // returns null. A bare "0x" strips to "" and also returns null.
            return new BigInteger(value, isHex ? 16 : 10);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    @NonNull
    public static BigInteger decodeBigIntegerOrDefault(String value, BigInteger defaultValue) {
        BigInteger val = decodeBigInteger(value);
        return val == null ? defaultValue : val;
    }

    /**
     * Check if the given string is hex prefixed.
     *
     * @param input input string which might be hex prefixed.
     * @return {@code true} if the given input is hex prefixed, {@code false} if it is not.
     */
    public static boolean isHexPrefixed(String input) {
        // Throws on null input. The length check lets "0" and "" return false instead of failing
        // on charAt(1).
        return (input.length() > 1 && input.charAt(0) == '0' && input.charAt(1) == 'x');
    }

    @Nullable
    public static String stripHexPrefix(@Nullable String input) {
        return input == null ? null : (isHexPrefixed(input)) ? input.substring(2) : input;
    }

    @NonNull
    public static String toHexString(@NonNull byte[] bytes, int offset, int length, boolean withPrefix) {
        StringBuilder stringBuilder = new StringBuilder();
        if (withPrefix) {
            stringBuilder.append("0x");
        }
        // The caller must keep offset plus length within the array, or indexing throws.
        for (int i = offset; i < offset + length; i++) {
            // The mask maps a signed byte to 0..255, so -1 prints "ff" instead of a sign-extended
            // value.
            stringBuilder.append(String.format("%02x", bytes[i] & 0xFF));
        }

        return stringBuilder.toString();
    }

    @Nullable
    public static String toHexString(byte[] bytes) {
        // Null or zero-length input gives null, not "0x".
        return (bytes != null && bytes.length != 0) ? toHexString(bytes, 0, bytes.length, true) : null;
    }

    public static String addHexPrefix(String string) {
        // Only a lowercase "0x" is recognised, so "0X12" becomes "0x0X12".
        if(string.startsWith("0x")) {
            return string;
        } else {
            return "0x" + string;
        }
    }
}
