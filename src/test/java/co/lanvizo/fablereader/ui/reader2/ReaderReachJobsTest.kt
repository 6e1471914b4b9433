/*
 * Checks the sheets the reader's page opens, by dispatching to the reader's store the actions that
 * the page's script bridge would send. openBook stores the owned book, writes its encrypted file,
 * opens the reader with the test key and waits for the contents. Each test then sends one page
 * action and waits for a bottom sheet among the reader fragment's children whose dialog is
 * showing, or for a record in the test API.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.fragment.app.DialogFragment
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.Position
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.RectInfo
import co.lanvizo.core.reader.encryptedFile
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.core.reader.writeByteString
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertTrue
import org.junit.Test
import org.readium.r2.streamer.parser.TinyEpub

/**
 * The reader's sheets that its page opens (a text selection's note, a margin reaction's list), from sign-in on: Ada's
 * owned book is opened as the download screen opens it once the book and its licence are on the device.
 */
class ReaderReachJobsTest : FableAppTest() {

    private val ownedBookId = "33333333-3333-4333-8333-000000000005"

    private fun MainActivity.openBook(): FableReaderFragment {
        // GetOwnedBooks fills the local database, which the reader reads its book from, so the
        // file write and navigation wait until the book is there.
        check(Common.dispatch(FableAction.BookAction.GetOwnedBooks).let { waitUntil {
            runBlocking { FableGraph.database.bookRepository.getBookAsFableBook(ownedBookId) } != null
        } }) { "owned book not stored" }
        val book = File(TinyEpub.write(cacheDir, ownedBookId)).readBytes().toByteString()
        // The file is encrypted for this activity and put at the book's storage path, with its
        // folders created first.
        File(Common.fableDataStore.getBookPath(ownedBookId)).apply { parentFile!!.mkdirs() }.encryptedFile(this).writeByteString(book)
        Common.dispatch(FableNavigation.GoToReader(bookId = ownedBookId, license = TinyEpub.key.base64(), origin = AnalyticsOrigin.HomeFeed, chapters = null))
        check(waitUntil { navController.currentDestination?.id == R.id.fable_reader_fragment && currentFragment() is FableReaderFragment })
        // A non-null toc means the EPUB was decrypted and parsed, so page actions sent after this
        // reach an open book.
        return (currentFragment() as FableReaderFragment).also { reader -> check(waitUntil { reader.viewModel.toc != null }) }
    }

    /**
     * The page's message as the web view's script bridge dispatches it once decoded (FableWebView.onMessageReceived posts
     * to the web view's handler, which Robolectric's web view does not have).
     */
    private fun pageSends(action: FableReaderAction) = FableReaderRedux.dispatch(action)

    /**
     * Only a sheet whose dialog is showing counts, so a fragment that is still attached but
     * dismissed is not returned.
     */
    private inline fun <reified T : DialogFragment> FableReaderFragment.shownSheet(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.dialog?.isShowing == true }

    private fun DialogFragment.texts() = dialog?.window?.decorView?.composeNodes().orEmpty().flatMap { it.words }

    /**
     * One rectangle used both as the selection's bounds and as the tapped reaction's bounds.
     */
    private val rect = RectInfo(10f, 20f, 100f, 16f)

    @Test
    fun aPersonalNoteOnSelectedTextOpensTheNoteSheetWithTheSelection() {
        val reader = launchSignedIn().openBook()
        // The selection carries a CFI, its rectangle, the selected text and an empty list.
        pageSends(FableReaderAction.TextSelection(ReaderMessage.TextSelection("epubcfi(/6/2!/4/2/1:0)", rect, "The lamp was lit.", emptyList())))
        // The note sheet reads the selection from the store, so this waits for the store to hold
        // it before the sheet is asked for.
        check(waitUntil { FableReaderRedux.bookState.textSelection?.selectedText == "The lamp was lit." })

        // the selection popup's "personal note" item
        FableReaderRedux.dispatch(FableReaderAction.ShowNoteSheet)

        // Filled inside the wait so the later assertion works on the sheet that was found.
        var sheet: NoteBottomSheetDialogFragment? = null
        assertTrue(waitUntil { reader.shownSheet<NoteBottomSheetDialogFragment>().also { sheet = it } != null })
        assertTrue(waitUntil { sheet!!.texts().any { it.contains("The lamp was lit.") } })
    }

    @Test
    fun aHighlightTheReaderMakesIsStoredByTheApi() {
        launchSignedIn().openBook()

        // the page's answer to the selection popup's "Highlight": the highlight it drew
        pageSends(FableReaderAction.StoreHighlight(Highlight("h-lamp", "epubcfi(/6/2!/4/2/1:0)", "The lamp was lit.", backgroundColor = Highlight.yellow, underlineColor = "")))

        // The highlight counts as stored once any record in the test API's highlights contains its
        // text.
        assertTrue(waitUntil { api.records("highlights").any { it.toString().contains("The lamp was lit.") } })
    }

    @Test
    fun aTapOnAMarginReactionOpensTheReactionsSheet() {
        val reader = launchSignedIn().openBook()

        // No reactions, a tap position and the line's text; the sheet's state should then contain
        // that text.
        pageSends(FableReaderAction.AnnotationImageTap(emptyList(), Position(300f, 40f), rect, "The lamp was lit."))

        var sheet: ReactionsBottomSheetDialogFragment? = null
        assertTrue(waitUntil { reader.shownSheet<ReactionsBottomSheetDialogFragment>().also { sheet = it } != null })
        assertTrue(waitUntil { sheet!!.reactionsViewModel.reactionsBottomSheetState.value.toString().contains("The lamp was lit.") })
    }
}
