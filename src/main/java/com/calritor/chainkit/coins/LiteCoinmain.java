/*
 * Describes one coin as a CoinType whose constructor sets its id, address header 48, P2SH header
 * 5, private-key dump header 176, BIP44 index 2, BIP32 headers and signed-message header. get
 * returns the instance built at class load, and both factory methods produce a BitWallet, wrapping
 * an existing wallet or starting a new one.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.bitfamily.BitWallet;

public class LiteCoinmain extends CoinType {
    private static LiteCoinmain instance = new LiteCoinmain();

    /**
     * The constructor is public, so more instances can be made besides the singleton returned by
     * get.
     */
    public LiteCoinmain() {
        this.id = "litecoin.main";
        this.addressHeader = 48;
        this.p2shHeader = 5;
        // Only header values 48 and 5 are accepted as address codes.
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 176;
        this.name = "Litecoin";
        this.symbol = "LTC";
        this.uriScheme = "litecoin";
        this.bip44Index = 2;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        this.signedMessageHeader = toBytes("Litecoin Signed Message:\n");
        this.bip32HeaderPub = 0x0488B21E;
        this.bip32HeaderPriv = 0x0488ADE4;
    }

    public static synchronized CoinType get() {
        return instance;
    }

    @Override
    public BaseCoinWallet getCertainWalletFromJson(BaseCoinWallet pWallet) {
        return new BitWallet(pWallet);
    }

    @Override
    public BaseCoinWallet createCertainWallet() {
        // Binds the new wallet to the static instance even when called on another LiteCoinmain
        // object.
        return new BitWallet(instance);
    }

}
