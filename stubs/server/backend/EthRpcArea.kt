/* Part of the backend stand-in (see Backend.kt): an Ethereum JSON-RPC node (R.string.eth_rpc_url) over the ledger's ETH balances and nonces. */
package backend

object EthRpcArea : Area {
    override fun register(routes: Routes) {
    }
}
