package com.calritor.chainkit.utils;

import com.calritor.chainkit.coins.BitCoinMain;
import com.calritor.chainkit.coins.LiteCoinmain;

import org.bitcoinj.core.Address;
import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.NetworkParameters;

/**
 * Address format checks for what the app accepts as a recipient. BCH shares BTC's legacy address
 * headers, so one check covers both.
 */
public class FormatsUtil {

    public static boolean isValidBitcoinAddress(NetworkParameters params, String address) {
        try {
            Address.fromBase58(params, address);
            return true;
        } catch (AddressFormatException e) {
            return false;
        }
    }

    public static boolean isValidEthAddress(String address) {
        return address != null && address.matches("^0[xX][0-9a-fA-F]{40}$");
    }

    /**
     * A BTC, BCH, LTC, ETH or ETC address.
     */
    public static boolean isValidCoinAddress(String address) {
        return isValidBitcoinAddress(BitCoinMain.get(), address)
                || isValidBitcoinAddress(LiteCoinmain.get(), address)
                || isValidEthAddress(address);
    }

    /**
     * An EOS account name: up to 12 characters of a-z, 1-5 and dots, not ending in a dot.
     */
    public static boolean isEosAddress(String address) {
        return address != null && address.matches("^[a-z1-5.]{0,11}[a-z1-5]$");
    }

    public static boolean isHdAddress(String address) {
        return isValidCoinAddress(address);
    }

    public static boolean isCloudAddress(String address) {
        return isValidCoinAddress(address) || isEosAddress(address);
    }

    public static boolean isValidAddress(String address) {
        return isValidCoinAddress(address) || isEosAddress(address);
    }

    public static boolean isTransferAddress(String address) {
        return isValidAddress(address);
    }

    /**
     * A cloud account is reached by its phone number as well as by a coin address.
     */
    public static boolean isCloudTransferAddress(String address) {
        return address != null && address.matches("^\\+?[0-9]{5,15}$");
    }
}
