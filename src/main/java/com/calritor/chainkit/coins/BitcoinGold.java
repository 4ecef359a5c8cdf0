/*
 * Describes one coin as a CoinType singleton whose private constructor fills in its id, address
 * and P2SH headers, private-key dump header, BIP44 index, BIP32 headers and signed-message header.
 * get returns the instance built when the class loads. Both wallet factory methods produce a
 * BitWallet, either wrapping an existing wallet or starting a new one bound to this instance.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.bitfamily.BitWallet;

/**
 * 比特币金
 * Gold
 */

public class BitcoinGold extends CoinType {
    private static BitcoinGold instance = new BitcoinGold();

    private BitcoinGold() {
        this.id = "BitcoinGold.main";
        this.addressHeader = 38;
        this.p2shHeader = 23;
        // Addresses with header 38 or 23 are the only ones listed as acceptable.
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 128;
        this.name = "BitcoinGold";
        this.symbol = "BTG";
        this.uriScheme = "bitcoingold:";
        this.bip44Index = 156;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        // The header ends with a newline character.
        this.signedMessageHeader = toBytes("Bitcoin Gold Signed Message:\n");
        this.bip32HeaderPub = 0x0488B21E;
        this.bip32HeaderPriv = 0x0488ADE4;
    }

    public static synchronized CoinType get() {
        return instance;
    }

    @Override
    public BaseCoinWallet getCertainWalletFromJson(BaseCoinWallet pWallet) {
        // Rebuilds a coin-specific BitWallet from a generic wallet object.
        return new BitWallet(pWallet);
    }

    @Override
    public BaseCoinWallet createCertainWallet() {
        // New wallets are always bound to the shared singleton, not to a fresh CoinType.
        return new BitWallet(instance);
    }
}
