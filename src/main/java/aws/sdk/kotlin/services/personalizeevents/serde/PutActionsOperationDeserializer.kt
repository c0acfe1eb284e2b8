/*
 * Turns the HTTP response of the PutActions call into either an empty PutActionsResponse or a
 * thrown exception. A success status builds the response without reading anything from the
 * payload. Any other status passes the call and raw bytes to throwPutActionsError. That function
 * parses the restJson1 error body, picks a modeled exception by its error code, attaches error
 * metadata and throws.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PersonalizeEventsException
import aws.sdk.kotlin.services.personalizeevents.model.PutActionsResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutActionsOperationDeserializer : HttpDeserializer.NonStreaming<PutActionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutActionsResponse {
        // This check must come first: throwPutActionsError returns Nothing, so a failed status
        // never reaches the builder below.
        if (!call.response.status.isSuccess()) {
            throwPutActionsError(context, call, payload)
        }

        // No field is read from the body on success, so the built response carries no data from
        // the payload.
        return PutActionsResponse.Builder().apply { correctErrors() }.build()
    }
}

internal fun throwPutActionsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Rewraps the response around the bytes already read, so the modeled exception deserializers
    // below have a body to read again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, the generic service exception is thrown instead,
        // with the parse failure as its cause and null error details.
        throw PersonalizeEventsException("Failed to parse response as 'restJson1' error", ex)
            .also { it.setAseErrorMetadata(wrappedCall.response, null) }
    }

    // Any code other than the three matched here, including a missing one, falls back to the
    // generic exception with the server's message. Every branch sets metadata from the rewrapped
    // response and the parsed details.
    when (errorDetails.code) {
        "InvalidInputException" -> throw InvalidInputExceptionDeserializer().deserialize(context, wrappedCall, payload).also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        "ResourceInUseException" -> throw ResourceInUseExceptionDeserializer().deserialize(context, wrappedCall, payload).also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        "ResourceNotFoundException" -> throw ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload).also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
        else -> throw PersonalizeEventsException(errorDetails.message)
            .also { it.setAseErrorMetadata(wrappedResponse, errorDetails) }
    }
}
