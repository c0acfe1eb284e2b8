/*
 * Builds the HTTP request for a PutEvents call as a POST to /events. The body comes from a private
 * helper that writes the request as a JSON object. The helper registers one descriptor per JSON
 * key and writes only the fields that are non-null. Each event in the list is encoded by
 * serializeEventDocument.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.PutEventsRequest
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

internal class PutEventsOperationSerializer : HttpSerializer.NonStreaming<PutEventsRequest> {
    override fun serialize(context: ExecutionContext, input: PutEventsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/events"
        val payload = serializePutEventsOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // The content type is added only for a non-empty body, and setMissing keeps any
        // Content-Type already on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializePutEventsOperationBody(context: ExecutionContext, input: PutEventsRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on every call, and their JSON names are the keys written into
    // the body.
    val EVENTLIST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("eventList"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sessionId"))
    val TRACKINGID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("trackingId"))
    val USERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("userId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTLIST_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
        field(TRACKINGID_DESCRIPTOR)
        field(USERID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list leaves the eventList key out, whereas an empty list still writes eventList
        // as an empty array.
        if (input.eventList != null) {
            listField(EVENTLIST_DESCRIPTOR) {
                for (el0 in input.eventList) {
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeEventDocument))
                }
            }
        }
        // Null strings are skipped, so a request with only trackingId set serializes to an object
        // holding just that key.
        input.sessionId?.let { field(SESSIONID_DESCRIPTOR, it) }
        input.trackingId?.let { field(TRACKINGID_DESCRIPTOR, it) }
        input.userId?.let { field(USERID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
