/*
 * Defines the base for paged data sources: a subclass names its first page with a start
 * descriptor, loads any page through getPage, and reads or writes its own page cache. Callers are
 * expected to begin from getStartDescriptor and follow the descriptors carried by returned pages.
 * handleNetworkFailure is the shared exit for bad descriptors and failed requests: it logs the
 * problem and returns a failed result.
 */
package co.lanvizo.network

import co.lanvizo.core.FableRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.redux.FableResult
import co.lanvizo.utils.FableLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

abstract class PageableAPI<T> {
    abstract fun getStartDescriptor(): PageDescriptor

    /**
     * Loads the page for [descriptor]; failures are returned as a failed [FableResult].
     */
    abstract suspend fun getPage(
        repository: FableRepository,
        coroutineScope: CoroutineScope?,
        mainDispatcher: CoroutineDispatcher,
        descriptor: PageDescriptor,
    ): FableResult<DataPage<T>>

    /**
     * Logs an error and returns a failure [FableResult] for unexpected descriptor types or API failures.
     */
    fun handleNetworkFailure(
        message: String,
        response: NetworkResponse<*, FableError>? = null,
    ): FableResult<DataPage<T>> {
        // Only an ApiError supplies an HTTP code; otherwise httpCode is null and the log field
        // holds the text "null".
        val httpCode = (response as? NetworkResponse.ApiError)?.code
        // The cause comes from a NetworkError or an UnknownError; an ApiError or a null response
        // leaves it null.
        val exception =
            (response as? NetworkResponse.NetworkError)?.error
                ?: (response as? NetworkResponse.UnknownError)?.error
        // For example, "Timeout" with code 503 becomes "Timeout (HTTP 503)".
        val annotatedMessage = httpCode?.let { code -> "$message (HTTP $code)" } ?: message
        // Every failure is wrapped as an IllegalStateException with the cause attached, so callers
        // get one exception type.
        val throwable = IllegalStateException(annotatedMessage, exception)
        FableLog.e(
            annotatedMessage,
            exception,
            mapOf(
                "notification-center-network-failure-message" to annotatedMessage,
                "notification-center-network-failure-http-code" to "$httpCode",
                "notification-center-network-failure-cause" to
                    "${exception?.let { e -> e::class.simpleName }} - ${exception?.message}",
                "notification-center-network-failure-exception" to
                    response?.getException()?.let { e -> e::class.simpleName },
            )
        )
        return FableResult.failure(throwable)
    }

    abstract fun getCachedData(): List<DataPage<T>>

    abstract fun cacheData(data: List<DataPage<T>>)
}
