/*
 * Builds the HTTP request for a PutActionInteractions call: a POST to /action-interactions whose
 * body is a JSON object. The serializer class sets the method and path, then gets the body bytes
 * from serializePutActionInteractionsOperationBody. That function writes actionInteractions as a
 * list, each entry through serializeActionInteractionDocument, and trackingId as a string, leaving
 * out any field that is null.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsRequest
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

class PutActionInteractionsOperationSerializer : HttpSerializer.NonStreaming<PutActionInteractionsRequest> {
    override fun serialize(context: ExecutionContext, input: PutActionInteractionsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.POST
            url.path.encoded = "/action-interactions"
        }

        val serializerPayload = serializePutActionInteractionsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(serializerPayload)

        // fromBytes gives HttpBody.Empty for a zero-length array, so Content-Type is added only
        // when bytes were written; setMissing leaves any Content-Type already set untouched.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}

/**
 * Serialize the body for the 'PutActionInteractions' operation
 */
internal fun serializePutActionInteractionsOperationBody(
    context: ExecutionContext,
    input: PutActionInteractionsRequest
): ByteArray {
    val serializer = JsonSerializer()
    val ACTIONINTERACTIONS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("actionInteractions"))
    val TRACKINGID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("trackingId"))
    // The descriptors are rebuilt on every call and name each field's JSON key.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONINTERACTIONS_DESCRIPTOR)
        field(TRACKINGID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list writes no key, while an empty list still calls listField with no elements.
        input.actionInteractions?.also {
            listField(ACTIONINTERACTIONS_DESCRIPTOR) {
                for (el0 in it) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeActionInteractionDocument))
                }
            }
        }
        input.trackingId?.also { field(TRACKINGID_DESCRIPTOR, it) }
    }
    // Read the bytes only after serializeStruct returns, because endStruct runs at its end.
    return serializer.toByteArray()
}
