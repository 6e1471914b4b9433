/*
 * Coil interceptor for string URLs ending in the width placeholder. With a known positive pixel
 * width, it replaces the placeholder with a w query parameter scaled by scaleFactor. Otherwise it
 * strips the placeholder, and all other requests pass through unchanged.
 */
package co.lanvizo.utils

import coil.intercept.Interceptor
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.Dimension

class FinalWidthUrlTransformer(
    private val scaleFactor: Double = 1.0
): Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {

        val url = chain.request.data as? String

        // Undefined or non-pixel widths give null, which leads to the stripping branch.
        val destinationWidth = (chain.size.width as? Dimension.Pixels)?.px

        // Example: "img§width" with width 300 and scaleFactor 1.5 becomes "img?w=450".
        return if (destinationWidth != null && destinationWidth > 0 && url?.endsWith(WIDTH_PLACEHOLDER) == true){
            val newRequest: ImageRequest = chain.request.newBuilder().data(url.replaceWidthParam(destinationWidth)).build()
            chain.proceed(newRequest)
        } else if (url?.endsWith(WIDTH_PLACEHOLDER) == true) {
            val newRequest: ImageRequest = chain.request.newBuilder().data(url.replace(WIDTH_PLACEHOLDER, "")).build()
            chain.proceed(newRequest)
        } else {
            chain.proceed(chain.request)
        }
    }

    private fun String.replaceWidthParam(pixelWidth: Int): String{
        // toInt truncates the scaled width, and replace substitutes every occurrence of the
        // placeholder.
        return this.replace(WIDTH_PLACEHOLDER, "?w=${(pixelWidth * scaleFactor).toInt()}")
    }

    companion object {
        const val WIDTH_PLACEHOLDER = "§width"
    }
}
