package aws.sdk.kotlin.services.personalizeevents.model

/** The service answers these calls with no fields. */
class PutActionInteractionsResponse private constructor() {
    override fun toString() = "PutActionInteractionsResponse()"

    class Builder {
        /** Fills required fields the service left out; this response has none. */
        internal fun correctErrors(): Builder = this

        fun build() = PutActionInteractionsResponse()
    }
}
