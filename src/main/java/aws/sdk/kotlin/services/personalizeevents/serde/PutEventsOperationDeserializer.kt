package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutEventsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutEventsOperationDeserializer : HttpDeserializer.NonStreaming<PutEventsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutEventsResponse {
        // Any non-2xx status goes to throwPutEventsError. That returns Nothing, so the builder
        // below runs only on success.
        if (!call.response.status.isSuccess()) {
            throwPutEventsError(context, call, payload)
        }

        // The success payload is never read.
        return PutEventsResponse.Builder().apply { correctErrors() }.build()
    }
}
