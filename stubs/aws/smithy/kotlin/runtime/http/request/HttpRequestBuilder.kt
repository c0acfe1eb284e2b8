// Stand-in for the client runtime's request builder: method, URL path, headers and body.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.GET
    val url = UrlBuilder()
    val headers = Headers()
    var body: HttpBody = HttpBody.Empty

    class UrlBuilder {
        val path = PathBuilder()
    }

    class PathBuilder {
        /** The path as sent, already percent-encoded. */
        var encoded: String = ""
    }
}
