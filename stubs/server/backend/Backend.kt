/*
 * Stand-in for the wallet's servers, which can't be had here: the app's backend (R.string.api_host, with its h5
 * pages and the KYC calls), the DApp platform (R.string.api_dapp), an Ethereum JSON-RPC node (R.string.eth_rpc_url)
 * and an EOS chain node (R.string.eos_node_url). One HTTP server (NanoHTTPD) on 127.0.0.1 at the port that the build's
 * backend.port setting gives both the app's host strings and this server. State lives in memory for the run, seeded
 * from seed.json beside this file; the areas (one file each) register their calls in Areas.kt.
 */
package backend

import com.fasterxml.jackson.databind.ObjectMapper
import fi.iki.elonen.NanoHTTPD
import java.io.ByteArrayInputStream

/** A refused request: answered as the envelope {code,msg} with the error code the app's code checks for. */
class Fail(val code: Int, msg: String) : Exception(msg)

/** What a handler answers outside the envelope: an h5 page, a JSON-RPC reply, a served file. */
class Raw(val type: String, val body: ByteArray)

/** One area of the servers: it registers its calls and keeps its own state, which reset() seeds anew. */
interface Area {
    fun register(routes: Routes)
    fun reset() {}
}

class Routes {
    private class Route(val method: String?, val parts: List<String>, val handler: (Call) -> Any?)
    private val routes = ArrayList<Route>()

    /** path: segments of the url below the host; a {name} segment matches any one segment (Call.path["name"]). */
    fun get(path: String, handler: (Call) -> Any?) = add("GET", path, handler)
    fun post(path: String, handler: (Call) -> Any?) = add("POST", path, handler)
    fun any(path: String, handler: (Call) -> Any?) = add(null, path, handler)
    private fun add(method: String?, path: String, handler: (Call) -> Any?) { routes += Route(method, split(path), handler) }

    fun find(method: String, path: String): Pair<(Call) -> Any?, Map<String, String>>? {
        val parts = split(path)
        for (r in routes) {
            if (r.method != null && r.method != method || r.parts.size != parts.size) continue
            val vars = HashMap<String, String>()
            if (r.parts.indices.all { i -> r.parts[i] == parts[i] || r.parts[i].startsWith("{") && vars.put(r.parts[i].trim('{', '}'), parts[i]) == null })
                return r.handler to vars
        }
        return null
    }

    private fun split(path: String) = path.split('/').filter { it.isNotEmpty() }
}

object Backend {
    val port: Int = System.getProperty("backend.port", "8733").toInt()
    val host = "http://127.0.0.1:$port/"
    val json = ObjectMapper()
    private val routes = Routes()
    private var server: NanoHTTPD? = null
    /** What the stand-in printed: the SMS codes it sent, as a development gateway logs them. */
    val log = ArrayList<String>()

    init {
        AREAS.forEach { it.register(routes) }
    }

    /** Starts the stand-in with its seeded state (again, when it runs already). */
    @Synchronized
    fun start() {
        reset()
        if (server != null) return
        server = object : NanoHTTPD("127.0.0.1", port) {
            override fun serve(session: IHTTPSession): Response = this@Backend.serve(session)
            override fun useGzipWhenAccepted(r: Response) = false
        }.apply { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true) }
    }

    @Synchronized
    fun stop() {
        server?.stop()
        server = null
    }

    @Synchronized
    fun reset() {
        log.clear()
        Seed.reload()
        Accounts.reset()
        Ledger.reset()
        AREAS.forEach { it.reset() }
    }

    fun log(line: String) {
        synchronized(log) { log += line }
        println("backend: $line")
    }

    private fun serve(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response {
        val (status, type, body) = try {
            val call = Call(session)
            val found = routes.find(call.method, call.route)
            if (found == null) {
                log("no such call: ${call.method} ${call.route}")
                Triple(404, "application/json", envelope(-999, "no such call: ${call.route}", null))
            } else {
                call.path = found.second
                when (val out = synchronized(this) { found.first(call) }) {
                    is Raw -> Triple(200, out.type, out.body)
                    else -> Triple(200, "application/json", envelope(0, "success", out))
                }
            }
        } catch (e: Fail) {
            Triple(200, "application/json", envelope(e.code, e.message ?: "", null))
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(500, "application/json", envelope(-999, e.toString(), null))
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(status), "$type; charset=utf-8", ByteArrayInputStream(body), body.size.toLong())
    }

    private fun envelope(code: Int, msg: String, data: Any?): ByteArray =
        json.writeValueAsBytes(linkedMapOf("code" to code, "msg" to msg, "data" to data))
}
