/*
 * Builds multipart requests to create a quote and fetches a quote by id through the API held by
 * apiInstance. Both calls read the JWT from apiInstance each time they run. createQuote loads the
 * whole image into memory before sending it as the image part.
 */
package co.lanvizo.core

import android.content.Context
import android.net.Uri

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Quote
import co.lanvizo.data.QuoteParent

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer
import okio.source

class QuoteRepository(
    private val context: Context,
    private var apiInstance: FableApiInstance,
) {

    /**
     * This is a getter and not a stored value, so each request uses whatever token apiInstance
     * holds at call time.
     */
    private val jwtToken get() = apiInstance.jwtToken

    private suspend fun getApi() = apiInstance.get()


    suspend fun createQuote(
        bookId: String,
        quoteText: String,
        quoteTheme: String,
        imagePath: String,
        quoteHeading: String? = null,
        quoteKey: String? = null,
        quoteParent: QuoteParent? = null,
    ): NetworkResponse<Quote, FableError> {
        val buffer = Buffer()
        // If the resolver returns null for the URI, use is skipped, the buffer stays empty and an
        // empty image part is sent.
        context.contentResolver.openInputStream(Uri.parse(imagePath))
            ?.use { buffer.writeAll(it.source()) }
        val fileBytes = buffer.readByteString()
        val fileRequestBody = fileBytes.toRequestBody("image/*".toMediaType())

        return getApi()
            .createQuote(
                jwt = jwtToken,
                bookId = bookId.toRequestBody(),
                text = quoteText.toRequestBody(),
                theme = quoteTheme.toRequestBody(),
                heading = quoteHeading?.toRequestBody(),
                key = quoteKey?.toRequestBody(),
                parentType = quoteParent?.type?.value?.toRequestBody(),
                parentId = quoteParent?.id?.toRequestBody(),
                image = fileRequestBody,
            )
    }

    suspend fun getQuote(id: String) = getApi().getQuote(
        jwt = jwtToken,
        id = id,
    )
}
