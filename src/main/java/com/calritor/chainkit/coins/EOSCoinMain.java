/*
 * Describes one coin as a CoinType singleton: the private constructor sets its id, headers, BIP44
 * index 194, BIP32 headers and signed-message header, and get returns the instance built at class
 * load. Unlike the bitcoin-family types, both factory methods here produce an EOSWallet, wrapping
 * an existing wallet or starting a new one bound to this instance.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.eos.EOSWallet;

public class EOSCoinMain extends CoinType {
    private static EOSCoinMain instance = new EOSCoinMain();

    private EOSCoinMain() {
        this.id = "eosio.main";
        this.addressHeader = 0;
        this.p2shHeader = 5;
        // Accepted address codes are the two header values, 0 and 5.
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 128;
        this.name = "eosio";
        this.symbol = "EOS";
        this.uriScheme = "eosio";
        this.bip44Index = 194;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        this.signedMessageHeader = toBytes("EOS Signed Message:\n");
        this.bip32HeaderPub = 0x0488B21E;
        this.bip32HeaderPriv = 0x0488ADE4;
    }

    public static synchronized CoinType get() {
        return instance;
    }

    @Override
    public BaseCoinWallet getCertainWalletFromJson(BaseCoinWallet pWallet) {
        // Converts a generic wallet object into an EOSWallet.
        return new EOSWallet(pWallet);
    }

    @Override
    public BaseCoinWallet createCertainWallet() {
        return new EOSWallet(instance);
    }
}
