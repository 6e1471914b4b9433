/*
 * Logs the network retry count and calls the model's RSS download and upload again with unchanged
 * arguments, leaving the count itself untouched.
 */
package co.lanvizo.goodreads.data

import co.lanvizo.utils.FableLog

private suspend fun retryDownloadRssFilesSecond(
    model: GoodReadsImportSubmitViewModel,
    url: String,
    rssLink: String,
) {
    FableLog.log("Attempting to retry network: ${model.networkRetryCount}")
    model.downloadRssFilesAndUploadToFable(url, rssLink)
}
