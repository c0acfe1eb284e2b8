/*
 * Builds an InvalidInputException from an error answer, using the message that
 * RestJsonErrorDeserializer reads from the headers and body.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.InvalidInputException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidInputExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidInputException> {
    /**
     * Only the message is passed on; errorCode and response stay unset in this method, and a body
     * that isn't JSON makes the reader throw.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidInputException =
        InvalidInputException(RestJsonErrorDeserializer.deserialize(call.response.headers, payload).message)
}
