/*
 * Runs the reader end to end inside the app, signed in, by putting an encrypted copy of a tiny
 * EPUB at the path a finished download would use and dispatching GoToReader with a licence key.
 * openReader and openBook build on each other: first the book must be in the local database, then
 * the file is written, then navigation is awaited, and openBook also waits for the table of
 * contents. The tests then drive the reader's view model with HUD events or dispatch store
 * actions. They check the results through navigation destinations, Compose semantics texts, the
 * reader's redux state, and records held by the test API.
 */
package co.lanvizo.fablereader

import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.encryptedFile
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.core.reader.writeByteString
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.readingprogress.ReadingProgressUpdateFragment
import co.lanvizo.fablereader.ui.reader2.ConfigBottomSheetDialogFragment
import co.lanvizo.fablereader.ui.reader2.FableReaderFragment
import co.lanvizo.fablereader.ui.reader2.NavigateByContentFragment
import co.lanvizo.fablereader.ui.reader2.ReadLockedExplainerDialog
import co.lanvizo.fablereader.ui.reader2.ReaderReduxUtils
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHudEvent
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.readingprogress.ReadingProgressViewModel
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import com.gallelio.ui.fragment.ClubHighlightDetailFragment
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.readium.r2.streamer.parser.TinyEpub
import org.robolectric.Shadows.shadowOf

/**
 * The reader, from the app's start, signed in as Ada. The stand-in licence side refuses every licence, so the app's own
 * download never brings a book: these tests put the tiny test EPUB where a download leaves it, encrypted with the test
 * key, and open it the way the book download screen does once the device holds that book's licence (GoToReader).
 */
class ReaderJobsTest : FableAppTest() {

    /**
     * The one book every test here opens; openReader writes its file, and progressOf matches API
     * records by this id.
     */
    private val ownedBookId = "33333333-3333-4333-8333-000000000005"

    /** The reader reads its book from the local database, where the app keeps the owned books it loads. */
    private fun ownedBookIsStored() = check(Common.dispatch(FableAction.BookAction.GetOwnedBooks).let { waitUntil {
        // GetOwnedBooks is dispatched first and the database is then polled until it returns this
        // book; check fails the test with the message if it never appears.
        runBlocking { FableGraph.database.bookRepository.getBookAsFableBook(ownedBookId) } != null
    } }) { "owned book not stored" }

    /** Opens the reader on the stored book; [visited] records each destination from then on. */
    private fun MainActivity.openReader(license: String, visited: MutableList<Int> = mutableListOf()): FableReaderFragment? {
        // Must come before GoToReader, because the reader loads its book from the database.
        ownedBookIsStored()
        // Registered before navigation, so the reader destination itself is recorded; the listener
        // keeps recording every later change, such as leaving the reader.
        navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        // as a download leaves it: the licence-encrypted book inside the app's encrypted file
        val book = File(TinyEpub.write(cacheDir, ownedBookId)).readBytes().toByteString()
        // The parent folders are created first so the encrypted writer has a directory to write
        // into; the EPUB bytes are written through the app's file encryption bound to this
        // activity.
        File(Common.fableDataStore.getBookPath(ownedBookId)).apply { parentFile!!.mkdirs() }.encryptedFile(this).writeByteString(book)
        // chapters is null, so the reader has no chapter list passed in when it opens.
        Common.dispatch(FableNavigation.GoToReader(bookId = ownedBookId, license = license, origin = AnalyticsOrigin.HomeFeed, chapters = null))
        // Both conditions are needed: the destination id can change before the fragment manager
        // holds the reader fragment.
        waitUntil { navController.currentDestination?.id == R.id.fable_reader_fragment && currentFragment() is FableReaderFragment }
        // Null rather than a failure when the reader never showed, so a caller can test a reader
        // that closes itself.
        return currentFragment() as? FableReaderFragment
    }

    /**
     * The tiny EPUB's own key, base64-encoded, is the licence that decrypts it; a loaded toc shows
     * the book was actually opened.
     */
    private fun MainActivity.openBook(): FableReaderFragment = openReader(TinyEpub.key.base64())!!.also { reader ->
        assertTrue(waitUntil { reader.viewModel.toc != null })
    }

    /** A dialog destination the navigation host shows. */
    private inline fun <reified T : DialogFragment> MainActivity.dialog(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<T>().firstOrNull()

    /** The texts a dialog shows (drawn with Compose). */
    private fun DialogFragment.texts() = dialog?.window?.decorView?.composeNodes().orEmpty().flatMap { it.words }

    /** Taps the control a dialog shows with [text] (drawn with Compose); false while it is not there. */
    private fun DialogFragment.tap(text: String): Boolean {
        // merged = true merges child semantics into their clickable parent, so a button's label
        // text is found on the node that has the click action.
        val node = dialog?.window?.decorView?.composeNodes(merged = true)?.firstOrNull { SemanticsActions.OnClick in it.config && text in it.words } ?: return false
        // Returns true only if the control exists, has a click action, and that action reports it
        // handled the click.
        return node.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    @Test
    fun theReaderOpensTheBookAndLoadsItsPage() {
        val reader = launchSignedIn().openBook()
        // The expected titles are the tiny EPUB's three table-of-contents entries, in order, with
        // the nested part between the two chapters.
        assertEquals(listOf("Chapter One", "Part A", "Chapter Two"), reader.viewModel.toc!!.map { it.title })
        val web = reader.requireView().findViewById<WebView>(co.lanvizo.fablereader.R.id.fable_web_view)
        // The page counts as loaded once the web view's last loadDataWithBaseURL used the reader's
        // local base URL.
        assertTrue(waitUntil { shadowOf(web).lastLoadDataWithBaseURL?.baseUrl == "https://local-reader.example" })
    }

    @Test
    fun aLicenceThatDoesNotOpenTheBookClosesTheReaderAndDropsTheCopy() {
        val activity = launchSignedIn()
        val visited = mutableListOf<Int>()
        // 16 bytes all set to 7 make a key that is well formed but cannot decrypt the test book.
        activity.openReader(ByteArray(16) { 7 }.toByteString().base64(), visited)
        // setupBook cannot decrypt the book with that key: it deletes the local copy and goes up (it may already have)
        assertTrue(waitUntil(20_000) { R.id.fable_reader_fragment in visited && activity.navController.currentDestination?.id != R.id.fable_reader_fragment })
        // After a failed decryption the copy at the book path must be gone.
        assertFalse(File(Common.fableDataStore.getBookPath(ownedBookId)).exists())
    }

    @Test
    fun theContentsButtonShowsTheBooksTableOfContents() {
        val activity = launchSignedIn()
        activity.openBook().viewModel.handleEvent(FableReaderHudEvent.OnShowTableOfContents)
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.navigate_by_content_dialog_fragment })
        // "Chapter Two" only shows once the contents dialog has rendered the book's entries.
        assertTrue(waitUntil { activity.dialog<NavigateByContentFragment>()?.texts().orEmpty().contains("Chapter Two") })
    }

    @Test
    fun aNoteMadeInTheReaderShowsInMyNotes() {
        val reader = launchSignedIn().openBook()
        // Empty background and underline colours and no style; the CFI points into the second
        // spine item.
        val line = Highlight("n-1", "epubcfi(/6/4!/4/2/1:0)", "A line to keep.", style = null, backgroundColor = "", underlineColor = "")
        reader.viewModel.createAndDispatchUnsyncedReaderHighlight(line, "Read this again.")
        // the saved note (it carries the API's id), under the book
        assertTrue(waitUntil { reader.viewModel.getNotes().any { it.cfi == line.cfi && it.fableHighlightId != null } })
    }

    /** The display button's sheet, and a tap on its "Dark" choice. */
    private fun FableReaderFragment.chooseDarkMode() {
        viewModel.handleEvent(FableReaderHudEvent.OnShowFontDisplay)
        assertTrue(waitUntil { childFragmentManager.fragments.any { it is ConfigBottomSheetDialogFragment } })
        // single() fails the test if the sheet is shown more than once.
        val sheet = childFragmentManager.fragments.filterIsInstance<ConfigBottomSheetDialogFragment>().single()
        // Retried until the "Dark" option is rendered and its click is accepted; the isNightMode
        // wait that follows checks the reader's store, not only the tap.
        assertTrue(waitUntil { sheet.tap("Dark") })
        assertTrue(waitUntil { FableReaderRedux.bookState.bookSettings.isNightMode })
    }

    @Test
    fun theDisplayButtonOpensTheSettingsSheet() {
        launchSignedIn().openBook().chooseDarkMode() // the choice reaches the reader's store
    }

    @Test
    fun leavingTheReaderSavesTheBooksReadingState() {
        val activity = launchSignedIn()
        val reader = activity.openBook()
        reader.chooseDarkMode()
        reader.viewModel.handleEvent(FableReaderHudEvent.OnUp)
        assertTrue(waitUntil { activity.navController.currentDestination?.id != R.id.fable_reader_fragment })
        // Reads the stored reading state for the book after the reader closes, showing the night
        // mode chosen before leaving was saved.
        assertTrue(runBlocking { ReaderReduxUtils.getReaderBookState(ownedBookId) }.bookSettings.isNightMode)
    }

    @Test
    fun aLockedChapterShowsTheExplainer() {
        val activity = launchSignedIn()
        ownedBookIsStored()
        // The explainer is opened straight by navigation, without opening the reader first, but
        // the book still has to be stored.
        Common.dispatch(FableNavigation.ShowReadLockedExplainerDialog(ownedBookId, ClubData("club-1", "club-book-1"), AnalyticsOrigin.ClubDetails))
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.read_locked_explainer_dialog })
        val explainer = activity.getString(co.lanvizo.fablereader.R.string.want_to_read_this_chapter)
        assertTrue(waitUntil { activity.dialog<ReadLockedExplainerDialog>()?.texts().orEmpty().contains(explainer) })
    }

    private fun MainActivity.openClubHighlight(isMiniReader: Boolean): Button {
        // A highlight with a club book and an API highlight id, but with no discussion thread,
        // which the next test relies on.
        val highlight = ReaderHighlightImpl(id = "h-1", bookId = ownedBookId, clubBookId = "77777777-7777-4777-8777-000000000002", fableHighlightId = "fh-1")
        Common.dispatch(FableAction.UI.ReadingClubPageAction.ClubHighlightClicked("22222222-2222-4222-8222-000000000001", highlight, isMiniReader))
        assertTrue(waitUntil { navController.currentDestination?.id == R.id.club_highlight_detail_fragment && dialog<ClubHighlightDetailFragment>()?.view != null })
        // The discussion button comes from the detail fragment's own view layout, not from
        // Compose.
        return dialog<ClubHighlightDetailFragment>()!!.requireView().findViewById<Button>(com.gallelio.R.id.start_discussion_button)!!
    }

    @Test
    fun aClubHighlightOpensItsDetailWithTheDiscussionButton() {
        val activity = launchSignedIn()
        val discuss = activity.openClubHighlight(isMiniReader = false)
        // no thread yet: the button offers to start the discussion
        assertTrue(waitUntil { discuss.text.toString() == activity.getString(co.lanvizo.ui.R.string.chat_add_comment) })
    }

    @Test
    fun inTheMiniReaderTheHighlightDetailHasNoDiscussionButton() {
        val discuss = launchSignedIn().openClubHighlight(isMiniReader = true)
        // In the mini reader the button stays in the layout but is hidden with INVISIBLE.
        assertTrue(waitUntil { discuss.visibility == View.INVISIBLE })
    }

    private fun MainActivity.openProgressUpdate(): ReadingProgressViewModel {
        ownedBookIsStored()
        val book = runBlocking { FableGraph.database.bookRepository.getBookAsFableBook(ownedBookId) }!!
        Common.dispatch(FableNavigation.GoToReadingProgressUpdate(book))
        assertTrue(waitUntil { currentFragment() is ReadingProgressUpdateFragment })
        // Uses the fragment as the ViewModelProvider owner, so this returns the same view model
        // the screen already uses.
        return ViewModelProvider(currentFragment()!!)[ReadingProgressViewModel::class.java]
    }

    /**
     * Finds this book's single reading-progress record in the test API; book_id is compared with
     * its JSON quotes trimmed, and more than one match gives null.
     */
    private fun progressOf(bookId: String) = api.records("reading_progress").singleOrNull { it["book_id"]?.toString()?.trim('"') == bookId }

    @Test
    fun updatingTheReadingProgressSavesIt() {
        val activity = launchSignedIn()
        val progress = activity.openProgressUpdate()
        // The percentage is entered as the string "40", as typed, and is expected back as the
        // record's current_percentage.
        runBlocking { progress.handleEvent(ReadingProgressEvent.PercentUpdate("40")) }
        runBlocking { progress.handleEvent(ReadingProgressEvent.Update) }
        assertTrue(waitUntil { progressOf(ownedBookId)?.get("current_percentage")?.toString() == "40" })
        // A successful update also closes the progress screen.
        assertTrue(waitUntil { activity.currentFragment() !is ReadingProgressUpdateFragment })
    }

    @Test
    fun markingTheBookDoneSendsOnlyTheFinishedStatus() {
        val progress = launchSignedIn().openProgressUpdate()
        runBlocking {
            progress.handleEvent(ReadingProgressEvent.PagesReadUpdate("12"))
            progress.handleEvent(ReadingProgressEvent.MarkAsDonePress)
            progress.handleEvent(ReadingProgressEvent.Update)
        }
        // status is compared with its JSON quotes, so the expected text is "\"finished\"".
        assertTrue(waitUntil { progressOf(ownedBookId)?.get("status")?.toString() == "\"finished\"" })
        // The pages entered before marking the book done must not reach the API, so current_page
        // stays JSON null.
        assertEquals("null", progressOf(ownedBookId)!!["current_page"].toString()) // the 12 pages entered are not sent
    }
}
