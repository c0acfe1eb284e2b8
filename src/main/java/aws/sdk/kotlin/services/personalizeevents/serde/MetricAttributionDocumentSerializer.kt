/*
 * Writes a MetricAttribution as a one-field JSON object, used for an event's metricAttribution.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.MetricAttribution
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeMetricAttributionDocument(serializer: Serializer, input: MetricAttribution) {
    val EVENTATTRIBUTIONSOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("eventAttributionSource"))
    // The object descriptor lists the single field this struct may write.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EVENTATTRIBUTIONSOURCE_DESCRIPTOR)
    }
    val struct = serializer.beginStruct(OBJ_DESCRIPTOR)
    // The source is non-null and always written, e.g. MetricAttribution("email") gives
    // {"eventAttributionSource":"email"}.
    struct.field(EVENTATTRIBUTIONSOURCE_DESCRIPTOR, input.eventAttributionSource)
    struct.endStruct()
}
