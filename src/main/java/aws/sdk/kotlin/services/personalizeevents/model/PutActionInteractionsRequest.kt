/*
 * Both fields are optional; null ones are left out of the body.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class PutActionInteractionsRequest(val trackingId: String? = null, val actionInteractions: List<ActionInteraction>? = null)
