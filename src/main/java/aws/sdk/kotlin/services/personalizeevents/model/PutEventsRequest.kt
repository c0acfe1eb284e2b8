/*
 * Request for putEvents; each null field is left out of the JSON.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class PutEventsRequest(
    val trackingId: String? = null,
    val sessionId: String? = null,
    val userId: String? = null,
    val eventList: List<Event>? = null,
)
