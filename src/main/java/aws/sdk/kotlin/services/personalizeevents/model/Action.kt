/*
 * One action for putActions; a null properties value is left out.
 */
package aws.sdk.kotlin.services.personalizeevents.model

/**
 * Holds one action: its id, plus an optional properties string.
 */
class Action(val actionId: String, val properties: String? = null)
