/*
 * Thrown when the service answers with the code ResourceInUseException.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class ResourceInUseException(message: String?) : PersonalizeEventsException(message)
