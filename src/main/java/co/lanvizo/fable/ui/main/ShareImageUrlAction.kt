/*
 * Downloads an image from a URL, writes it to a file and opens the multi-share flow with that
 * file. If either step yields null, a snackbar reports the failure instead. The progress dialog is
 * dismissed on both paths.
 */
package co.lanvizo.fable.ui.main

import android.content.Context
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.urlToImage
import co.lanvizo.utils.toFile

class ShareImageUrlAction(
    private val imageUrl: String,
    private val context: Context,
    private val dispatch: (Any) -> Unit,
    private val title: TextResource,
    private val caption: TextResource,
    private val fallback: TextResource
) {
    suspend fun run() {
        val bitmap = imageUrl.urlToImage(context)
        // toFile runs only when a bitmap came back, so a failed download skips it and lands in the
        // error branch.
        val file = bitmap?.toFile(context)

        if (file != null) {
            dispatch(FableAction.UI.DismissProgressDialog)
            IntentUtils.multiShare(
                context,
                "co.lanvizo.fable",
                title,
                caption,
                file,
                fallback
            )
        } else {
            dispatch(FableAction.UI.DismissProgressDialog)
            dispatch(FableAction.UI.ShowSnackbar(message = R.string.review_error_retrieving_image))
        }
    }
}
