package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutActionInteractionsOperationSerializer : HttpSerializer.NonStreaming<PutActionInteractionsRequest> {
    override fun serialize(context: ExecutionContext, input: PutActionInteractionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.POST
            url.path.encoded = "/action-interactions"
        }

        val serializerPayload = serializePutActionInteractionsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializerPayload)

        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
