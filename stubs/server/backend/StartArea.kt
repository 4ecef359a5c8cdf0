/* Part of the backend stand-in (see Backend.kt): the calls of the app's start and its common settings (api/common, api/system, notices, red dots). */
package backend

object StartArea : Area {
    /** The feedback the app sent (api/system/question), oldest first. */
    val feedback = ArrayList<Map<String, String>>()

    override fun register(routes: Routes) {
        routes.post("api/system/question") { call ->
            feedback += mapOf("type" to call.need("question_type"), "content" to call.need("content"), "contact" to call.need("cantact"))
            null
        }
    }

    override fun reset() = feedback.clear()
}
