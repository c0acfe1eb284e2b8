package aws.sdk.kotlin.services.personalizeevents.model

import aws.smithy.kotlin.runtime.awsprotocol.ServiceException

/** Base of the errors the events service answers with; the error code and message stay readable on it. */
open class PersonalizeEventsException(message: String? = null, cause: Throwable? = null) : ServiceException(message, cause)
