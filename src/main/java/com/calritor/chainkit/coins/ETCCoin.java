/*
 * Describes one coin as a CoinType singleton: the private constructor sets its id, headers, BIP44
 * index 61 and signed-message header, and get returns the instance built at class load. No BIP32
 * headers are set here. Both factory methods produce an EthWallet, wrapping an existing wallet or
 * starting a new one bound to this instance.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.ethfamily.EthWallet;

//ETC以太经典币

public class ETCCoin extends CoinType {
    private static ETCCoin instance = new ETCCoin();

    private ETCCoin() {
        this.id = "ethereumclassic.main";
        this.addressHeader = 0;
        this.p2shHeader = 5;
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 128;
        this.name = "Ethereum Classic";
        this.symbol = "ETC";
        this.uriScheme = "ethereum classic";
        // 61 is the BIP44 coin index, one above the 60 used by EthCoinMain.
        this.bip44Index = 61;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        this.signedMessageHeader = toBytes("Ethereum Classic Signed Message:\n");
    }

    public static synchronized CoinType get() {

        return instance;

    }

    /**
     * The narrower EthWallet return type lets callers holding an ETCCoin use the result without a
     * cast.
     */
    @Override
    public EthWallet getCertainWalletFromJson(BaseCoinWallet pWallet) {
        return new EthWallet(pWallet);
    }

    @Override
    public BaseCoinWallet createCertainWallet() {
        return new EthWallet(instance);
    }
}
