/* Part of the backend stand-in (see Backend.kt): the HD wallet's sign-in (nonce, token), address registration and backup flag. */
package backend

object HdAuthArea : Area {
    override fun register(routes: Routes) {
    }
}
