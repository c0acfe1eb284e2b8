// Stand-in for the HTTP types of the client runtime: method, status, body, headers and the
// request/response pair of one call.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import java.util.TreeMap

enum class HttpMethod { GET, POST }

data class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

sealed class HttpBody(val bytes: ByteArray) {
    object Empty : HttpBody(ByteArray(0))
    class Bytes(bytes: ByteArray) : HttpBody(bytes)

    companion object {
        fun fromBytes(bytes: ByteArray): HttpBody = if (bytes.isEmpty()) Empty else Bytes(bytes)
    }
}

/** Header names are case-insensitive; one value a name. */
class Headers {
    private val values = TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)

    val entries: Set<Map.Entry<String, String>> get() = values.entries

    operator fun get(name: String): String? = values[name]

    operator fun set(name: String, value: String) {
        values[name] = value
    }

    /** Sets [value] only when no value is set for [name] yet. */
    fun setMissing(name: String, value: String) {
        values.putIfAbsent(name, value)
    }
}

data class HttpCall(val request: HttpRequestBuilder, val response: HttpResponse)
