/* Part of the backend stand-in (see Backend.kt): the EOS gateway (api/eos): activation orders, accounts, transfers, resources, tokens, histories. */
package backend

object EosGatewayArea : Area {
    override fun register(routes: Routes) {
    }
}
