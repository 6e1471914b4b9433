/*
 * Converts publication links into the reader's manifest and spine models, treating a link as an
 * image only when its href, minus a leading slash, is a key in imageInfoMap.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.core.reader.data.ImageInfo
import co.lanvizo.core.reader.data.ManifestItem
import co.lanvizo.core.reader.data.SpineItem

import org.readium.r2.shared.Link

fun Link.toManifestItem(imageInfoMap: Map<String, ImageInfo>) : ManifestItem {
    val linkHref = href?.removePrefix("/")
    // The lookup uses the stripped href while the URL keeps the original one; a missing title or
    // type throws NullPointerException.
    return if (linkHref != null && imageInfoMap.containsKey(linkHref)) {
        val info = imageInfoMap[linkHref]
        ManifestItem.Image(
            title!!,
            "https://local-reader.example$href",
            typeLink!!,
            linkHref,
            info?.width!!,
            info.height
        )
    } else {
        ManifestItem.Resource(title!!, "https://local-reader.example$href", typeLink!!, linkHref.toString())
    }
}

fun Link.toSpineItem(): SpineItem {
    return SpineItem(
        title!!,
        true
    )
}
