/*
 * Describes one attachment by name, media type string and URL, parcelable and serializable.
 */
package co.lanvizo.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MediaAttachment(val name: String, val media_type: String, val url: String): java.io.Serializable, Parcelable
