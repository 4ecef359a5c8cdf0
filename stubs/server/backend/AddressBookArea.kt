/* Part of the backend stand-in (see Backend.kt): the address books of the three wallet kinds (api/address, api/caddress, api/eos/addressBook). */
package backend

object AddressBookArea : Area {
    override fun register(routes: Routes) {
    }
}
