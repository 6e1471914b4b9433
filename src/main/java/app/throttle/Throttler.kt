package app.throttle

/**
 * Code is throttled so it runs no more than once per time interval
 */
class Throttler (private val intervalMillis: Long = 1000) {
    private var lastRunTime: Long = 0

    fun runThrottled(code: () -> Unit) {
        val currentTime = System.currentTimeMillis()

        // Zero marks never run; a call exactly intervalMillis later is still skipped.
        if (lastRunTime == 0L || currentTime - lastRunTime > intervalMillis) {
            lastRunTime = currentTime
            code()
        }
    }
}
