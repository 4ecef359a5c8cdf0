/*
 * Describes one coin as a CoinType singleton: the private constructor sets its id, headers, BIP44
 * index 60 and signed-message header, and get returns the instance built at class load. No BIP32
 * headers are set. Both factory methods produce an EthWallet, either wrapping an existing wallet
 * or starting a new one bound to this instance.
 */
package com.calritor.chainkit.coins;

import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.coins.base.SoftDustPolicy;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.ethfamily.EthWallet;

public class EthCoinMain extends CoinType {

    private static EthCoinMain instance = new EthCoinMain();

    private EthCoinMain() {
        this.id = "ethereum.main";
        this.addressHeader = 0;
        this.p2shHeader = 5;
        this.acceptableAddressCodes = new int[]{addressHeader, p2shHeader};
        this.spendableCoinbaseDepth = 100;
        this.dumpedPrivateKeyHeader = 128;
        this.name = "Ethereum";
        this.symbol = "ETH";
        this.uriScheme = "ethereum";
        this.bip44Index = 60;
        softDustPolicy = SoftDustPolicy.AT_LEAST_BASE_FEE_IF_SOFT_DUST_TXO_PRESENT;
        this.signedMessageHeader = toBytes("Ethereum Signed Message:\n");
    }

    public static synchronized CoinType get() {
        return instance;
    }

    @Override
    public EthWallet getCertainWalletFromJson(BaseCoinWallet pWallet) {
        return new EthWallet(pWallet);
    }

    @Override
    public BaseCoinWallet createCertainWallet() {
        // New wallets are always tied to the shared singleton.
        return new EthWallet(instance);
    }
}
