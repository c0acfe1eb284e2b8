/*
 * Builds the HTTP request for PutActions: a POST to the fixed path /actions, with the request
 * encoded as a JSON object for its body. The operation serializer hands the body to
 * serializePutActionsOperationBody. That function declares field descriptors for actions and
 * datasetArn and writes each field only when it is non-null. Each list element is encoded through
 * serializeActionDocument.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutActionsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

class PutActionsOperationSerializer : HttpSerializer.NonStreaming<PutActionsRequest> {
    override fun serialize(context: ExecutionContext, input: PutActionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.POST
            url.path.encoded = "/actions"
        }

        val serializerPayload = serializePutActionsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializerPayload)

        // Content-Type is set only when no value is present yet, so a header set earlier is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}

/**
 * Serialize the body for the 'PutActions' operation
 */
internal fun serializePutActionsOperationBody(
    context: ExecutionContext,
    input: PutActionsRequest
): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are rebuilt on every call. The JSON names are the wire keys, so datasetArn is
    // written as "datasetArn": "...".
    val ACTIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actions"))
    val DATASETARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("datasetArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONS_DESCRIPTOR)
        field(DATASETARN_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null actions list leaves the key out entirely, while an empty list still writes
        // "actions": [].
        input.actions?.also {
            listField(ACTIONS_DESCRIPTOR) {
                for (el0 in it) {
                    // Each element is written by serializeActionDocument, in list order.
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeActionDocument))
                }
            }
        }
        input.datasetArn?.also { field(DATASETARN_DESCRIPTOR, it) }
    }
    // With both fields null, the output is an empty JSON object, {}.
    return serializer.toByteArray()
}
