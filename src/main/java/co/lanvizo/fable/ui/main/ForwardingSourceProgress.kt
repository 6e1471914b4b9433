package co.lanvizo.fable.ui.main

import co.lanvizo.redux.FableAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

/** Class capable of reporting the progress of a [BufferedSource] */
class ForwardingSourceProgress(
    source: BufferedSource,
    private val scope: CoroutineScope,
    private val model: MainModel,
    private val totalLength: Long?,
) : ForwardingSource(source) {
    var totalBytesRead = 0L

    // This is the hook for when data is read from the [source]
    // Returns - Returns the number of bytes read from source, or -1 if the source is exhausted.

    override fun read(sink: Buffer, byteCount: Long): Long {
        // Once the scope is cancelled, the source reports exhaustion without reading, so the
        // consumer stops pulling bytes.
        if (scope.isActive) {
            val bytesRead = super.read(sink, byteCount)
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            // Checked again because the scope may be cancelled during the read; no progress is
            // dispatched then.
            if (scope.isActive) {
                // For example, 500 bytes read of 2000 gives 25 percent.
                model.dispatch(
                    FableAction.BookAction.BookDownloadProgressUpdate(
                        progress = (totalBytesRead / (totalLength!!).toFloat() * 100).toInt(),
                    ),
                )
            }
            // Passes -1 through unchanged so callers still see exhaustion.
            return bytesRead
        }
        return -1
    }
}
