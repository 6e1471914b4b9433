package co.lanvizo.core.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * Wraps a Retrofit call so that its result is delivered as a [NetworkResponse].
 */
class NetworkResponseAdapter<S : Any, E : Any>(
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, E>,
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

    /**
     * Retrofit uses this type to pick the converter for the success body.
     */
    override fun responseType() = successType

    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> {
        // The original call is wrapped here, not executed.
        return NetworkResponseCall(call, errorBodyConverter)
    }
}
