package com.evvavia.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * The local replacement server of the app's backends (ApiService, SawaService, WatchService, the ad feed and the
 * media files), in one in-process HTTP server. Api.kt's interceptor sends every request to `evvavia.server`, keeping
 * path and query, so requests are routed by path. State lives in [db], seeded from `stubs/data.json`.
 */
object StubServer {
    /** The whole state: read it from tests (`StubServer.db.users`, `.progress`, `.posts`, ...). */
    @Volatile lateinit var db: Db
        private set
    private var server: HttpServer? = null
    private var url = ""
    internal val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** Base address of the current request (from its Host header), used to make media URLs absolute. */
    internal var base = ""

    /** Starts once on a free port of 127.0.0.1, sets the system property `evvavia.server` and returns the address. */
    @Synchronized
    fun start(): String {
        if (server == null) {
            if (!::db.isInitialized) reset()
            val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            s.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
            s.createContext("/") { ex -> handle(ex) }
            // Threads take the daemon state of their creator: started from a daemon thread, the dispatcher never
            // keeps the JVM alive.
            Thread { s.start() }.apply { isDaemon = true; start(); join() }
            server = s
            url = "http://127.0.0.1:${s.address.port}"
        }
        System.setProperty("evvavia.server", url)
        return url
    }

    /** Reloads the seed data from stubs/data.json, dropping every change, token and uploaded file. */
    fun reset() = synchronized(this) { db = Db.load(File("stubs/data.json")) }

    private fun handle(ex: HttpExchange) {
        val (code, type, body) = try {
            synchronized(this) {
                base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}")
                route(Req(ex))
            }
        } catch (e: Exception) {
            Triple(500, JSON, gson.toJson(obj("ok" to false, "error" to (e.message ?: e.toString()))).toByteArray())
        }
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") ex.sendResponseHeaders(code, -1)
        else { ex.sendResponseHeaders(code, body.size.toLong()); ex.responseBody.write(body) }
        ex.close()
    }

    private fun route(r: Req): Triple<Int, String, ByteArray> {
        val p = r.path
        if (p.startsWith("/media/")) return media(p)
        val out: Any = try {
            when {
                p.startsWith("/api/app") -> AppApi.handle(r)
                p == "/movies/report.php" -> AppApi.report(r)
                p == "/movies/download-info.php" -> AppApi.downloadInfo(r)
                p == "/movies/intro-feed.php" -> AdFeed.handle(r)
                p == "/sawa/api/watch.php" -> Watch.handle(r)
                p.startsWith("/hub/api/") -> Social.handle(r, p.removePrefix("/hub/api/"))
                else -> return Triple(404, JSON, gson.toJson(obj("ok" to false, "error" to "not found")).toByteArray())
            }
        } catch (f: Fail) {
            obj("ok" to false, "error" to f.error) + f.extra
        }
        return Triple(200, JSON, gson.toJson(out).toByteArray())
    }

    /** Uploaded files first, then the tiny files of stubs/media/. */
    private fun media(path: String): Triple<Int, String, ByteArray> {
        val name = path.removePrefix("/media/")
        val bytes = db.files[path] ?: File("stubs/media", name).takeIf { !name.contains("..") && it.isFile }?.readBytes()
            ?: return Triple(404, "text/plain", "not found".toByteArray())
        val type = when (name.substringAfterLast('.').lowercase()) {
            "png" -> "image/png"; "jpg", "jpeg" -> "image/jpeg"; "m3u8" -> "application/vnd.apple.mpegurl"
            "ts" -> "video/mp2t"; else -> "application/octet-stream"
        }
        return Triple(200, type, bytes)
    }

    private const val JSON = "application/json; charset=utf-8"
}

/** An error answer `{"ok":false,"error":error, ...extra}`. */
class Fail(val error: String, val extra: Map<String, Any?> = emptyMap()) : Exception(error)

internal fun obj(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = linkedMapOf(*p)
internal fun ok(vararg p: Pair<String, Any?>): MutableMap<String, Any?> = obj("ok" to true, *p)

/** A path of this server ("/media/x.png") made absolute on the address the request came to; full URLs stay. */
internal fun abs(s: String?): String? = if (s != null && s.startsWith("/")) StubServer.base + s else s

/** A page of the site ("/sawa/x") as the site's link, which the app opens on its own screens; full URLs stay. */
internal fun site(s: String?): String? = if (s != null && s.startsWith("/")) "https://streamsite.example$s" else s

/** An uploaded file part. */
class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray)

/** One request: path, query, form or multipart fields and files, and the user of its Bearer token. */
class Req(val ex: HttpExchange) {
    val path: String = ex.requestURI.path
    val fields = mutableMapOf<String, MutableList<String>>()
    val files = mutableMapOf<String, MutableList<Part>>()
    private val query = mutableMapOf<String, MutableList<String>>()
    val token: String?
    val user: User?

    init {
        parseForm(ex.requestURI.rawQuery, query)
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (type.startsWith("multipart/form-data")) parseMultipart(body, type.substringAfter("boundary=").trim('"', ' '))
        else parseForm(String(body, Charsets.UTF_8), fields)
        token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
        user = StubServer.db.tokens[token]?.let { StubServer.db.user(it) }
    }

    /** A parameter from the query, else from the body. */
    fun str(n: String): String? = (query[n] ?: fields[n])?.firstOrNull()
    fun int(n: String): Int = str(n)?.trim()?.toIntOrNull() ?: 0
    fun list(n: String): List<String> = query[n].orEmpty() + fields[n].orEmpty()
    val action: String get() = str("action") ?: ""
    val post: Boolean get() = ex.requestMethod == "POST"

    /** The logged-in user, or the answer `{"ok":false,"error":"login"}`. */
    fun me(): User = user ?: throw Fail("login")

    private fun parseForm(s: String?, into: MutableMap<String, MutableList<String>>) {
        s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val k = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            into.getOrPut(k) { mutableListOf() } += URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }

    private fun parseMultipart(body: ByteArray, boundary: String) {
        val delim = "--$boundary".toByteArray()
        var i = find(body, delim, 0)
        while (i >= 0) {
            val start = i + delim.size + 2
            val next = find(body, delim, start)
            if (next < 0 || start > next) break
            val part = body.copyOfRange(start, next - 2)
            val h = find(part, "\r\n\r\n".toByteArray(), 0)
            if (h >= 0) {
                val head = String(part, 0, h, Charsets.UTF_8)
                val name = Regex("(?<![a-z])name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: ""
                val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                val data = part.copyOfRange(h + 4, part.size)
                if (file == null) fields.getOrPut(name) { mutableListOf() } += String(data, Charsets.UTF_8)
                else files.getOrPut(name) { mutableListOf() } +=
                    Part(name, file, Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1), data)
            }
            i = next
        }
    }

    private fun find(a: ByteArray, b: ByteArray, from: Int): Int {
        outer@ for (i in from..a.size - b.size) {
            for (j in b.indices) if (a[i + j] != b[j]) continue@outer
            return i
        }
        return -1
    }
}
