/*
 * Dispatches a UI toast action carrying the download-failed string resource through Common.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction

private fun showDownloadFailedToast(common: Common) {
    common.dispatch(
        FableAction.UI.ShowToast(messageRes = co.lanvizo.redux.R.string.download_failed)
    )
}
