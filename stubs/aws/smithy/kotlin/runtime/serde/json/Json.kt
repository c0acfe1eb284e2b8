// Stand-in for the JSON part of the client runtime: a serializer that writes real JSON through
// org.json's JSONStringer, taking each key from the field's JsonSerialName.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.FieldTrait
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SdkSerializable
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.time.Instant
import aws.smithy.kotlin.runtime.time.TimestampFormat
import org.json.JSONStringer
import org.json.JSONWriter
import java.math.BigDecimal

data class JsonSerialName(val name: String) : FieldTrait

class JsonSerializer : Serializer, StructSerializer, ListSerializer {
    private val json = JSONStringer()

    private fun key(descriptor: SdkFieldDescriptor): JSONWriter =
        json.key(descriptor.traits.filterIsInstance<JsonSerialName>().single().name)

    override fun beginStruct(descriptor: SdkObjectDescriptor): StructSerializer = apply { json.`object`() }

    override fun field(descriptor: SdkFieldDescriptor, value: String) {
        key(descriptor).value(value)
    }

    // Through the float's shortest decimal form, so 0.1f is written as 0.1.
    override fun field(descriptor: SdkFieldDescriptor, value: Float) {
        key(descriptor).value(BigDecimal(value.toString()))
    }

    override fun field(descriptor: SdkFieldDescriptor, value: Instant, format: TimestampFormat) {
        // Only the epoch-seconds format is written here, as this stub's TimestampFormat has no
        // other value, whereas the client runtime's JSON serializer also writes ISO 8601 and RFC
        // 5322 timestamps.
        when (format) {
            TimestampFormat.EPOCH_SECONDS -> key(descriptor).value(
                if (value.nanosecondsOfSecond == 0) {
                    BigDecimal.valueOf(value.epochSeconds)
                } else {
                    BigDecimal.valueOf(value.epochSeconds).add(BigDecimal.valueOf(value.nanosecondsOfSecond.toLong(), 9)).stripTrailingZeros()
                },
            )
        }
    }

    override fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable) {
        key(descriptor)
        value.serialize(this)
    }

    override fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit) {
        key(descriptor).array()
        block()
        json.endArray()
    }

    override fun endStruct() {
        json.endObject()
    }

    override fun serializeString(value: String) {
        json.value(value)
    }

    override fun serializeSdkSerializable(value: SdkSerializable) {
        value.serialize(this)
    }

    fun toByteArray(): ByteArray = json.toString().encodeToByteArray()
}
