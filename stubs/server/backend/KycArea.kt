/* Part of the backend stand-in (see Backend.kt): KYC records (api/kyc) and the example pages. */
package backend

object KycArea : Area {
    override fun register(routes: Routes) {
    }
}
