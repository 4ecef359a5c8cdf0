/* Part of the backend stand-in (see Backend.kt): the DApp open platform (R.string.api_dapp): oauth2/authorize, user/check_user, order/payinfo. */
package backend

object DappArea : Area {
    override fun register(routes: Routes) {
    }
}
