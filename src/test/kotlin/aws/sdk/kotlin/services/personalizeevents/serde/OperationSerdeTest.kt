/*
 * Checks the deserializers' error mapping and one serializer's body with no server: each error
 * case builds a 400 call in memory and passes a body straight to a deserializer. The modeled table
 * drives the loops, so a newly modeled code must be added there.
 */
package aws.sdk.kotlin.services.personalizeevents.serde

import aws.sdk.kotlin.services.personalizeevents.model.Event
import aws.sdk.kotlin.services.personalizeevents.model.InvalidInputException
import aws.sdk.kotlin.services.personalizeevents.model.PersonalizeEventsException
import aws.sdk.kotlin.services.personalizeevents.model.PutEventsRequest
import aws.sdk.kotlin.services.personalizeevents.model.ResourceInUseException
import aws.sdk.kotlin.services.personalizeevents.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.response.HttpResponse
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.time.Instant
import org.json.JSONException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs
import kotlin.test.assertNull

class OperationSerdeTest {
    private val context = ExecutionContext()

    // Each deserializer with its own error mapping, and the codes it models.
    private val modeled = mapOf(
        PutEventsOperationDeserializer() to listOf("InvalidInputException"),
        PutItemsOperationDeserializer() to listOf("InvalidInputException", "ResourceInUseException", "ResourceNotFoundException"),
        PutActionsOperationDeserializer() to listOf("InvalidInputException", "ResourceInUseException", "ResourceNotFoundException"),
    )

    private fun fail(deserializer: HttpDeserializer.NonStreaming<*>, code: String?, body: String): PersonalizeEventsException {
        // A null code leaves the header out, so the reader falls back to the body's code or
        // __type.
        val headers = Headers().apply { code?.let { this["x-amzn-errortype"] = it } }
        // The body goes only in the payload argument and the response body is empty, so the
        // deserializers must read the payload.
        val call = HttpCall(HttpRequestBuilder(), HttpResponse(HttpStatusCode(400), headers, HttpBody.Empty))
        // Any subclass passes this check too, so the tests check the exact class themselves.
        return assertFailsWith<PersonalizeEventsException> { deserializer.deserialize(context, call, body.encodeToByteArray()) }
    }

    @Test
    fun `each modeled error code gives its exception with message and code`() {
        val types = mapOf(
            "InvalidInputException" to InvalidInputException::class,
            "ResourceInUseException" to ResourceInUseException::class,
            "ResourceNotFoundException" to ResourceNotFoundException::class,
        )
        // Every deserializer is tried with every code it models.
        for ((deserializer, codes) in modeled) for (code in codes) {
            val ex = fail(deserializer, code, """{"message":"bad $code"}""")
            assertEquals(types.getValue(code), ex::class)
            assertEquals("bad $code", ex.message)
            assertEquals(code, ex.errorCode)
            // The 400 status of the built call is kept on the exception.
            assertEquals(400, ex.response?.status?.value)
        }
    }

    @Test
    fun `an unlisted code gives the base exception keeping the code`() {
        for (deserializer in modeled.keys) {
            // A code that no deserializer models still throws, as the base class, with its code
            // and message kept.
            val ex = fail(deserializer, "ThrottlingException", """{"message":"slow down"}""")
            assertEquals(PersonalizeEventsException::class, ex::class)
            assertEquals("ThrottlingException", ex.errorCode)
            assertEquals("slow down", ex.message)
        }
    }

    @Test
    fun `an error body that is not JSON gives the base exception with the parse failure as cause`() {
        for (deserializer in modeled.keys) {
            // With no header and an HTML body, the JSON reader throws; that failure becomes the
            // cause, and errorCode stays null.
            val ex = fail(deserializer, null, "<html>oops</html>")
            assertEquals(PersonalizeEventsException::class, ex::class)
            assertIs<JSONException>(ex.cause)
            assertNull(ex.errorCode)
        }
    }

    @Test
    fun `a null field is left out while an empty list is still written`() {
        // The request leaves trackingId, sessionId and userId null, and the event sets only its
        // required fields plus an empty list.
        val event = Event("click", Instant.fromEpochSeconds(1), impression = emptyList())
        val request = PutEventsOperationSerializer().serialize(context, PutEventsRequest(eventList = listOf(event)))

        // Only eventList appears at the top level, and inside the event only keys with values,
        // plus impression as [].
        assertEquals("""{"eventList":[{"eventType":"click","sentAt":1,"impression":[]}]}""", request.body.bytes.decodeToString())
        // Header lookup ignores case, so the lower-case name finds the Content-Type set for a
        // non-empty body.
        assertEquals("application/json", request.headers["content-type"])
    }
}
