package co.lanvizo.core.network

import java.io.IOException
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Runs the wrapped call and hands its outcome over as a [NetworkResponse]: a 2xx body becomes
 * Success, an error body that converts becomes ApiError with the HTTP code, an I/O failure
 * becomes NetworkError and anything else UnknownError. It never reports a failure itself.
 */
internal class NetworkResponseCall<S : Any, E : Any>(
    private val delegate: Call<S>,
    private val errorConverter: Converter<ResponseBody, E>,
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(response.toNetworkResponse()))
            }

            override fun onFailure(call: Call<S>, throwable: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(throwable.toNetworkResponse()))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> {
        val result = try {
            delegate.execute().toNetworkResponse()
        } catch (throwable: Throwable) {
            throwable.toNetworkResponse()
        }
        return Response.success(result)
    }

    @Suppress("UNCHECKED_CAST")
    private fun Response<S>.toNetworkResponse(): NetworkResponse<S, E> {
        if (isSuccessful) {
            // 204 and 205 come without a body; only endpoints typed Unit expect those.
            return NetworkResponse.Success(body() ?: Unit as S)
        }
        val errorBody = errorBody()?.let {
            try {
                errorConverter.convert(it)
            } catch (e: Exception) {
                return NetworkResponse.UnknownError(e)
            }
        }
        return if (errorBody != null) {
            NetworkResponse.ApiError(errorBody, code())
        } else {
            NetworkResponse.UnknownError(null)
        }
    }

    private fun Throwable.toNetworkResponse(): NetworkResponse<S, E> = when (this) {
        is IOException -> NetworkResponse.NetworkError(this)
        else -> NetworkResponse.UnknownError(this)
    }

    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
