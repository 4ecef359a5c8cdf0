/*
 * Describes one coin as a CoinType singleton: the private constructor fills in its network values
 * (id, address and P2SH headers, private-key dump header, BIP44 index, BIP32 headers,
 * signed-message header and unit exponent), and get hands out the single instance built when the
 * class loads. Both wallet factory methods produce a BitWallet: one wraps an existing wallet
 * object, the other starts a new wallet tied to this instance.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.bitfamily.BitWallet;

/**
 * 比特钻
 * Diamond
 */

public class BitcoinDiamond extends CoinType {
    private static BitcoinDiamond instance = new BitcoinDiamond();

    private BitcoinDiamond() {
        this.id = "bitcoindiamond.main";
        this.addressHeader = 0;
        this.p2shHeader = 5;
        // The accepted address codes are exactly the two header values, 0 and 5.
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 128;
        this.name = "BitcoinDiamond";
        this.symbol = "BCD";
        this.uriScheme = "bitcoindiamond";
        this.bip44Index = 999;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        this.signedMessageHeader = toBytes("BitcoinDiamond Signed Message:\n");
        this.bip32HeaderPub = 0x0488B21E;
        this.bip32HeaderPriv = 0x0488ADE4;
        // Only this coin type, of those shown, sets unitExponent.
        this.unitExponent = 7;

    }

    /**
     * Synchronized, yet it only returns the field already built at class load.
     */
    public static synchronized CoinType get() {
        return instance;
    }

    @Override
    public BaseCoinWallet getCertainWalletFromJson(BaseCoinWallet pWallet) {
        return new BitWallet(pWallet);
    }

    @Override
    public BaseCoinWallet createCertainWallet() {
        return new BitWallet(instance);
    }

}
