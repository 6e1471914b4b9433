@file:JvmName("NetworkResponseKt")

package co.lanvizo.core.network

/**
 * Returns the [Throwable] if available, otherwise `null`.
 */
val NetworkResponse<*, *>.exception: Throwable?
    get() {
        return when (this) {
            is NetworkResponse.NetworkError -> error
            is NetworkResponse.UnknownError -> error
            else -> null
        }
    }

/**
 * Returns the HTTP status code if available, otherwise `null`.
 */
val NetworkResponse<*, *>.httpCode: Int?
    get() {
        // Success always reports 200 rather than the real 2xx code. Network and unknown errors
        // have no code.
        return when (this) {
            is NetworkResponse.Success -> NetworkResponse.HTTP_SUCCESS
            is NetworkResponse.ApiError -> code
            else -> null
        }
    }

/**
 * A log-friendly formatted HTTP code
 * e.g. "(HTTP 400)", or an empty string if no code is available.
 */
val NetworkResponse<*, *>.httpCodeTag: String
    get() {
        val httpCode = this.httpCode
        // With no code this is empty, so callers can append it without a null check.
        return (httpCode?.let { "(HTTP $it)" }).orEmpty()
    }

/**
 * Returns the Fable error message if available, otherwise `null`.
 */
val NetworkResponse<*, FableError>.fableErrorMessage: String?
    get() {
        return when (this) {
            is NetworkResponse.ApiError -> body.detail
            else -> null
        }
    }
