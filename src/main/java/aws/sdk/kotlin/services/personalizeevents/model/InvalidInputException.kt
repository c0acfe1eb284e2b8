/*
 * Thrown when the service answers with the error code InvalidInputException.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class InvalidInputException(message: String?) : PersonalizeEventsException(message)
