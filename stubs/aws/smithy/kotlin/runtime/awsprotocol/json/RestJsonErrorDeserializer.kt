// Stand-in for the client runtime's reader of JSON error answers.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import org.json.JSONObject

object RestJsonErrorDeserializer {
    /**
     * The code comes from the X-Amzn-ErrorType header, else from the body's `code` or `__type`, cut to
     * its bare name; the message from the body's `message` or `Message`. A body that is not JSON throws.
     */
    fun deserialize(headers: Headers, payload: ByteArray?): ErrorDetails {
        val body = if (payload == null || payload.isEmpty()) JSONObject() else JSONObject(payload.decodeToString())
        val code = headers["X-Amzn-ErrorType"] ?: body.optString("code", null) ?: body.optString("__type", null)
        val message = body.optString("message", null) ?: body.optString("Message", null)
        return ErrorDetails(code?.substringAfter('#')?.substringBefore(':'), message)
    }
}
