/* Part of the backend stand-in (see Backend.kt): the cloud account: sign-in by phone, capital password, account centre, assets, history, withdraw, offline payment. */
package backend

object CloudArea : Area {
    override fun register(routes: Routes) {
    }
}
