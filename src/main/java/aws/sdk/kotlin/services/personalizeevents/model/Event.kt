/*
 * One putEvents event; null fields are omitted, and sentAt is sent as epoch seconds, e.g.
 * 1700000000.5.
 */
package aws.sdk.kotlin.services.personalizeevents.model

import aws.smithy.kotlin.runtime.time.Instant

class Event(
    val eventType: String,
    val sentAt: Instant,
    val eventId: String? = null,
    val eventValue: Float? = null,
    val itemId: String? = null,
    val properties: String? = null,
    val recommendationId: String? = null,
    val impression: List<String>? = null,
    val metricAttribution: MetricAttribution? = null,
)
