/*
 * Writes one Item as a JSON object into the serializer it is given, one element of the items list
 * of putItems.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.Item
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun serializeItemDocument(serializer: Serializer, input: Item) {
    val ITEMID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("itemId"))
    val PROPERTIES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("properties"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ITEMID_DESCRIPTOR)
        field(PROPERTIES_DESCRIPTOR)
    }
    val struct = serializer.beginStruct(OBJ_DESCRIPTOR)
    // itemId is always written, and it is written first.
    struct.field(ITEMID_DESCRIPTOR, input.itemId)
    // A null properties value is left out, so Item("i2") writes {"itemId":"i2"}; properties is
    // written as a string, not parsed.
    input.properties?.let { struct.field(PROPERTIES_DESCRIPTOR, it) }
    // Closes the object the beginStruct above opened.
    struct.endStruct()
}
