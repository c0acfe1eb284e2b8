// Makes one call of each kind against the service at the endpoint URL given as the argument, then
// one with a tracking id the service doesn't know. Start the service stand-in first (see README).
import aws.sdk.kotlin.services.personalizeevents.PersonalizeEventsClient
import aws.sdk.kotlin.services.personalizeevents.model.Action
import aws.sdk.kotlin.services.personalizeevents.model.ActionInteraction
import aws.sdk.kotlin.services.personalizeevents.model.Event
import aws.sdk.kotlin.services.personalizeevents.model.Item
import aws.sdk.kotlin.services.personalizeevents.model.MetricAttribution
import aws.sdk.kotlin.services.personalizeevents.model.PersonalizeEventsException
import aws.sdk.kotlin.services.personalizeevents.model.PutActionInteractionsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutActionsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutEventsRequest
import aws.sdk.kotlin.services.personalizeevents.model.PutItemsRequest
import aws.smithy.kotlin.runtime.time.Instant

/**
 * args[0] must be the endpoint URL; with no argument the array access throws before any call is
 * made.
 */
fun main(args: Array<String>) {
    val client = PersonalizeEventsClient(args[0])
    // Integer division cuts the clock to whole seconds, e.g. 1700000000999 ms gives 1700000000, so
    // no fraction is sent.
    val now = Instant.fromEpochSeconds(System.currentTimeMillis() / 1000)
    // Both events share the same time; only the first carries a metric attribution and only the
    // second a value.
    val events = listOf(
        Event("click", now, itemId = "item-1", metricAttribution = MetricAttribution("email")),
        Event("purchase", now, itemId = "item-2", eventValue = 19.99f),
    )
    // Each response prints as its type name with empty parentheses, since these responses have no
    // fields.
    println(client.putEvents(PutEventsRequest("example-tracking-id", "session-1", "user-1", events)))
    // The second item's properties are a JSON string passed as is, and they are sent as a string
    // value, not a nested object.
    println(client.putItems(PutItemsRequest("arn:example:dataset/items", listOf(Item("item-1"), Item("item-2", """{"color":"red"}""")))))
    println(client.putActions(PutActionsRequest("arn:example:dataset/actions", listOf(Action("action-1"), Action("action-2")))))
    // Only the first interaction names a user; the second lists both actions as its impression.
    val interactions = listOf(
        ActionInteraction("action-1", "session-1", now, "Viewed", userId = "user-1"),
        ActionInteraction("action-2", "session-1", now, "Taken", impression = listOf("action-1", "action-2")),
    )
    println(client.putActionInteractions(PutActionInteractionsRequest("example-tracking-id", interactions)))
    try {
        // PutEvents models only InvalidInputException, so an unknown tracking id comes back as the
        // base exception, which is why the catch uses the base type.
        client.putEvents(PutEventsRequest("unknown-tracking-id", "session-1", eventList = events))
    } catch (ex: PersonalizeEventsException) {
        // Prints the concrete class, the code read from the answer and its message; errorCode is
        // null when the service named none.
        println("${ex::class.simpleName}: ${ex.errorCode}: ${ex.message}")
    }
}
