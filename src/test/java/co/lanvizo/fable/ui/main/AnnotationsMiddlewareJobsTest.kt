package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.core.SyncType
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.encryptedFile
import co.lanvizo.core.reader.writeByteString
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.data.annotations.ReactionRequest
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fablereader.ReactionsViewModel
import co.lanvizo.fablereader.ui.reader2.FableReaderFragment
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.io.File
import okio.ByteString.Companion.toByteString
import org.readium.r2.streamer.parser.TinyEpub
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.time.Instant

/**
 * The reader's and the bookshelf's jobs that MainActivity carries out for the store (FableMiddleware). The reader's
 * jobs run with Ada's club book (Orchard Readers' Small Lanterns) open, its file put where a download leaves it, as
 * in ReaderJobsTest.
 */
class AnnotationsMiddlewareJobsTest : FableAppTest() {

    private val lanterns = "33333333-3333-4333-8333-000000000005"
    private val lighthouse = "33333333-3333-4333-8333-000000000003"
    private val lanternsClubBook = "77777777-7777-4777-8777-000000000002"
    private val annotations get() = FableGraph.database.annotationRepository

    /** As the reader's web view does when a quick reaction is picked on a club book's text. */
    private fun react(cfi: String, clubBook: String = lanternsClubBook) {
        val id = java.util.UUID.randomUUID().toString()
        Common.dispatch(FableAction.AnnotationAction.SyncAnnotation(UnsyncedAnnotation(
            ReactionRequest(lanterns, cfi, "the lanterns were lit", ReactionKey.Heart, listOf(clubBook), null, null, id),
            SyncType.Create, id, Instant.now().toString())))
    }

    private fun openClubReader(activity: MainActivity): FableReaderFragment {
        Common.dispatch(FableAction.BookAction.GetOwnedBooks)
        check(waitUntil { runBlocking { FableGraph.database.bookRepository.getBookAsFableBook(lanterns) } != null }) { "owned book not stored" }
        val book = File(TinyEpub.write(activity.cacheDir, lanterns)).readBytes().toByteString()
        File(Common.fableDataStore.getBookPath(lanterns)).apply { parentFile!!.mkdirs() }.encryptedFile(activity).writeByteString(book)
        Common.dispatch(FableNavigation.GoToReader(bookId = lanterns, clubData = ClubData("22222222-2222-4222-8222-000000000001", lanternsClubBook),
            license = TinyEpub.key.base64(), origin = AnalyticsOrigin.ClubDetails, chapters = null))
        check(waitUntil { (activity.currentFragment() as? FableReaderFragment)?.viewModel?.toc != null }) { "reader not open" }
        // The club book's annotations are fetched once the book is ready (they replace the stored ones): wait for them.
        check(waitUntil { stored().isNotEmpty() }) { "club book annotations not fetched" }
        return activity.currentFragment() as FableReaderFragment
    }

    private fun stored() = runBlocking { annotations.getAnnotationsByClubBookId(lanternsClubBook) }

    @Test
    fun theClubReaderFetchesItsPromptsGroupedHighlightsAndAnnotations() {
        openClubReader(launchSignedIn())
        assertTrue(waitUntil { Common.state.clubs.discussionPromptsByClubBook[lanternsClubBook].orEmpty().any { it.text == "Whom does the keeper light the lanterns for?" } })
        assertTrue(waitUntil { Common.state.clubs.groupedHighlightsByClubBook[lanternsClubBook].orEmpty().any { it.text == "but the night was smaller" } })
        // Cleo's reaction is stored for the club book, with its reader count.
        assertTrue(waitUntil { stored().any { it.cfi == "epubcfi(/6/2!/4/2/1:0)" && it.participant_count == 1L && it.is_participant == 0L } })
    }

    @Test
    fun theReadersPositionIsSavedOnceItSettles() {
        openClubReader(launchSignedIn())
        // Two page turns in a row, as FableReaderFragment reports them: only the newer one is saved.
        Common.dispatch(FableAction.ReaderAction.QueueSaveBookPosition(BookProgressSyncData(lanterns, 0, 0f, 0.25f, "epubcfi(/6/4!/4/2)")))
        Common.dispatch(FableAction.ReaderAction.QueueSaveBookPosition(BookProgressSyncData(lanterns, 0, 0f, 0.3f, "epubcfi(/6/6!/4/2)")))
        assertTrue(waitUntil(30_000) { api.records("book_positions").isNotEmpty() })
        waitUntil(500) { false }
        val saved = api.records("book_positions").single()
        assertEquals(lanterns, (saved["book_id"] as JsonPrimitive).content)
        assertEquals("0.3", (saved["book_completion"] as JsonPrimitive).content)
    }

    @Test
    fun aReactionReachesTheApiAndTheClubBooksAnnotations() {
        openClubReader(launchSignedIn())
        react("epubcfi(/6/8!/4/2)")
        assertTrue(waitUntil { stored().any { it.cfi == "epubcfi(/6/8!/4/2)" } })
        assertTrue(api.records("annotations").any { (it["cfi"] as JsonPrimitive).content == "epubcfi(/6/8!/4/2)" })
        // The synced reaction no longer waits in the unsynced table.
        assertTrue(runBlocking { annotations.getUnsyncedAnnotations() }.isEmpty())
    }

    @Test
    fun aRefusedReactionIsDroppedWithAMessage() {
        openClubReader(launchSignedIn())
        // Low Tide Mysteries' club book: Ada is no member, the server refuses.
        react("epubcfi(/6/12!/4/2)", clubBook = "77777777-7777-4777-8777-000000000004")
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to create annotation. Please try again." })
        assertTrue(waitUntil { runBlocking { annotations.getUnsyncedAnnotations() }.isEmpty() })
    }

    @Test
    fun deletingTheOnlyReactionAtAPlaceDropsItLocally() {
        openClubReader(launchSignedIn())
        react("epubcfi(/6/10!/4/2)")
        assertTrue(waitUntil { stored().any { it.cfi == "epubcfi(/6/10!/4/2)" } })
        val mine = stored().first { it.cfi == "epubcfi(/6/10!/4/2)" }
        // As the reactions sheet does for the reader's own reaction.
        ReactionsViewModel().deleteAnnotation(mine.user_annotation_id!!, "reaction")
        assertTrue(waitUntil { stored().none { it.cfi == "epubcfi(/6/10!/4/2)" } })
        assertTrue(api.records("annotations").none { (it["cfi"] as JsonPrimitive).content == "epubcfi(/6/10!/4/2)" })
    }

    @Test
    fun removingAnOwnedBookDeletesItsLocalCopy() {
        launchSignedIn()
        Common.dispatch(FableAction.BookAction.GetOwnedBooks)
        assertTrue(waitUntil { Common.state.books.ownedBooks.containsKey(lighthouse) })
        val file = Common.fableDataStore.dataDataUtil.getBookFile(lighthouse).apply { parentFile?.mkdirs(); writeText("epub") }
        // As the remove-from-bookshelf dialog does.
        Common.dispatch(FableAction.BookAction.RemoveOwnedBook(Common.state.books.ownedBooks.getValue(lighthouse)))
        assertTrue(waitUntil { !file.exists() })
        assertTrue(api.records("owned_books").none { (it["book_id"] as JsonPrimitive).content == lighthouse })
    }

    @Test
    fun removingTheLocalDownloadDeletesTheBooksFile() {
        launchSignedIn()
        val file = Common.fableDataStore.dataDataUtil.getBookFile(lanterns).apply { parentFile?.mkdirs(); writeText("epub") }
        // As the book's context menu does ("Remove download").
        Common.dispatch(FableAction.UserBookListAction.RemoveLocalDownload(AnalyticsOrigin.Library, lanterns))
        assertTrue(waitUntil { !file.exists() })
        assertFalse(Common.state.books.licenses.containsKey(lanterns))
    }
}
