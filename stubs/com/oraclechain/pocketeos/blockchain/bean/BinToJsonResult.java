// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): the abi_bin_to_json answer.
package com.oraclechain.pocketeos.blockchain.bean;

import com.google.gson.annotations.Expose;

public class BinToJsonResult {
    @Expose public Args args;

    /** Transfer arguments; eosNum is the quantity of a transfer. */
    public static class Args {
        @Expose public String from;
        @Expose public String to;
        @Expose public String quantity;
        @Expose public String memo;
        public String eosNum;
    }
}
