package com.calritor.chainkit.wallet.base;

/**
 * One address of a coin wallet. Bit 0 of status is set once the server has registered it.
 */
public class Address {
    private String type;
    private String address;
    private String name;
    private int status;

    public Address(String type, String address, String name, int status) {
        this.type = type;
        this.address = address;
        this.name = name;
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
