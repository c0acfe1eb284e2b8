/*
 * Thrown for the code ResourceNotFoundException where the operation models it.
 */
package aws.sdk.kotlin.services.personalizeevents.model

class ResourceNotFoundException(message: String?) : PersonalizeEventsException(message)
