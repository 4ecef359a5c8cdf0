/* Part of the backend stand-in (see Backend.kt): invite codes (api/user/invite_code), one drawn per HD user, and the page its link opens. */
package backend

object InviteArea : Area {
    /** The code drawn for each HD user id. */
    val codes = HashMap<String, String>()
    /** Who each invite code brought in: inviter's user id to the accounts that signed up with the code. */
    val invited = HashMap<String, MutableList<String>>()
    private val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    private val random = java.security.SecureRandom()

    override fun reset() {
        codes.clear(); invited.clear()
    }

    /** Records a sign-up that gave an invite code (the cloud sign-up's invitecode); an unknown code is refused. */
    fun accept(code: String, newAccount: String) {
        val inviter = codes.entries.firstOrNull { it.value == code }?.key ?: throw Fail(-999, "unknown invite code")
        invited.getOrPut(inviter) { ArrayList() } += newAccount
    }

    override fun register(routes: Routes) {
        routes.any("api/user/invite_code") { call ->
            val user = Accounts.hdUser(call)
            val code = codes.getOrPut(user.id) { (1..6).map { letters[random.nextInt(letters.length)] }.joinToString("") }
            mapOf("invitecode" to code, "description" to "Invite friends to the wallet", "reward_rule" to "Each friend who signs up with your code is recorded as invited by you.",
                "share_copy" to "Join me with invite code $code", "h5_bind_url" to Backend.host + "h5/invite.html")
        }
        routes.get("h5/invite.html") { call ->
            Raw("text/html", "<html><body><h1>Sign up</h1><p>Invite code: ${call.param("invitecode", "").filter { it.isLetterOrDigit() }}</p></body></html>".toByteArray())
        }
    }
}
