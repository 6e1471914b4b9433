package co.lanvizo.core.reader

/** A [wrapper][isAlive] around [Boolean] to enable by-reference passing logic. */
data class CancelHandle(var isAlive: Boolean = true)
