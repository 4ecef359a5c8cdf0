/* Part of the backend stand-in (see Backend.kt): the calls of the app's start and its common settings (api/common, api/system, notices, red dots). */
package backend

object StartArea : Area {
    override fun register(routes: Routes) {
    }
}
