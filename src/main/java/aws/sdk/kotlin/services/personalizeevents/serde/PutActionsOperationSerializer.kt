package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutActionsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutActionsOperationSerializer : HttpSerializer.NonStreaming<PutActionsRequest> {
    override fun serialize(context: ExecutionContext, input: PutActionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.POST
            // The path is fixed; no request field is placed in the URL.
            url.path.encoded = "/actions"
        }

        // The body serializer always writes at least an empty JSON object, even when every input
        // field is null.
        val serializerPayload = serializePutActionsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializerPayload)

        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type the caller already set.
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}
