// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): makes fresh EOS key pairs.
package com.oraclechain.pocketeos.utils;

import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey;

public class PublicAndPrivateKeyUtils {

    public static EosPrivateKey[] generateKeys(int count) {
        EosPrivateKey[] keys = new EosPrivateKey[count];
        for (int i = 0; i < count; i++) keys[i] = new EosPrivateKey();
        return keys;
    }
}
