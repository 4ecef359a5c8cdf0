/*
 * Builds and sends trade calls to a deployed contract through web3j. load binds an instance to a
 * contract address, signing credentials, gas price and gas limit. trade encodes its seven
 * arguments as an ABI call and returns it as a pending transaction.
 */
package com.dalsatix.wallet.android;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.RemoteCall;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.tx.Contract;

/** Wrapper of the Kyber network router contract: its payable trade() swap. */
public class Keyber extends Contract {
    private static final String BINARY = "";

    protected Keyber(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        super(BINARY, contractAddress, web3j, credentials, gasPrice, gasLimit);
    }

    public RemoteCall<TransactionReceipt> trade(Address src, Uint256 srcAmount, Address dest, Address destAddress,
                                                Uint256 maxDestAmount, Uint256 minConversionRate, Address walletId, BigInteger weiValue) {
        // The arguments are encoded in exactly this order, so swapping two Address or Uint256
        // values still encodes but gives trade the wrong meaning; the Uint256 output type only
        // describes the function, and the result handed back is the receipt.
        Function function = new Function("trade",
                Arrays.<Type>asList(src, srcAmount, dest, destAddress, maxDestAmount, minConversionRate, walletId),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Uint256>() {}));
        // Nothing is sent until the returned RemoteCall is run; weiValue goes with the call as the
        // ether value of the transaction.
        return executeRemoteCallTransaction(function, weiValue);
    }

    public static Keyber load(String contractAddress, Web3j web3j, Credentials credentials, BigInteger gasPrice, BigInteger gasLimit) {
        return new Keyber(contractAddress, web3j, credentials, gasPrice, gasLimit);
    }
}
