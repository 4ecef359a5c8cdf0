/* Part of the backend stand-in (see Backend.kt): the HD wallet's coins and balances (focus_coins, get_coins_balance, coin management and search). */
package backend

object HdAssetsArea : Area {
    override fun register(routes: Routes) {
    }
}
