/*
 * Serves WebView resource requests for the reader from local sources. Requests to the reader host
 * go three ways: the annotation-images path becomes a generated image of chosen annotations, paths
 * listed in customFilesMap come from app assets, and any other path is looked up in the open
 * publication. A shared mutex lets only one request be handled at a time, and every answer is
 * labelled UTF-8.
 */
package co.lanvizo.fablereader.ui.reader2

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.redux.FableReaderRedux
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.readium.r2.streamer.parser.PubBox

const val HTML_MINE_TYPE = "text/html"

const val JSON_MIME_TYPE = "application/json"
const val OTF_MIME_TYPE = "font/otf"
const val TTF_MIME_TYPE = "font/ttf"

// Requests are served one at a time
val webMutex = Mutex()

/**
 * Returns null for any other host and for a null path, so this code gives no response for them.
 */
suspend fun WebResourceRequest.handleRequest(data: FableWebViewData): WebResourceResponse? {
    webMutex.withLock {

        return when {
            url.host == "local-reader.example" -> {
                when(url.path) {
                    "/annotation-images" -> handleFableRequest(data.clubBookId.orEmpty())
                    else -> url.path?.let {
                        it.handleFableRequest(data.book.id, data.pubBox)
                    }
                }
            }
            else -> null
        }
    }
}

/**
 * The a query parameter holds comma-separated annotation ids, so a=x,y keeps only annotations x
 * and y; with no parameter the list is empty and nothing matches. A missing club book id arrives
 * as an empty string.
 */
suspend fun WebResourceRequest.handleFableRequest(clubBookId: String): WebResourceResponse? {
    val annotationIds = url.getQueryParameter("a")?.split(',') ?: emptyList()
    val annotations = runBlocking {
        FableGraph.database.annotationRepository.getMergedAnnotationsByClubBookId(clubBookId)
            .filter { it.id in annotationIds }
    }
    return ImageGenerator(clubBookId, FableReaderRedux.bookState.bookSettings, annotations).getWebResourceResponse()
}

/**
 * The receiver is the request path with its leading slash. It is the lookup key for customFilesMap
 * and for the publication, while the asset path drops the slash, so /fonts/Lato-Bold.ttf opens
 * fonts/Lato-Bold.ttf.
 */
suspend fun String.handleFableRequest(bookId: String, pubBox: PubBox): WebResourceResponse? {
    val pureUrl = removePrefix("/")

    return if (customFilesMap.containsKey(this)) {

        // Bundled reader files are served from the app assets
        WebResourceResponse(
                customFilesMap[this],
                Encoding.Utf8.value,
                Common.applicationContext.assets.open(pureUrl)
                )
    } else {
        val resource = pubBox.publication.resource(this)
        // A path the publication does not contain yields no response.
        resource ?: return null

        // Drops the first character of the href before reading from the container; a null href
        // throws here.
        val resourceHref = resource.href!!.substring(1)
        // A resource without a type is sent with an empty MIME type.
        val mimeType = resource.typeLink ?: ""
        val encoding = Encoding.Utf8.value
        val stream = pubBox.container.dataInputStream(
            Common.applicationContext,
            resourceHref,
            bookId,
            )

        WebResourceResponse(mimeType, encoding, stream)
    }
}

/**
 * Keys must match request paths exactly, leading slash included; the value is the MIME type sent
 * with that asset.
 */
val customFilesMap: Map<String, String> = mapOf(
        "/fable-reader.html" to HTML_MINE_TYPE,
        "/js/message-handler.js" to JSON_MIME_TYPE,
        "/js/app.bundle.js" to JSON_MIME_TYPE,
        "/js/app.bundle.js.map" to JSON_MIME_TYPE,
        "/fonts/Andada-Bold.otf" to OTF_MIME_TYPE,
        "/fonts/Andada-BoldItalic.otf" to OTF_MIME_TYPE,
        "/fonts/Andada-Italic.otf" to OTF_MIME_TYPE,
        "/fonts/Andada-Regular.otf" to OTF_MIME_TYPE,
        "/fonts/Lato-Bold.ttf" to TTF_MIME_TYPE,
        "/fonts/Lato-BoldItalic.ttf" to TTF_MIME_TYPE,
        "/fonts/Lato-Italic.ttf" to TTF_MIME_TYPE,
        "/fonts/Lato-Regular.ttf" to TTF_MIME_TYPE,
        "/fonts/Lora-Bold.ttf" to TTF_MIME_TYPE,
        "/fonts/Lora-BoldItalic.ttf" to TTF_MIME_TYPE,
        "/fonts/Lora-Italic.ttf" to TTF_MIME_TYPE,
        "/fonts/Lora-Regular.ttf" to TTF_MIME_TYPE,
        "/fonts/Raleway-Bold.ttf" to TTF_MIME_TYPE,
        "/fonts/Raleway-BoldItalic.ttf" to TTF_MIME_TYPE,
        "/fonts/Raleway-Italic.ttf" to TTF_MIME_TYPE,
        "/fonts/Raleway-Regular.ttf" to TTF_MIME_TYPE
)
