// Stand-in for the protocol helpers of the client runtime: the base exception that keeps a failed
// call's error code, message and response, and the helpers that set them.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.response.HttpResponse

/** The error code and message a service sent with a failed call. */
data class ErrorDetails(val code: String?, val message: String?)

open class ServiceException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause) {
    var errorCode: String? = null
        internal set
    var errorMessage: String? = null
        internal set
    var response: HttpResponse? = null
        internal set
}

/** The same response with [payload] as its body. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse =
    HttpResponse(status, headers, payload?.let(HttpBody::fromBytes) ?: HttpBody.Empty)

fun ServiceException.setAseErrorMetadata(response: HttpResponse, errorDetails: ErrorDetails?) {
    errorCode = errorDetails?.code
    errorMessage = errorDetails?.message
    this.response = response
}
