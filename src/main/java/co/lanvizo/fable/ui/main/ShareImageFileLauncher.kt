/*
 * Shares an image file already on disk. A progress dialog is dispatched at once. A coroutine then
 * starts on the caller's scope, builds bitmap info from the file's path, name and parent folder,
 * dismisses the dialog and opens the multi-share flow. The returned Job lets the caller cancel or
 * join it.
 */
package co.lanvizo.fable.ui.main

import android.content.Context
import android.net.Uri
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.BitmapInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShareImageFileLauncher(
    private val dispatch: (Any) -> Unit,
    private val imageFile: File,
    private val context: Context,
    private val title: TextResource,
    private val caption: TextResource,
    private val fallback: TextResource
) {

    fun start(scope: CoroutineScope): Job {
        dispatch(FableAction.UI.ShowProgressDialog)
        return scope.launch {

            val imageInfo = BitmapInfo(
                Uri.parse(imageFile.absolutePath),
                imageFile.name,
                imageFile.parent ?: ""
            )
            dispatch(FableAction.UI.DismissProgressDialog)
            IntentUtils.multiShare(
                context,
                "co.lanvizo.fable",
                title,
                caption,
                imageInfo,
                fallback
            )
        }
    }
}
