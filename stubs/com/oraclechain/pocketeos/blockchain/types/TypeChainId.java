// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): the 32-byte chain id.
package com.oraclechain.pocketeos.blockchain.types;

import org.spongycastle.util.encoders.Hex;

public class TypeChainId {
    private final byte[] id;

    public TypeChainId(String hex) {
        id = hex == null || hex.isEmpty() ? new byte[32] : Hex.decode(hex);
    }

    public byte[] getBytes() {
        return id;
    }
}
