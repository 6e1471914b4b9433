package co.lanvizo.fable.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import co.lanvizo.common.Common
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.IntentUtils
import co.lanvizo.utils.BitmapInfo
import co.lanvizo.utils.getVersionCode
import kotlinx.coroutines.sync.withLock

// The current user, sharing, links, app state and app-config dialogs: MainActivity's overrides delegate here.

/** A profile is shared as its link, introduced as one's own or as another reader's; a user without a link shares nothing. */
fun MainActivity.shareUserImpl(user: User) {
    val url = user.url ?: return
    val message = if (sharedModel.isCurrentUser(user.id)) R.string.profile_share_user_message_self else R.string.profile_share_user_message_other
    shareTextPlain("${getString(message)} $url")
}

/** Shares several saved images at once through the app's FileProvider, as shareImage does one. */
fun MainActivity.shareImagesImpl(title: TextResource?, imageInfo: List<BitmapInfo>, caption: TextResource?, fallback: TextResource?) {
    val uris = ArrayList<Uri>(imageInfo.map { IntentUtils.providedUri(this, packageName, it) })
    val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png")
        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        .putExtra(Intent.EXTRA_TEXT, caption?.asString(resources).orEmpty())
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        startActivity(Intent.createChooser(send, title?.asString(resources).orEmpty()))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, fallback?.asString(resources).orEmpty(), Toast.LENGTH_LONG).show()
    }
}

/** Writes the store's state to disk, under the lock the start-up load holds. */
suspend fun MainActivity.saveAppStateToDiskImpl() {
    Common.fableDataStore.appStateMutex.withLock { Common.fableDataStore.saveAppState(fableReduxStore.state) }
}

/** This version is deprecated: update now or later; either answer records the version, so the dialog shows once. */
fun MainActivity.showAppDeprecatedDialogImpl() {
    AlertDialog.Builder(this)
        .setTitle(co.lanvizo.ui.R.string.app_update_available)
        .setMessage(R.string.app_update_deprecated)
        .setPositiveButton(R.string.app_update) { _, _ -> Common.dispatch(FableAction.GlobalAppState.AppUpdateConfirmed(getVersionCode())) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> Common.dispatch(FableAction.GlobalAppState.AppUpdateCancelled(getVersionCode())) }
        .show()
}

/** This version is no longer supported: the only way on is the update. */
fun MainActivity.showAppDisabledDialogImpl() {
    AlertDialog.Builder(this)
        .setMessage(R.string.app_update_disabled)
        .setCancelable(false)
        .setPositiveButton(R.string.app_update) { _, _ -> Common.dispatch(FableAction.GlobalAppState.AppUpdateConfirmed(getVersionCode())) }
        .show()
}
