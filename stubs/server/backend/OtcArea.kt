/* Part of the backend stand-in (see Backend.kt): OTC trading (api/otc): adverts, orders, appeals, receiving methods. */
package backend

object OtcArea : Area {
    override fun register(routes: Routes) {
    }
}
