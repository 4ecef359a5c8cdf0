/*
 * Base for each coin: a subclass sets these protected fields and the inherited header fields in
 * its constructor, and this class answers bitcoinj's NetworkParameters queries from them, with the
 * same limits for every coin. Wallet code gets new or restored coin wallets through the two
 * abstract factories.
 */
package com.calritor.chainkit.coins.base;

import com.calritor.chainkit.wallet.base.BaseCoinWallet;

import java.nio.charset.Charset;

import org.bitcoinj.core.BitcoinSerializer;
import org.bitcoinj.core.Block;
import org.bitcoinj.core.Coin;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.StoredBlock;
import org.bitcoinj.store.BlockStore;
import org.bitcoinj.utils.MonetaryFormat;

/**
 * A coin's network parameters (address and key headers) plus what the wallet needs to know about
 * it: name, symbol, BIP44 coin index and the wallet class that holds its keys.
 */
public abstract class CoinType extends NetworkParameters {
    protected String name;
    protected String symbol;
    protected String uriScheme;
    protected int bip44Index;
    /**
     * Defaults to 8; neither coin constructor shown here changes it.
     */
    protected int unitExponent = 8;
    protected SoftDustPolicy softDustPolicy;
    protected byte[] signedMessageHeader;

    public abstract BaseCoinWallet createCertainWallet();

    public abstract BaseCoinWallet getCertainWalletFromJson(BaseCoinWallet pWallet);

    protected static byte[] toBytes(String str) {
        return str.getBytes(Charset.forName("UTF-8"));
    }

    public String getSymbol() {
        return symbol;
    }

    public int getBip44Index() {
        return bip44Index;
    }

    @Override
    public String getUriScheme() {
        return uriScheme;
    }

    @Override
    public String getPaymentProtocolId() {
        // The coin id doubles as the payment protocol id, e.g. "bitcoin.main".
        return id;
    }

    @Override
    public void checkDifficultyTransitions(StoredBlock storedPrev, Block next, BlockStore blockStore) {
        // Difficulty is not checked here; any caller gets UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public Coin getMaxMoney() {
        // 21,000,000 whole coins and 0 cents, the same cap for every coin.
        return Coin.valueOf(21000000, 0);
    }

    @Override
    public Coin getMinNonDustOutput() {
        // 546 satoshis, below which an output counts as dust.
        return Coin.valueOf(546);
    }

    @Override
    public MonetaryFormat getMonetaryFormat() {
        // Keeps BTC's format but uses this coin's symbol as the code for whole coins, e.g. BCH
        // instead of BTC.
        return MonetaryFormat.BTC.code(0, symbol);
    }

    @Override
    public boolean hasMaxMoney() {
        return false;
    }

    @Override
    public BitcoinSerializer getSerializer(boolean parseRetain) {
        return new BitcoinSerializer(this, parseRetain);
    }

    @Override
    public int getProtocolVersionNum(ProtocolVersion version) {
        return version.getBitcoinProtocolVersion();
    }
}
