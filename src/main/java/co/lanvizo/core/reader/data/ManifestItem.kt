/*
 * Models reader manifest entries as a serializable sealed hierarchy of three variants that share
 * id, url, mediaType and href; only Image adds width and height.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, decoding picks the subclass by matching the discriminator value
 * against each subclass's SerialName.
 */
@Serializable
sealed class ManifestItem {

    @Serializable
    @SerialName("image")
    data class Image(
        override val id: String,
        override val url: String,
        override val mediaType: String,
        override val href: String,
        val width: Int,
        val height: Int
    ): ManifestItem(), ManifestItemInterface

    @Serializable
    @SerialName("resource")
    data class Resource(
        override val id: String,
        override val url: String,
        override val mediaType: String,
        override val href: String,
    ): ManifestItem(), ManifestItemInterface

    /**
     * Unknown carries the same four fields as Resource and differs only in its serial name.
     */
    @Serializable
    @SerialName("unknown")
    data class Unknown(
        override val id: String,
        override val url: String,
        override val mediaType: String,
        override val href: String,
    ): ManifestItem(), ManifestItemInterface
}
