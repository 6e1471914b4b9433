/*
 * Holds an image's absolute Uri alongside its file name and parent directory name.
 */
package co.lanvizo.utils

import android.net.Uri

data class BitmapInfo(
        val absoluteUri: Uri,
        val filename: String,
        val parentDirectory: String
)
