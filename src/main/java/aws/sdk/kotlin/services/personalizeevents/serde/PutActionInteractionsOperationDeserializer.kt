/*
 * Turns the answer to putActionInteractions into its empty response, or throws for any status
 * outside 200 to 299.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class PutActionInteractionsOperationDeserializer : HttpDeserializer.NonStreaming<PutActionInteractionsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PutActionInteractionsResponse {
        // This operation answers with the same three error codes as PutActions.
        if (!call.response.status.isSuccess()) {
            // For a non-2xx answer, e.g. one with code InvalidInputException, that typed exception
            // is thrown from this call.
            throwPutActionsError(context, call, payload)
        }

        // correctErrors has nothing to fill, so the result is always an empty response.
        return PutActionInteractionsResponse.Builder().apply { correctErrors() }.build()
    }
}
