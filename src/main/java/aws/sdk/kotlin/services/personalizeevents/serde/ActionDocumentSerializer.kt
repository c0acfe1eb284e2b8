/*
 * Writes an Action as a JSON object with actionId and properties keys through the generic
 * Serializer. The field descriptors are rebuilt as locals on each call, then the struct is opened,
 * its fields are written and it is closed.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.Action
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeActionDocument(serializer: Serializer, input: Action) {
    val ACTIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("actionId"))
    val PROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("properties"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONID_DESCRIPTOR)
        field(PROPERTIES_DESCRIPTOR)
    }
    val struct = serializer.beginStruct(OBJ_DESCRIPTOR)
    struct.field(ACTIONID_DESCRIPTOR, input.actionId)
    // properties is nullable; when it is null the key is left out entirely rather than written as
    // JSON null.
    input.properties?.let { struct.field(PROPERTIES_DESCRIPTOR, it) }
    struct.endStruct()
}
