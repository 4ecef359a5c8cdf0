package com.calritor.chainkit.utils;

import java.util.Arrays;

import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * Ethereum hashing: Keccak-256, and the address as the last 20 bytes of the public key's hash.
 */
public class HashUtil {

    public static byte[] sha3(byte[] input) {
        return Hash.sha3(input);
    }

    /**
     * Gives the EIP-55 checksummed hex address.
     */
    public static String toAddress(byte[] publicKeyHash) {
        byte[] address = Arrays.copyOfRange(publicKeyHash, publicKeyHash.length - 20, publicKeyHash.length);
        return Keys.toChecksumAddress(Numeric.toHexString(address));
    }
}
