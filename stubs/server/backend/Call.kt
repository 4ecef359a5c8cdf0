/* Part of the backend stand-in (see Backend.kt): one request as the handlers read it. */
package backend

import com.fasterxml.jackson.databind.JsonNode
import fi.iki.elonen.NanoHTTPD
import java.net.URLDecoder

/** A file of a multipart request. */
class Upload(val name: String, val fileName: String, val type: String, val bytes: ByteArray)

class Call(session: NanoHTTPD.IHTTPSession) {
    val method: String = session.method.name
    /** The path below the host, without the doubled slashes that some of the app's urls carry, as web servers
     *  merge them (the JDK's own server refuses a request line "//api/x"). */
    val route: String = session.uri.split('/').filter { it.isNotEmpty() }.joinToString("/")
    var path: Map<String, String> = emptyMap()
    /** By lowercase name, as NanoHTTPD reads them. */
    val headers: Map<String, String> = session.headers
    val body: ByteArray = session.inputStream.readNBytes(headers["content-length"]?.toInt() ?: 0)
    val params = LinkedHashMap<String, String>()
    val files = ArrayList<Upload>()

    init {
        session.queryParameterString?.let { form(it) }
        val type = headers["content-type"] ?: ""
        when {
            type.startsWith("application/x-www-form-urlencoded") -> form(String(body))
            type.startsWith("multipart/form-data") -> multipart(type.substringAfter("boundary=").trim('"'))
        }
    }

    /** The body as JSON (a JSON-RPC call, the EOS node's requests). */
    fun json(): JsonNode = Backend.json.readTree(body)

    fun param(name: String): String? = params[name]
    fun param(name: String, default: String): String = params[name] ?: default
    /** A field the call can't do without: its absence is refused as the backend refuses a missing field. */
    fun need(name: String): String = params[name]?.takeIf { it.isNotEmpty() } ?: throw Fail(-999, "missing $name")
    fun header(name: String): String? = headers[name.lowercase()]?.takeIf { it.isNotEmpty() }

    private fun form(text: String) = text.split('&').filter { it.isNotEmpty() }.forEach {
        params[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun multipart(boundary: String) {
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary").drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (fileName == null) params[name] = String(content, Charsets.UTF_8)
            else files += Upload(name, fileName, Regex("(?i)content-type: *([^\r\n]*)").find(head)?.groupValues?.get(1) ?: "", content)
        }
    }
}
