/*
 * Runs the client against an events service started in this process, and checks both the JSON it
 * received and the exceptions thrown. The service is started once, knowing one tracking id and two
 * dataset ARNs. Each test reads the last body the service accepted, after checking its path, so
 * the tests depend on each accepted call being recorded.
 */
package aws.sdk.kotlin.services.personalizeevents

import aws.sdk.kotlin.services.personalizeevents.model.Action
import aws.sdk.kotlin.services.personalizeevents.model.ActionInteraction
import aws.sdk.kotlin.services.personalizeevents.model.Event
import aws.sdk.kotlin.services.personalizeevents.model.InvalidInputException
import aws.sdk.kotlin.services.personalizeevents.model.Item
import aws.sdk.kotlin.services.personalizeevents.model.MetricAttribution
import aws.sdk.kotlin.services.personalizeevents.model.PersonalizeEventsException
import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutActionsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutEventsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutItemsRequest
import aws.sdk.kotlin.services.personalizeevents.model.ResourceNotFoundException
import aws.smithy.kotlin.runtime.time.Instant
import eventsservice.accepted
import eventsservice.server
import org.json.JSONObject
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.TestInstance
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import eventsservice.main as startEventsService

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class PersonalizeEventsClientTest {
    /**
     * The service knows only these three ids; any other tracking id or ARN gets an error.
     */
    private val tracking = "tracking-1"
    private val itemsArn = "arn:test:dataset/items"
    private val actionsArn = "arn:test:dataset/actions"
    private lateinit var client: PersonalizeEventsClient

    @BeforeAll
    fun start() {
        // Port 0 lets the server pick a free port, which is read back from server.address below.
        startEventsService(arrayOf("0", tracking, itemsArn, actionsArn))
        client = PersonalizeEventsClient("http://127.0.0.1:${server.address.port}")
    }

    /**
     * Stops the server with no delay once all tests have run.
     */
    @AfterAll
    fun stop() = server.stop(0)

    /** The body the service accepted last, after checking it came on [path]. */
    private fun received(path: String): JSONObject = accepted.last().also { assertEquals(path, it.first) }.second

    @Test
    fun `putEvents sends the events with epoch-second timestamps and nested metric attribution`() {
        // The first event fills every field and the second only the required ones, so the test
        // also checks that null fields are left out.
        val events = listOf(
            Event("click", Instant.fromEpochSeconds(1_700_000_000, 500_000_000), eventId = "e1", eventValue = 2.5f, itemId = "i1",
                properties = """{"n":1}""", recommendationId = "r1", impression = listOf("i2", "i1"), metricAttribution = MetricAttribution("email")),
            Event("view", Instant.fromEpochSeconds(1_700_000_001)),
        )
        client.putEvents(PutEventsRequest(tracking, "s1", "u1", events))

        val body = received("/events")
        assertEquals(listOf(tracking, "s1", "u1"), listOf("trackingId", "sessionId", "userId").map(body::getString))
        val first = body.getJSONArray("eventList").getJSONObject(0)
        assertEquals("""{"n":1}""", first.getString("properties"))
        assertEquals(listOf("click", "e1", "i1", "r1"), listOf("eventType", "eventId", "itemId", "recommendationId").map(first::getString))
        // 500000000 ns is half a second, so sentAt is 1700000000.5 epoch seconds.
        assertEquals(1_700_000_000.5, first.getDouble("sentAt"))
        // 2.5 is exact as a Float, so reading it as a Double loses nothing.
        assertEquals(2.5, first.getDouble("eventValue"))
        // Impression order is kept as given, not sorted.
        assertEquals(listOf("i2", "i1"), first.getJSONArray("impression").toList())
        assertEquals("email", first.getJSONObject("metricAttribution").getString("eventAttributionSource"))
        // The second event has only its two required keys, and a whole second is written without a
        // fraction.
        assertEquals("""{"eventType":"view","sentAt":1700000001}""", body.getJSONArray("eventList").getJSONObject(1).toString())
    }

    @Test
    fun `putItems sends the items in order`() {
        // properties is a JSON string, so it arrives escaped inside a string value rather than as
        // an object.
        client.putItems(PutItemsRequest(itemsArn, listOf(Item("i1", """{"c":"red"}"""), Item("i2"))))

        val body = received("/items")
        assertEquals(itemsArn, body.getString("datasetArn"))
        assertEquals("""[{"itemId":"i1","properties":"{\"c\":\"red\"}"},{"itemId":"i2"}]""", body.getJSONArray("items").toString())
    }

    @Test
    fun `putActions sends the actions in order`() {
        client.putActions(PutActionsRequest(actionsArn, listOf(Action("a1"), Action("a2", """{"p":2}"""))))

        val body = received("/actions")
        assertEquals(actionsArn, body.getString("datasetArn"))
        assertEquals("""[{"actionId":"a1"},{"actionId":"a2","properties":"{\"p\":2}"}]""", body.getJSONArray("actions").toString())
    }

    @Test
    fun `putActionInteractions sends the interactions with epoch-second timestamps`() {
        // Every optional field is set, so the map comparison below covers all nine keys.
        val interaction = ActionInteraction("a1", "s1", Instant.fromEpochSeconds(1_700_000_002), "Taken", userId = "u1", eventId = "e1",
            recommendationId = "r1", impression = listOf("a2", "a1"), properties = "{}")
        client.putActionInteractions(PutActionInteractionsRequest(tracking, listOf(interaction, ActionInteraction("a2", "s1", Instant.fromEpochSeconds(1), "Viewed"))))

        val body = received("/action-interactions")
        assertEquals(tracking, body.getString("trackingId"))
        val sent = body.getJSONArray("actionInteractions")
        // toMap reads the timestamp as an Int and the impression as a List, so the expected map
        // uses those types.
        assertEquals(
            mapOf("actionId" to "a1", "sessionId" to "s1", "timestamp" to 1_700_000_002, "eventType" to "Taken", "userId" to "u1", "eventId" to "e1",
                "recommendationId" to "r1", "impression" to listOf("a2", "a1"), "properties" to "{}"),
            sent.getJSONObject(0).toMap(),
        )
        assertEquals("a2", sent.getJSONObject(1).getString("actionId"))
    }

    @Test
    fun `service errors come back as typed exceptions keeping code and message`() {
        // The service doesn't know this ARN, and PutItems models this code, so the subclass is
        // thrown.
        val notFound = assertFailsWith<ResourceNotFoundException> { client.putItems(PutItemsRequest("arn:test:dataset/none", listOf(Item("i1")))) }
        assertEquals("ResourceNotFoundException", notFound.errorCode)
        assertEquals("arn:test:dataset/none does not exist", notFound.message)

        // An empty interaction list is still sent, as [], and the service rejects it with
        // InvalidInputException.
        val invalid = assertFailsWith<InvalidInputException> { client.putActionInteractions(PutActionInteractionsRequest(tracking, emptyList())) }
        assertEquals("InvalidInputException", invalid.errorCode)

        // PutEvents models no ResourceNotFoundException: the base exception keeps the code.
        val unlisted = assertFailsWith<PersonalizeEventsException> {
            client.putEvents(PutEventsRequest("unknown", "s1", eventList = listOf(Event("click", Instant.fromEpochSeconds(1)))))
        }
        // Checks the exact class, since assertFailsWith also passes for any subclass.
        assertEquals(PersonalizeEventsException::class, unlisted::class)
        assertEquals("ResourceNotFoundException", unlisted.errorCode)
        // The response is kept on the exception, so its 404 status can be read.
        assertEquals(404, unlisted.response?.status?.value)
    }
}
