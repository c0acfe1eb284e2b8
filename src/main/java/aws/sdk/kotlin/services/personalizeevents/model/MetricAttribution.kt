/*
 * Names the attribution source, written as a nested object inside an event.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class MetricAttribution(val eventAttributionSource: String)
