// Stand-in for Readium r2-streamer's EpubParser (customised 1.x API, not served): reads container.xml, the package document and the table of contents of an EPUB.
package org.readium.r2.streamer.parser

import android.content.Context
import android.net.Uri
import co.lanvizo.core.reader.CancelHandle
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlin.time.TimeSource
import org.readium.r2.shared.Link
import org.readium.r2.shared.Publication
import org.readium.r2.streamer.container.ContainerEpub
import org.readium.r2.streamer.parser.epub.Node
import org.readium.r2.streamer.parser.epub.XmlParser
import timber.log.Timber

/**
 * [cipher] decrypts the book file (the container fails to read entries without it); [cacheDirectory]
 * holds the unpacked entries, one folder per book; [useDiskEncryption]: the book file and the
 * cached entries are EncryptedFiles.
 */
class EpubParser(
    private val bookId: String,
    private val cipher: Cipher?,
    private val cacheDirectory: String,
    private val useDiskEncryption: Boolean,
) {

    /**
     * The cancel handle is checked between the steps; a cancelled parse throws CancellationException.
     */
    suspend fun parse(
        applicationContext: Context,
        fullFilePath: String,
        title: String,
        bookId: String,
        cancelHandle: CancelHandle,
        calculateImageSizes: Boolean,
        logPerformance: Boolean,
    ): PubBox {
        val start = TimeSource.Monotonic.markNow()
        val container = ContainerEpub(
            zipPath = fullFilePath,
            cacheDirectory = cacheDirectory,
            useDiskEncryption = useDiskEncryption,
            context = applicationContext,
            cipher = cipher,
            cancelHandle = cancelHandle,
            calculateImageSizes = calculateImageSizes,
            logPerformance = logPerformance,
        )
        suspend fun xml(path: String): Node =
            XmlParser().apply { parseXml(container.data(applicationContext, path, bookId).inputStream()) }.root()

        cancelHandle.checkAlive(title)
        container.initFiles(applicationContext, bookId, calculateImageSizes, logPerformance)

        cancelHandle.checkAlive(title)
        val rootFiles = xml(EPubParserConstants.CONTAINER_DOT_XML_PATH).descendants("rootfile")
        val opfPath = (rootFiles.firstOrNull { it.attributes["media-type"] == EPubParserConstants.mimetypeOEBPS } ?: rootFiles.firstOrNull())
            ?.attributes?.get("full-path")
            ?: throw Exception("No package document in ${EPubParserConstants.CONTAINER_DOT_XML_PATH} of $title")

        cancelHandle.checkAlive(title)
        val opf = xml(opfPath)
        val publication = Publication()
        // Only the title, identifier and creators are filled in here, while Readium's own EPUB
        // parser also reads other metadata such as languages, publishers and contributors.
        readMetadata(opf, publication.metadata, title)

        val manifest = opf.descendants("item").mapNotNull { item ->
            val id = item.attributes["id"] ?: return@mapNotNull null
            val href = item.attributes["href"] ?: return@mapNotNull null
            ManifestEntry(id, resolve(opfPath, href), item.attributes["media-type"], item.attributes["properties"].orEmpty())
        }
        val spine = opf.descendants("spine").firstOrNull()
        val spineIds = spine?.descendants("itemref")?.mapNotNull { it.attributes["idref"] }.orEmpty()
        spineIds.mapNotNullTo(publication.readingOrder) { id -> manifest.firstOrNull { it.id == id }?.link() }
        manifest.filter { it.id !in spineIds }.mapTo(publication.resources) { it.link() }

        cancelHandle.checkAlive(title)
        val nav = manifest.firstOrNull { "nav" in it.properties.split(' ') }
        val ncx = manifest.firstOrNull { it.id == spine?.attributes?.get("toc") }
            ?: manifest.firstOrNull { it.mediaType == "application/x-dtbncx+xml" }
        val toc = nav?.let { runCatching { navToc(xml(it.path), it.path) }.onFailure { e -> Timber.w(e, "nav document of $title") }.getOrNull() }
            ?.takeIf { it.isNotEmpty() }
            ?: ncx?.let { runCatching { ncxToc(xml(it.path), it.path) }.onFailure { e -> Timber.w(e, "ncx of $title") }.getOrNull() }
            ?: emptyList()
        // The table of contents is one flat list in document order, with nested entries following
        // their parent, and page list and landmarks stay empty; Readium's parser nests entries as
        // children of their parent link and also fills the page list and landmarks.
        publication.tableOfContents.addAll(toc)

        if (logPerformance) Timber.d("Reader performance: parsing $title took ${start.elapsedNow().inWholeMilliseconds} ms")
        return PubBox(publication, container)
    }

    private class ManifestEntry(val id: String, val path: String, val mediaType: String?, val properties: String) {
        fun link() = Link().also {
            it.href = "/$path"
            it.typeLink = mediaType
            it.title = id
        }
    }

    private fun CancelHandle.checkAlive(title: String) {
        if (!isAlive) throw CancellationException("Parsing $title was cancelled")
    }

    private fun readMetadata(opf: Node, metadata: Publication.Metadata, title: String) {
        val node = opf.descendants("metadata").firstOrNull() ?: opf
        val uniqueId = opf.attributes["unique-identifier"]
        val identifiers = node.descendants("identifier")
        metadata.title = node.descendants("title").firstOrNull()?.allText()?.takeIf { it.isNotEmpty() } ?: title
        metadata.identifier = (identifiers.firstOrNull { it.attributes["id"] == uniqueId } ?: identifiers.firstOrNull())?.allText().orEmpty()
        node.descendants("creator").mapTo(metadata.authors) { it.allText() }
    }

    /**
     * EPUB 3 navigation document: the linked entries of the nav element whose epub:type is toc. A
     * heading without a link (span) is left out; its nested entries stay.
     */
    private fun navToc(document: Node, path: String): List<Link> {
        val navs = document.descendants("nav")
        val nav = navs.firstOrNull { "toc" in it.attributes["epub:type"].orEmpty().split(' ') } ?: navs.firstOrNull()
            ?: return emptyList()
        return nav.descendants("li").mapNotNull { li ->
            val anchor = li.children.firstOrNull { it.name.localName == "a" } ?: return@mapNotNull null
            val href = anchor.attributes["href"] ?: return@mapNotNull null
            Link().also {
                it.title = anchor.allText()
                it.href = "/" + resolve(path, href)
            }
        }
    }

    /** EPUB 2 NCX: the navPoints of the navMap. */
    private fun ncxToc(document: Node, path: String): List<Link> =
        document.descendants("navMap").flatMap { it.descendants("navPoint") }.map { point ->
            Link().also {
                it.title = point.children.firstOrNull { c -> c.name.localName == "navLabel" }?.allText()
                it.href = point.children.firstOrNull { c -> c.name.localName == "content" }
                    ?.attributes?.get("src")?.let { src -> "/" + resolve(path, src) }
            }
        }

    private val String.localName get() = substringAfter(':')

    /** Elements below this one named [localName] (any prefix), in document order. */
    private fun Node.descendants(localName: String): List<Node> =
        children.flatMap { child -> (if (child.name.localName == localName) listOf(child) else emptyList()) + child.descendants(localName) }

    private fun Node.allText(): String =
        (text.orEmpty() + " " + children.joinToString(" ") { it.allText() }).replace(Regex("\\s+"), " ").trim()

    /** The archive path of [href] written in the document at [documentPath]: relative, percent-encoded. */
    private fun resolve(documentPath: String, href: String): String {
        val fragment = href.substringAfter('#', "")
        val segments = mutableListOf<String>()
        val joined = if (href.startsWith("/")) href else documentPath.substringBeforeLast('/', "") + "/" + href
        for (segment in Uri.decode(joined.substringBefore('#')).split('/')) {
            when (segment) {
                "", "." -> {}
                ".." -> segments.removeLastOrNull()
                else -> segments.add(segment)
            }
        }
        return segments.joinToString("/") + if (fragment.isNotEmpty()) "#$fragment" else ""
    }
}
