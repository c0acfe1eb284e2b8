/*
 * Decodes the PutEvents HTTP response: a success status gives an empty PutEventsResponse, and any
 * other status goes to throwPutEventsError. That function rewraps the response around the payload
 * already read and parses the restJson1 error body. It then chooses the modeled
 * InvalidInputException or the generic service exception, sets metadata once and throws.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PersonalizeEventsException
import aws.sdk.kotlin.services.personalizeevents.model.PutEventsResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutEventsOperationDeserializer : HttpDeserializer.NonStreaming<PutEventsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutEventsResponse {
        // throwPutEventsError returns Nothing, so a failed status never reaches the builder below.
        if (!call.response.status.isSuccess()) {
            throwPutEventsError(context, call, payload)
        }

        return PutEventsResponse.Builder().apply { correctErrors() }.build()
    }
}

// Maps the error code of a failed response to the matching modeled exception.
private fun throwPutEventsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // An unparseable error body becomes the generic exception, with the parse error as cause
        // and no error details.
        val cause = PersonalizeEventsException("Failed to parse response as 'restJson1' error", cause = ex)
        cause.setAseErrorMetadata(wrappedCall.response, null)
        throw cause
    }

    // Only InvalidInputException is modeled here. Any other code, whether unknown or missing,
    // yields the generic exception with the server's message.
    val ex = when (errorDetails.code) {
        "InvalidInputException" -> InvalidInputExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> PersonalizeEventsException(errorDetails.message)
    }
    // Metadata is set after the choice, so both branches get the same response and parsed details.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}
