/*
 * Loads a URL or URI into an ImageView with Coil once the view has been laid out. The image is
 * shrunk to the view's height, and the caller's progress callbacks follow the request's lifecycle.
 */
package co.lanvizo.utils

import android.net.Uri
import android.widget.ImageView

import androidx.core.view.OneShotPreDrawListener

import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

fun ImageView.loadDescaled(
    imageUrl: String? = null,
    imageUri: Uri? = null,
    showProgressBar: () -> Unit,
    hideProgressBar: () -> Unit
) {
    // Deferred to the first pre-draw so width and height are already measured when
    // ScaledTransformation reads them.
    OneShotPreDrawListener.add(this) {
        // The URL wins when both are given.
        val data = imageUrl ?: imageUri
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(data)
            .target(this)
            .transformations(ScaledTransformation(width, height))
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                    showProgressBar.invoke()
                }
                // Success, cancel and error all hide the progress bar, pairing with the show in
                // onStart.
                override fun onSuccess(
                    request: ImageRequest,
                    result: SuccessResult
                ) {
                    hideProgressBar.invoke()
                }
                override fun onCancel(request: ImageRequest) {
                    hideProgressBar.invoke()
                }
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    hideProgressBar.invoke()
                }
            }).build()
        loader.enqueue(request)
    }
}
