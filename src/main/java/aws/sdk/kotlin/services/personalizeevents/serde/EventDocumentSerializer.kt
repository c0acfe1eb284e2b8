/*
 * Writes an Event as a JSON object through the generic Serializer, using the same sequence of
 * begin struct, write fields, end struct as the other document serializers here. Only eventType
 * and sentAt are written unconditionally; every other field is skipped when null. The nested
 * metricAttribution object is handed off to serializeMetricAttributionDocument.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.Event
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun serializeEventDocument(serializer: Serializer, input: Event) {
    val EVENTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventId"))
    val EVENTTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventType"))
    // eventValue is declared with Float kind, so it is written as a JSON number, and only when the
    // input supplies one.
    val EVENTVALUE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Float, JsonSerialName("eventValue"))
    val IMPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("impression"))
    val ITEMID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("itemId"))
    val METRICATTRIBUTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("metricAttribution"))
    val PROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("properties"))
    val RECOMMENDATIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("recommendationId"))
    val SENTAT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("sentAt"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTID_DESCRIPTOR)
        field(EVENTTYPE_DESCRIPTOR)
        field(EVENTVALUE_DESCRIPTOR)
        field(IMPRESSION_DESCRIPTOR)
        field(ITEMID_DESCRIPTOR)
        field(METRICATTRIBUTION_DESCRIPTOR)
        field(PROPERTIES_DESCRIPTOR)
        field(RECOMMENDATIONID_DESCRIPTOR)
        field(SENTAT_DESCRIPTOR)
    }
    val struct = serializer.beginStruct(OBJ_DESCRIPTOR)
    input.eventId?.let { struct.field(EVENTID_DESCRIPTOR, it) }
    struct.field(EVENTTYPE_DESCRIPTOR, input.eventType)
    input.eventValue?.let { struct.field(EVENTVALUE_DESCRIPTOR, it) }
    input.itemId?.let { struct.field(ITEMID_DESCRIPTOR, it) }
    input.properties?.let { struct.field(PROPERTIES_DESCRIPTOR, it) }
    // sentAt is written as epoch seconds, a numeric count of seconds since the Unix epoch, rather
    // than as a formatted string.
    struct.field(SENTAT_DESCRIPTOR, input.sentAt, TimestampFormat.EPOCH_SECONDS)
    input.recommendationId?.let { struct.field(RECOMMENDATIONID_DESCRIPTOR, it) }
    // A null impression omits the key; a present list becomes a JSON array, with each entry
    // written as a string via serializeString.
    input.impression?.let { impression ->
        struct.listField(IMPRESSION_DESCRIPTOR) {
            for (col0 in impression) {
                serializeString(col0)
            }
        }
    }
    // The nested object is written by passing serializeMetricAttributionDocument as a function
    // reference, which the runtime calls to fill in the nested struct's fields.
    input.metricAttribution?.let { struct.field(METRICATTRIBUTION_DESCRIPTOR, it, ::serializeMetricAttributionDocument) }
    struct.endStruct()
}
