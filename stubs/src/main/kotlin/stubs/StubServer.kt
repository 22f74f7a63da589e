// Backend stand-in for tests and local runs: a small HTTP server on 127.0.0.1 that answers the
// endpoints the app calls (api/*.kt, UploadHelper, LogoutApi) from an in-memory store.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** A failed request: answered with success false and this message as errorDesc. */
class Fail(msg: String) : Exception(msg)

/** A reply that is not the JSON envelope, such as an exported file. */
class Raw(val status: Int, val type: String, val bytes: ByteArray, val fileName: String? = null)

/** One part of a multipart body. */
class Part(val fileName: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** One request: its JSON body, multipart parts and the user its token names (app-api paths). */
class Call(val ex: HttpExchange, val body: JsonObject, val form: Map<String, Part>, private val user: User?) {
    val me: User get() = user!!

    fun str(k: String) = body.str(k)
    fun int(k: String) = body.int(k)
    fun need(k: String) = str(k)?.trim()?.takeIf { it.isNotEmpty() } ?: throw Fail("缺少参数：$k")

    fun query(k: String): String? = ex.requestURI.rawQuery?.split('&')?.map { it.split('=', limit = 2) }
        ?.firstOrNull { URLDecoder.decode(it[0], Charsets.UTF_8) == k }
        ?.let { URLDecoder.decode(it.getOrElse(1) { "" }, Charsets.UTF_8) }
}

fun JsonObject.str(k: String): String? = get(k)?.takeUnless { it.isJsonNull }?.asString
fun JsonObject.int(k: String): Int? = get(k)?.takeUnless { it.isJsonNull }?.asInt
fun JsonObject.obj(k: String): JsonObject = get(k)?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
fun JsonObject.list(k: String): List<JsonElement> = get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.toList() ?: emptyList()

fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/** The envelope BaseModel reads; a null result is left out. */
fun ok(result: Any? = null, resultCode: String = "0"): Map<String, Any?> =
    mapOf("success" to true, "errorCode" to "", "errorDesc" to "", "resultCode" to resultCode, "result" to result)

/** A PageModel reply: paging fields by the body's page (1-based) and rows, the items under key. */
fun page(all: List<Any>, c: Call, key: String = "list"): Map<String, Any?> {
    val rows = c.int("rows")?.takeIf { it > 0 } ?: 10
    val page = maxOf(1, c.int("page") ?: 1)
    return ok() + mapOf("totalRows" to all.size, "rows" to rows, "totalPage" to (all.size + rows - 1) / rows,
        "page" to page, key to all.drop((page - 1) * rows).take(rows))
}

typealias Routes = HashMap<String, (Call) -> Any>

class StubServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val routes = Routes()
    private val accounts = Accounts()
    private val corpus = Corpus()
    private val files = CorpusFiles { baseUrl }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    init {
        accounts.register(routes)
        corpus.register(routes, files)
        files.register(routes)
        server.createContext("/") { ex ->
            val (status, reply) = try {
                handle(ex)
            } catch (e: Fail) {
                200 to mapOf("success" to false, "errorCode" to "1", "errorDesc" to e.message, "resultCode" to "0")
            } catch (e: Exception) {
                500 to Raw(500, "text/plain; charset=utf-8", e.toString().toByteArray())
            }
            send(ex, status, reply)
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange): Pair<Int, Any> {
        // Matched by the end of the path, so a base url with a path prefix (".../cat") works too.
        val path = ex.requestURI.path
        val key = routes.keys.filter { path.endsWith(it) }.maxByOrNull { it.length }
            ?: return 404 to Raw(404, "text/plain", "no such path: $path".toByteArray())
        val bytes = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = if (type.startsWith("multipart/")) multipart(bytes, type) else emptyMap()
        val body = if (type.contains("json") && bytes.isNotEmpty()) {
            JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
        } else JsonObject()
        var user: User? = null
        if (key.startsWith("/app-api/")) {
            // The app's login-expiry check (Https.checkLoginExpired) looks for these two texts.
            val token = ex.requestHeaders.getFirst("token").orEmpty()
            user = accounts.byToken(token) ?: return (if (ex.requestMethod == "GET") 401 else 200) to mapOf(
                "success" to false, "errorCode" to "401", "resultCode" to "401",
                "errorDesc" to if (token.isEmpty()) "请求token缺失" else "登录已过期，请重新登录"
            )
        }
        val reply = routes.getValue(key)(Call(ex, body, form, user))
        return (if (reply is Raw) reply.status else 200) to reply
    }

    private fun send(ex: HttpExchange, status: Int, reply: Any) {
        val raw = reply as? Raw
        val bytes = raw?.bytes ?: gson.toJson(reply).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", raw?.type ?: "application/json; charset=utf-8")
        raw?.fileName?.let {
            val name = URLEncoder.encode(it, Charsets.UTF_8).replace("+", "%20")
            ex.responseHeaders.add("Content-Disposition", "attachment; filename*=UTF-8''$name")
        }
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun multipart(bytes: ByteArray, type: String): Map<String, Part> {
        val boundary = "--" + type.substringAfter("boundary=").substringBefore(';').trim('"')
        // ISO-8859-1 maps bytes to chars one to one, so file bytes survive the split.
        return String(bytes, Charsets.ISO_8859_1).split(boundary).drop(1).filterNot { it.startsWith("--") }
            .associate { p ->
                val head = String(p.substringBefore("\r\n\r\n").toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
                val content = p.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                name to Part(file, content.toByteArray(Charsets.ISO_8859_1))
            }
    }
}

/** Starts the stand-in on 127.0.0.1 at the port given as the first argument (8080 by default). */
fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: 8080)
    println("backend stand-in listening on ${server.baseUrl}")
}
