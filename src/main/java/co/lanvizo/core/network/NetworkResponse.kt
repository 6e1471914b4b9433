package co.lanvizo.core.network

import java.io.IOException

/**
 * Result of a network call: a success body, an API error body with its HTTP code,
 * an I/O failure or any other error.
 */
sealed class NetworkResponse<out T, out U> {
    companion object {
        const val HTTP_SUCCESS = 200
    }

    data class Success<T>(val body: T) : NetworkResponse<T, Nothing>()

    /**
     * code holds the HTTP status that came with the error body.
     */
    data class ApiError<U : Any>(val body: U, val code: Int) : NetworkResponse<Nothing, U>()

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    /**
     * The error is nullable, so a cause may be absent.
     */
    data class UnknownError(val error: Throwable?) : NetworkResponse<Nothing, Nothing>()
}
