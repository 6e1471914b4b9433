/*
 * Forwards errors and log text to callbacks assigned elsewhere, and does nothing while a callback
 * is null. The error variants first pass each key/value pair to setupKey, then send the throwable,
 * or a new Throwable built from the message.
 */
package co.lanvizo.utils

object FableLog {
    var setupKey: ((key: String, value: String) -> Unit?)? = null
    var sendEvent: ((cause: Throwable) -> Unit?)? = null
    var sendLog: ((String) -> Unit?)? = null

    fun e(message: String, throwable: Throwable? = null, key: String? = null, value: String? = null) {
        // Yields at most one pair; a null key gives an empty map, and a null value reaches
        // setupKey as "".
        val pairs = listOfNotNull(
                key?.to(value)
        ).toMap()
        e(message, throwable, pairs)
    }

    fun e(message: String, throwable: Throwable? = null, pairs: Map<String, String?> = mapOf()) {
        pairs.forEach {
            setupKey?.invoke(it.key, it.value ?: "")
        }
        sendEvent?.invoke(throwable ?: Throwable(message))
    }

    fun e(throwable: Throwable) {
        sendEvent?.invoke(throwable)
    }

    fun log(message: String, removeUuids: Boolean = false) {
        var newMsg = message
        if (removeUuids) {
            // Matches any 36-character run of lowercase hex digits and hyphens, the length of a
            // hyphenated UUID.
            val reg = Regex("[0-9a-f\\-]{36}")
            newMsg = reg.replace(message, "**")
        }

        sendLog?.invoke(newMsg)
    }
}
