/*
 * Turns a PutItems HTTP response into a PutItemsResponse, or throws when the status is not a
 * success. On success no body is read. On failure the helper parses the REST JSON error code,
 * picks an exception deserializer by that code, attaches the response and error details as
 * metadata, and throws.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PersonalizeEventsException
import aws.sdk.kotlin.services.personalizeevents.model.PutItemsResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class PutItemsOperationDeserializer : HttpDeserializer.NonStreaming<PutItemsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutItemsResponse {
        // throwPutItemsError returns Nothing, so a failing status never reaches the builder.
        if (!call.response.status.isSuccess()) throwPutItemsError(context, call, payload)
        val builder = PutItemsResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

// Maps the error code of a failed response to the matching modeled exception.
private fun throwPutItemsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is reattached to the response so the per-code deserializers and the metadata can
    // read the body through the wrapped call.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed, a generic exception wrapping the parse failure is
        // thrown, with response metadata but no error details.
        val cause = PersonalizeEventsException("Failed to parse response as 'restJson1' error", cause = ex)
        cause.setAseErrorMetadata(wrappedCall.response, null)
        throw cause
    }

    // A missing code becomes an empty string and, like any unlisted code, yields a generic
    // exception holding only the parsed message.
    val ex = when (errorDetails.code ?: "") {
        "InvalidInputException" -> InvalidInputExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceInUseException" -> ResourceInUseExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> PersonalizeEventsException(errorDetails.message)
    }
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}
