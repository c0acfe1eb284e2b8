// Stand-in for the time part of the client runtime: an instant kept as java.time.Instant, and the
// one timestamp format the generated code writes.
package aws.smithy.kotlin.runtime.time

data class Instant(private val value: java.time.Instant) {
    val epochSeconds: Long get() = value.epochSecond
    val nanosecondsOfSecond: Int get() = value.nano

    companion object {
        fun fromEpochSeconds(seconds: Long, nanoseconds: Int = 0) = Instant(java.time.Instant.ofEpochSecond(seconds, nanoseconds.toLong()))
    }
}

enum class TimestampFormat { EPOCH_SECONDS }
