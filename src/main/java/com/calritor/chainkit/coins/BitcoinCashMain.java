/*
 * Describes Bitcoin Cash as one shared CoinType with Bitcoin's address, key and message headers;
 * only the id, name, symbol, URI scheme and BIP44 index differ, and BitWallet reads the symbol and
 * the index to choose signing and keys.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.bitfamily.BitWallet;

public class BitcoinCashMain extends CoinType {
    private static BitcoinCashMain instance = new BitcoinCashMain();

    private BitcoinCashMain() {
        this.id = "bitcoincash.main";
        this.addressHeader = 0;
        this.p2shHeader = 5;
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 128;
        this.name = "Bitcoin Cash";
        // BitWallet matches on this symbol to choose fork-id signing for BCH inputs.
        this.symbol = "BCH";
        this.uriScheme = "bitcoincash";
        // BitWallet derives under this index, so BCH keys differ from BTC keys although their
        // addresses share headers.
        this.bip44Index = 145;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        this.signedMessageHeader = toBytes("Bitcoin Signed Message:\n");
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
        return new BitWallet(instance);
    }
}
