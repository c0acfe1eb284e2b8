/*
 * One interaction for putActionInteractions: four required fields, five optional ones defaulting
 * to null; timestamp is sent as epoch seconds.
 */
package aws.sdk.kotlin.services.personalizeevents.model

import aws.smithy.kotlin.runtime.time.Instant

class ActionInteraction(
    val actionId: String,
    val sessionId: String,
    val timestamp: Instant,
    val eventType: String,
    val userId: String? = null,
    val eventId: String? = null,
    val recommendationId: String? = null,
    val impression: List<String>? = null,
    val properties: String? = null,
)
