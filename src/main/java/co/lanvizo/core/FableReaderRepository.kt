package co.lanvizo.core

import co.lanvizo.client.getDecryptionCipher
import co.lanvizo.common.Common
import co.lanvizo.core.reader.CancelHandle
import co.lanvizo.data.DiscussionPrompt
import okio.ByteString.Companion.decodeBase64
import org.readium.r2.streamer.parser.EpubParser
import org.readium.r2.streamer.parser.PubBox

/**
 * The default methods read the global Common.state when they are called, so each call reflects
 * state at that moment.
 */
interface FableReaderRepository {
  /**
   * Get all the personal highlights available on the device:
   * those without a [ReaderHighlight.clubBookId] that are not deleted.
   */
  fun getPersonalHighlights(): List<ReaderHighlight> {
    // Personal means the highlight has no club book. Entries marked deleted are still in the
    // merged state and are dropped here.
    return getHighlights(Common.state)
        .filter { it.clubBookId == null && !it.deleted }
  }

  /**
   * Get all the personal highlights available on the device for a specific bookId.
   */
  fun getPersonalHighlightsForBookId(bookId: String): List<ReaderHighlight> {
    return getPersonalHighlights()
        .filter { it.bookId == bookId }
  }

  fun getHighlights(): List<ReaderHighlight> {
    return getHighlights(Common.state)
  }

  fun getClubBookDiscussionPrompts(clubBookId: String?): List<DiscussionPrompt> {
    // A null clubBookId, or one with no stored prompts, gives an empty list, never null.
    return clubBookId?.let {
      Common.state.clubs.discussionPromptsByClubBook[clubBookId]
    }.orEmpty()
  }

  // TODO Make the Repository accept dumb params
  //  This only uses highlights.merged for its params
  fun getHighlights(state: AppState?): List<ReaderHighlight> {
    // A null state or any missing level gives an empty list. The order follows the merged map's
    // values.
    return state
        ?.reader
        ?.highlights
        ?.merged
        ?.values
        ?.toList()
        .orEmpty()
  }

  /**
   * Parse the book's epub into a pubbox, decrypting it with the cipher derived from the license.
   */
  suspend fun getPubBox(
    bookId: String,
    license: String,
    epubFilePath: String,
    cancelHandle: CancelHandle,
    calculateImageSizes: Boolean = false,
    bookTitle: String,
    logPerformance: Boolean
  ): PubBox {
    // okio's decodeBase64 returns null for input that is not valid Base64, and the parser then
    // gets a null cipher.
    val byteString = license.decodeBase64()
    return EpubParser(
        bookId,
        byteString?.getDecryptionCipher(),
        Common.fableDataStore.getStoreBooksPath(),
        true,
    ).parse(
        applicationContext = Common.applicationContext,
        fullFilePath = epubFilePath,
        title = bookTitle,
        bookId = bookId,
        cancelHandle = cancelHandle,
        calculateImageSizes = calculateImageSizes,
        logPerformance = logPerformance
    )
  }

}
