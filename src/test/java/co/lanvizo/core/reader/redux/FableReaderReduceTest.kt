/*
 * Applies single FableReaderAction values to a fresh ReaderBookState through reduce and checks the
 * resulting fields directly, with no store involved. Each reduce starts from the same base state,
 * so no assertion depends on another action having run first.
 */
package co.lanvizo.core.reader.redux

import co.lanvizo.core.reader.data.BookPosition
import co.lanvizo.core.reader.data.ContentType
import co.lanvizo.core.reader.data.ImageInfo
import co.lanvizo.core.reader.data.ReaderBookState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The reader reducers write the state fields their actions name. */
class FableReaderReduceTest {
    /**
     * The base state fixes only the book id; every other field keeps its default.
     */
    private val state = ReaderBookState(bookId = "b1")

    @Test
    fun readingPositionChangedStoresPositionProgressAndVisibleAnnotations() {
        // The position string and the 0.25 progress are copied into the state, and the empty list
        // given becomes the visible annotations.
        val reduced = FableReaderAction.ReadingPositionChanged("b1", "epubcfi(/6/4)", null, 0.25f, emptyList(), false).reduce(state)
        assertEquals("epubcfi(/6/4)", reduced.currentPosition)
        assertEquals(0.25f, reduced.bookProgress)
        assertTrue(reduced.visibleAnnotations.isEmpty())
    }

    @Test
    fun settingsActionsChangeTheBookSettings() {
        assertTrue(FableReaderAction.SetNightMode(true).reduce(state).bookSettings.isNightMode)
        assertEquals("lora", FableReaderAction.SetReaderFontName("lora").reduce(state).bookSettings.readerFontName)
        assertEquals(24, FableReaderAction.SetReaderFontSize(24).reduce(state).bookSettings.readerFontSize)
        // Turning social mode off also sets showConfig and socialModeChanged to true in the same
        // reduce.
        val social = FableReaderAction.ShowSocialMode(false).reduce(state).bookSettings
        assertFalse(social.socialMode)
        assertTrue(social.showConfig)
        assertTrue(social.socialModeChanged)
    }

    @Test
    fun contentTabsAndReadingSession() {
        assertEquals(ContentType.Highlights, FableReaderAction.ShowHighlights.reduce(state).contentShown)
        assertEquals(ContentType.Notes, FableReaderAction.ShowNotesList.reduce(state).contentShown)
        assertEquals(ContentType.Contents, FableReaderAction.ShowContents.reduce(state).contentShown)
        // StartReading stamps a positive start time, and StopReading resets it to 0 from that
        // started state.
        val started = FableReaderAction.StartReading.reduce(state)
        assertTrue(started.startReadingTime > 0)
        assertEquals(0L, FableReaderAction.StopReading.reduce(started).startReadingTime)
        assertEquals(42L, FableReaderAction.UpdateLastSyncTime(42L).reduce(state).lastPositionDateTime)
    }

    @Test
    fun failedPositionLookupKeepsThePositionsAndImageInfoIsKeyedByHref() {
        // A failed position lookup leaves the existing positions as they were rather than clearing
        // them.
        val failed = FableReaderAction.GetBookPositionsResult(Result.failure<List<BookPosition>>(IllegalStateException())).reduce(state)
        assertEquals(state.bookPositions, failed.bookPositions)
        val info = ImageInfo(10, 20, "OEBPS/img.png")
        // Image info is stored in a map keyed by its href string.
        assertEquals(info, FableReaderAction.UpdateImageInfo(info).reduce(state).imageInfoMap["OEBPS/img.png"])
    }
}
