package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutActionsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutActionsOperationDeserializer : HttpDeserializer.NonStreaming<PutActionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutActionsResponse {
        // Any non-2xx status goes to throwPutActionsError. That returns Nothing, so execution
        // never reaches the builder below.
        if (!call.response.status.isSuccess()) {
            throwPutActionsError(context, call, payload)
        }

        // On success the payload is not read at all.
        return PutActionsResponse.Builder().apply { correctErrors() }.build()
    }
}
