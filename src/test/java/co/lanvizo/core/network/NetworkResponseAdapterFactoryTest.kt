/*
 * Runs a real Retrofit client with NetworkResponseAdapterFactory against canned HTTP answers and
 * checks which NetworkResponse case each one becomes: a FableError body, counted and cursor pages,
 * an empty 204, an unreadable error body and a thrown IOException. An OkHttp interceptor answers
 * every request itself, so no connection is made.
 */
package co.lanvizo.core.network

import co.lanvizo.data.CursorPayload
import co.lanvizo.data.PaginatedPayload
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.http.GET

/**
 * The API calls of FableApi return NetworkResponse; these check how HTTP outcomes become one.
 */
class NetworkResponseAdapterFactoryTest {

    /**
     * The three suspend endpoints cover a counted page, a cursor page and a body-less action, all
     * with FableError as the error type.
     */
    private interface TestApi {
        @GET("items")
        suspend fun items(): NetworkResponse<PaginatedPayload<String>, FableError>

        @GET("feed")
        suspend fun feed(): NetworkResponse<CursorPayload<String>, FableError>

        @GET("action")
        suspend fun action(): NetworkResponse<Unit, FableError>
    }

    /**
     * Every call on the returned API gets the same code and body; a non-null failure is thrown
     * from the interceptor before any response is built.
     */
    private fun api(code: Int, body: String, failure: IOException? = null): TestApi {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                if (failure != null) throw failure
                Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(code)
                    .message("HTTP $code")
                    .body(body.toResponseBody("application/json".toMediaType()))
                    .build()
            }
            .build()
        // The adapter factory is registered beside a kotlinx JSON converter that ignores unknown
        // keys.
        return Retrofit.Builder()
            .baseUrl("http://api.test/")
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .build()
            .create(TestApi::class.java)
    }

    @Test
    fun errorBodyBecomesTheFableErrorShownToTheUser() = runBlocking {
        val response = api(400, """{"code":"invalid","detail":"This list is full."}""").items()

        // A 400 whose body parses as FableError gives ApiError holding that error and the code;
        // the helpers then give the detail text and the tag "(HTTP 400)".
        assertEquals(NetworkResponse.ApiError(FableError("invalid", "This list is full."), 400), response)
        assertEquals("This list is full.", response.getFableErrorMessage())
        assertEquals(400, getHttpCode(response))
        assertEquals("(HTTP 400)", response.getHttpCodeTag())
    }

    @Test
    fun paginatedResponseIsReadWhole() = runBlocking {
        // All four fields of the page are kept, including the null previous link.
        val response = api(
            200,
            """{"count":5,"next":"http://api.test/items?offset=2","previous":null,"results":["a","b"]}"""
        ).items()

        assertEquals(
            NetworkResponse.Success(PaginatedPayload(5, "http://api.test/items?offset=2", null, listOf("a", "b"))),
            response
        )
    }

    @Test
    fun cursorPageWithoutCountKeepsItsLinks() = runBlocking {
        // The body has no count or previous, and the CursorPayload holds null for both.
        val response = api(200, """{"next":"http://api.test/feed?cursor=x","results":["c"]}""").feed()

        assertEquals(NetworkResponse.Success(CursorPayload(null, "http://api.test/feed?cursor=x", null, listOf("c"))), response)
    }

    @Test
    fun emptySuccessOfAnActionIsSuccess() = runBlocking {
        // A 204 with an empty body on a Unit endpoint is Success(Unit), not an error.
        assertEquals(NetworkResponse.Success(Unit), api(204, "").action())
    }

    @Test
    fun unreadableErrorBodyIsAnUnknownError() = runBlocking {
        // A 502 with an HTML body cannot be read as FableError, so the case is UnknownError and no
        // user message is given.
        val response = api(502, "<html>Bad gateway</html>").items()

        assertTrue(response is NetworkResponse.UnknownError)
        assertEquals(null, response.getFableErrorMessage())
    }

    @Test
    fun lostConnectionIsANetworkError() = runBlocking {
        val failure = IOException("connection reset")
        // The interceptor throws before a response exists, so the 200 and empty body are never
        // used.
        val response = api(200, "", failure).items()

        assertEquals(NetworkResponse.NetworkError(failure), response)
        // getException gives back the same IOException object that was thrown.
        assertEquals(failure, getException(response))
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
