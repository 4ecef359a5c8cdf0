/* Part of the backend stand-in (see Backend.kt): content: market tickers, the discover index and DApp pages, invite codes, messages. */
package backend

object ContentArea : Area {
    override fun register(routes: Routes) {
    }
}
