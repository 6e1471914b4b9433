/*
 * Builds a small EPUB in memory, encrypts it with a fixed AES key and parses it back with
 * EpubParser. The tests then check metadata, reading order, resources, table of contents and entry
 * reading. TinyEpub.write zips the listed entries in insertion order, leaving out any named in
 * without, and encrypts the whole archive with the key's encryption cipher. The parse helper gives
 * EpubParser the matching decryption cipher and runs its parse inside runBlocking. Books are
 * written into the rule's temporary folder, which is also the parser's cache root, so a second
 * parse of the same id finds the first one's cache.
 */
package org.readium.r2.streamer.parser

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.lanvizo.client.getDecryptionCipher
import co.lanvizo.client.getEncryptionCipher
import co.lanvizo.core.reader.CancelHandle
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tiny EPUB 3 (with an EPUB 2 NCX beside its nav document), written at test time and encrypted as the app stores books. */
object TinyEpub {
    /**
     * Bytes 0 to 15 form a fixed 16-byte key, so every write and parse in a run agree without
     * storing the key anywhere.
     */
    val key: ByteString = ByteArray(16) { it.toByte() }.toByteString()

    /**
     * linkedMapOf keeps insertion order, so mimetype is the first zip entry, as EPUB expects. The
     * second chapter's file name contains a space, while the package and the nav document refer to
     * it as ch%202.
     */
    private val entries = linkedMapOf(
        "mimetype" to "application/epub+zip",
        "META-INF/container.xml" to """<?xml version="1.0"?><container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container"><rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles></container>""",
        "OEBPS/content.opf" to """<?xml version="1.0" encoding="UTF-8"?><package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="uid"><metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:identifier id="uid">urn:uuid:tiny-1</dc:identifier><dc:title>Tiny Book</dc:title><dc:creator>A. Writer</dc:creator></metadata><manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/><item id="ch1" href="text/ch1.xhtml" media-type="application/xhtml+xml"/><item id="ch2" href="text/ch%202.xhtml" media-type="application/xhtml+xml"/><item id="css" href="style.css" media-type="text/css"/><item id="ncx" href="toc.ncx" media-type="application/x-dtbncx+xml"/></manifest><spine toc="ncx"><itemref idref="ch1"/><itemref idref="ch2"/></spine></package>""",
        "OEBPS/nav.xhtml" to """<?xml version="1.0" encoding="UTF-8"?><html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops"><head><title>Contents</title></head><body><nav epub:type="toc"><ol><li><a href="text/ch1.xhtml">Chapter <b>One</b></a><ol><li><a href="text/ch1.xhtml#s1">Part A</a></li></ol></li><li><a href="text/ch%202.xhtml">Chapter Two</a></li></ol></nav></body></html>""",
        "OEBPS/toc.ncx" to """<?xml version="1.0"?><ncx xmlns="http://www.daisy.org/z3986/2005/ncx/" version="2005-1"><navMap><navPoint id="p1"><navLabel><text>One</text></navLabel><content src="text/ch1.xhtml"/></navPoint></navMap></ncx>""",
        "OEBPS/text/ch1.xhtml" to """<html xmlns="http://www.w3.org/1999/xhtml"><body><p id="s1">One</p></body></html>""",
        "OEBPS/text/ch 2.xhtml" to """<html xmlns="http://www.w3.org/1999/xhtml"><body><p>Two</p></body></html>""",
        "OEBPS/style.css" to "p { margin: 0 }",
    )

    /** Writes the book encrypted with [key] (AES/CTR, as the licence cipher reads it) and returns its path. */
    fun write(dir: File, bookId: String, without: Set<String> = emptySet()): String {
        // The zip is built wholly in memory, and use closes it before toByteArray, so the central
        // directory is written before the bytes are taken.
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                entries.filterKeys { it !in without }.forEach { (name, text) ->
                    z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry()
                }
            }
        }.toByteArray()
        val file = File(dir, "$bookId.epub")
        // The whole archive is encrypted in one doFinal, so the file shows no zip structure until
        // it is decrypted with the matching cipher.
        file.writeBytes(key.getEncryptionCipher().doFinal(zip))
        return file.path
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpubParserTest {
    @get:Rule val folder = TemporaryFolder()

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The cipher defaults to the decryption cipher for TinyEpub.key and the handle to a fresh
     * CancelHandle; the failure tests override one of the two. Each call builds a new EpubParser,
     * so repeated parses share only the files in the cache folder.
     */
    private fun parse(bookId: String, path: String, cipher: javax.crypto.Cipher? = TinyEpub.key.getDecryptionCipher(), handle: CancelHandle = CancelHandle()) =
        runBlocking { EpubParser(bookId, cipher, folder.root.path, false).parse(context, path, "Tiny", bookId, handle, false, false) }

    @Test
    fun readsPackageDocumentReadingOrderTocAndResources() {
        val box = parse("b1", TinyEpub.write(folder.root, "b1"))
        val publication = box.publication
        assertEquals("Tiny Book", publication.metadata.title)
        assertEquals("urn:uuid:tiny-1", publication.metadata.identifier)
        assertEquals(listOf("A. Writer"), publication.metadata.authors)
        // Hrefs are rooted at the archive with a leading slash and have percent escapes decoded,
        // so ch%202 in the manifest comes out as ch 2.
        assertEquals(listOf("/OEBPS/text/ch1.xhtml", "/OEBPS/text/ch 2.xhtml"), publication.readingOrder.map { it.href })
        assertEquals(listOf("ch1", "ch2"), publication.readingOrder.map { it.title })
        // Resources are the manifest items outside the spine, in manifest order: nav, css, ncx.
        assertEquals(listOf("nav", "css", "ncx"), publication.resources.map { it.title })
        assertEquals("text/css", publication.resource("/OEBPS/style.css")?.typeLink)
        assertNull(publication.resource("/OEBPS/missing.xhtml"))
        // the nav document wins over the NCX; nested entries follow their parent
        assertEquals(listOf("Chapter One", "Part A", "Chapter Two"), publication.tableOfContents.map { it.title })
        // The nested entry keeps its #s1 fragment on the resolved href.
        assertEquals("/OEBPS/text/ch1.xhtml#s1", publication.tableOfContents[1].href)
        // The entry is named as it is stored in the zip, without the leading slash that hrefs
        // carry, and the bytes read back are the chapter's plain XHTML.
        val text = runBlocking { box.container.dataInputStream(context, "OEBPS/text/ch 2.xhtml", "b1").readBytes() }
        assertTrue(String(text).contains("<p>Two</p>"))
    }

    @Test
    fun fallsBackToTheNcxAndReopensFromTheCache() {
        // Without the nav document, only the NCX is left to give a table of contents, and it has
        // the single entry One.
        val path = TinyEpub.write(folder.root, "b2", without = setOf("OEBPS/nav.xhtml"))
        assertEquals(listOf("One"), parse("b2", path).publication.tableOfContents.map { it.title })
        // cache_complete appears in the folder named after the book id once the first parse has
        // finished. The second parse of the same id then reads the same two spine items.
        assertTrue(File(folder.root, "b2/cache_complete").exists())
        assertEquals(2, parse("b2", path).publication.readingOrder.size)
    }

    @Test
    fun refusesWithoutTheRightCipherOrWhenCancelled() {
        val path = TinyEpub.write(folder.root, "b3")
        // A cipher for a key other than TinyEpub.key must make parsing fail.
        assertTrue(runCatching { parse("b3", path, cipher = ByteArray(16).toByteString().getDecryptionCipher()) }.isFailure)
        // A null cipher must also fail on the encrypted file.
        assertTrue(runCatching { parse("b4", path, cipher = null) }.isFailure)
        // The handle built with false must end the parse in CancellationException specifically,
        // not merely in some failure. Each attempt in this test uses its own book id, so the cache
        // folder of one attempt is never another's.
        assertTrue(runCatching { parse("b5", path, handle = CancelHandle(false)) }.exceptionOrNull() is CancellationException)
    }
}
