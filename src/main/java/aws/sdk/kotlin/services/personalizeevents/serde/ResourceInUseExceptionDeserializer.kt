/*
 * Builds a ResourceInUseException from an error answer's message, as RestJsonErrorDeserializer
 * reads it from the headers and body.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.ResourceInUseException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ResourceInUseExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceInUseException> {
    /**
     * Only the message is kept; a body with no message, or an empty body, gives a null message.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceInUseException =
        ResourceInUseException(RestJsonErrorDeserializer.deserialize(call.response.headers, payload).message)
}
