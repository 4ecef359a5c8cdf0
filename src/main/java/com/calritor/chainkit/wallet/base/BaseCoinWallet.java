package com.calritor.chainkit.wallet.base;

import com.calritor.chainkit.coins.base.CoinType;

import java.util.ArrayList;
import java.util.List;

/**
 * The part of a coin wallet that is stored: the coin id and the addresses. The coin type itself
 * is not stored; it is found again by id when the wallet is read back.
 */
public class BaseCoinWallet {
    private String id;
    protected transient CoinType coinType;
    private List<Address> receiveAddressList = new ArrayList<>();
    private List<Address> changeAddressList = new ArrayList<>();

    public BaseCoinWallet() {
    }

    public BaseCoinWallet(CoinType coinType) {
        this.coinType = coinType;
        this.id = coinType.getId();
        initAddress();
    }

    public void initAddress() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CoinType getCoinType() {
        return coinType;
    }

    public void setCoinType(CoinType coinType) {
        this.coinType = coinType;
    }

    public List<Address> getReceiveAddressList() {
        return receiveAddressList;
    }

    public void setReceiveAddressList(List<Address> receiveAddressList) {
        this.receiveAddressList = receiveAddressList;
    }

    public List<Address> getChangeAddressList() {
        return changeAddressList;
    }

    public void setChangeAddressList(List<Address> changeAddressList) {
        this.changeAddressList = changeAddressList;
    }
}
