// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): an abi_bin_to_json request for one action.
package com.oraclechain.pocketeos.blockchain.bean;

import com.google.gson.annotations.Expose;

public class BinToJsonRequest {
    @Expose public String code;
    @Expose public String action;
    @Expose public String binargs;
    /** "code::action", for display. */
    public String actions;
    /** True for a transfer of EOS, whose amount is shown. */
    public boolean isEosNum;
}
