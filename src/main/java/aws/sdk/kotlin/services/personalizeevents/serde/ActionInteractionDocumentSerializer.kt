/*
 * Writes an ActionInteraction as a JSON object through the generic Serializer. Field descriptors
 * are built as locals on each call and registered in the object descriptor. The struct is then
 * opened, its fields are written and it is closed, so endStruct must come last. Required values
 * are written unconditionally, while nullable ones are skipped when null.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.ActionInteraction
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun serializeActionInteractionDocument(serializer: Serializer, input: ActionInteraction) {
    val ACTIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("actionId"))
    val EVENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventId"))
    val EVENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventType"))
    val IMPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("impression"))
    val PROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("properties"))
    val RECOMMENDATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("recommendationId"))
    val SESSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("sessionId"))
    val TIMESTAMP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("timestamp"))
    val USERID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("userId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONID_DESCRIPTOR)
        field(EVENTID_DESCRIPTOR)
        field(EVENTTYPE_DESCRIPTOR)
        field(IMPRESSION_DESCRIPTOR)
        field(PROPERTIES_DESCRIPTOR)
        field(RECOMMENDATIONID_DESCRIPTOR)
        field(SESSIONID_DESCRIPTOR)
        field(TIMESTAMP_DESCRIPTOR)
        field(USERID_DESCRIPTOR)
    }
    // Key order in the output follows the struct.field calls below, not the order in which fields
    // were registered in OBJ_DESCRIPTOR.
    val struct = serializer.beginStruct(OBJ_DESCRIPTOR)
    struct.field(ACTIONID_DESCRIPTOR, input.actionId)
    input.userId?.let { struct.field(USERID_DESCRIPTOR, it) }
    struct.field(SESSIONID_DESCRIPTOR, input.sessionId)
    // EPOCH_SECONDS writes the timestamp as a number of seconds since the Unix epoch rather than
    // as a formatted date string.
    struct.field(TIMESTAMP_DESCRIPTOR, input.timestamp, TimestampFormat.EPOCH_SECONDS)
    struct.field(EVENTTYPE_DESCRIPTOR, input.eventType)
    input.eventId?.let { struct.field(EVENTID_DESCRIPTOR, it) }
    input.recommendationId?.let { struct.field(RECOMMENDATIONID_DESCRIPTOR, it) }
    // impression is a list of strings written as a JSON array; a null list omits the key, while an
    // empty list still reaches listField with no elements.
    input.impression?.let { impression ->
        struct.listField(IMPRESSION_DESCRIPTOR) {
            for (col0 in impression) {
                serializeString(col0)
            }
        }
    }
    input.properties?.let { struct.field(PROPERTIES_DESCRIPTOR, it) }
    struct.endStruct()
}
