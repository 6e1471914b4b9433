/*
 * Carries either a value or an error. Success means only that error is null.
 */
package co.lanvizo.redux

data class FableResult<T>(
    val value: T? = null,
    val error: Throwable? = null
) {
    /**
     * A result with both fields null counts as success, and getOrThrow on it throws.
     */
    val isSuccess: Boolean get() = error == null
    val isFailure: Boolean get() = error != null

    fun getOrThrow(): T {
        return value!!
    }

    fun getOrDefault(default: T): T {
        return value ?: default
    }

    fun getOrNull(): T? {
        return value
    }

    companion object {
        fun <T> success(value: T): FableResult<T> = FableResult(value)
        fun <T> failure(error: Throwable?): FableResult<T> = FableResult(error = error)
    }
}
