/* Part of the backend stand-in (see Backend.kt): the per-chain transaction builder and broadcaster (api/{SYM}/create_build, publish, tx, tx/detail). */
package backend

object ChainArea : Area {
    override fun register(routes: Routes) {
    }
}
