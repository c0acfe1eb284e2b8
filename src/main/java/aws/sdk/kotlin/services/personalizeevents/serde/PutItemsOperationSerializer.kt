/*
 * Builds the HTTP request for a PutItems call: a POST to /items whose body is a JSON object
 * written by a private helper. The helper describes the datasetArn and items keys with field
 * descriptors and writes datasetArn when it is set. It writes items as an array, encoding each
 * element with serializeItemDocument. The bytes are wrapped as the body before the JSON
 * Content-Type is applied.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutItemsRequest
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

internal class PutItemsOperationSerializer : HttpSerializer.NonStreaming<PutItemsRequest> {
    override fun serialize(context: ExecutionContext, input: PutItemsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/items"
        val payload = serializePutItemsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Only a non-empty body gets the JSON content type, and setMissing keeps a Content-Type
        // the builder already has.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializePutItemsOperationBody(context: ExecutionContext, input: PutItemsRequest): ByteArray {
    val serializer = JsonSerializer()
    val DATASETARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("datasetArn"))
    val ITEMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("items"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DATASETARN_DESCRIPTOR)
        field(ITEMS_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.datasetArn?.let { field(DATASETARN_DESCRIPTOR, it) }
        // A null items list omits the key, so an input with only datasetArn set produces an object
        // with that single key.
        if (input.items != null) {
            listField(ITEMS_DESCRIPTOR) {
                for (el0 in input.items) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeItemDocument))
                }
            }
        }
    }
    return serializer.toByteArray()
}
