// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): get_info answer of a chain node.
package com.oraclechain.pocketeos.blockchain.api;

import com.google.gson.annotations.Expose;

public class EosChainInfo {
    @Expose
    public String chain_id;
    @Expose
    public String head_block_id;
    @Expose
    public String head_block_time;
    @Expose
    public String last_irreversible_block_id;

    public String getChain_id() {
        return chain_id;
    }
}
