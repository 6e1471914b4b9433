package co.lanvizo.core

/**
 * System to retrieve flag values
 */
interface FlagManager {
    /**
     * Both calls suspend and must run from a coroutine; they take FableFlag rather than Flag.
     */
    suspend fun getValue(flag: FableFlag): Boolean
    suspend fun updateFlag(flag: FableFlag, value: Boolean)
}
