/*
 * Starts an image share: shows a progress dialog, then runs ShareImageUrlAction in a new coroutine
 * of the receiving scope.
 */
package co.lanvizo.fable.ui.main

import android.content.Context

import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun CoroutineScope.shareImageByUrl(
    dispatch: (Any) -> Unit,
    imageUrl: String,
    context: Context,
    title: TextResource,
    caption: TextResource,
    fallback: TextResource
): Job {
    // Dispatched synchronously before the coroutine starts, so the progress dialog appears even if
    // the share work is delayed.
    dispatch(FableAction.UI.ShowProgressDialog)
    // The returned job lets the caller cancel the share; cancelling the scope cancels it too.
    return launch {
        ShareImageUrlAction(imageUrl, context, dispatch, title, caption, fallback).run()
    }
}
