/*
 * Takes the share-quote sheet from the reader, through the same steps a person would use. The test
 * waits for the book to be stored, writes its encrypted file where a download would leave it, and
 * opens the reader with club data. It waits for the contents and for the personal highlight the
 * club reader fetches. Then, in the contents dialog, it clicks the Highlights tab and the
 * highlight's Share action, and checks that the share-quote dialog opens with the highlight's text
 * in its composer state.
 */
package co.lanvizo.fablereader

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.encryptedFile
import co.lanvizo.core.reader.writeByteString
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.rooms.quotes.ShareQuoteBottomSheetDialogFragment
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerViewModel
import co.lanvizo.fablereader.ui.reader2.FableReaderFragment
import co.lanvizo.fablereader.ui.reader2.NavigateByContentFragment
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.FableReaderHudEvent
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.io.File
import kotlinx.coroutines.runBlocking
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertTrue
import org.junit.Test
import org.readium.r2.streamer.parser.TinyEpub

/**
 * The share-quote sheet, as the reader opens it: in the contents sheet's Highlights list, a personal highlight's
 * revealed "Share" action (ShareQuote -> the reader's shareQuote -> ShowShareQuoteDialog). Ada reads her club's book
 * (Orchard Readers' Small Lanterns), whose file is put where a download leaves it, as in ReaderJobsTest.
 */
class ShareQuoteJobsTest : FableAppTest() {

    /**
     * The same owned book id as the other reader tests, so the same seeded book and licence apply.
     */
    private val bookId = "33333333-3333-4333-8333-000000000005"
    /**
     * Must match the seeded personal highlight's content exactly; both the fetch wait and the
     * final composer check compare against it.
     */
    private val highlight = "The lanterns were small, but the night was smaller."

    /**
     * Looks among the navigation host's child fragments, where dialog destinations such as the
     * contents and share sheets live.
     */
    private inline fun <reified T : DialogFragment> host(activity: co.lanvizo.fable.ui.main.MainActivity): T? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<T>().firstOrNull()

    /** Invokes the click a dialog's control offers under [label] (its text, or the label of its click action). */
    private fun DialogFragment.click(label: String): Boolean {
        // A node matches when it has a click action and either that action's label or one of its
        // texts equals label; the action label covers controls that show only an icon, with a
        // label on their click.
        val node = dialog?.window?.decorView?.composeNodes(merged = true)?.firstOrNull {
            val click = it.config.getOrNull(SemanticsActions.OnClick)
            click != null && (click.label == label || label in it.words)
        } ?: return false
        return node.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    @Test
    fun sharingAHighlightFromTheReadersContentsOpensTheShareQuoteSheet() {
        val activity = launchSignedIn()
        Common.dispatch(FableAction.BookAction.GetOwnedBooks)
        check(waitUntil { runBlocking { FableGraph.database.bookRepository.getBookAsFableBook(bookId) } != null }) { "owned book not stored" }
        val book = File(TinyEpub.write(activity.cacheDir, bookId)).readBytes().toByteString()
        File(Common.fableDataStore.getBookPath(bookId)).apply { parentFile!!.mkdirs() }.encryptedFile(activity).writeByteString(book)
        Common.dispatch(FableNavigation.GoToReader(bookId = bookId, clubData = ClubData("22222222-2222-4222-8222-000000000001", "77777777-7777-4777-8777-000000000002"),
            license = TinyEpub.key.base64(), origin = AnalyticsOrigin.ClubDetails, chapters = null))
        // Waits for both the reader fragment and its loaded table of contents before the reader's
        // view model is used.
        check(waitUntil { activity.currentFragment() is FableReaderFragment && (activity.currentFragment() as FableReaderFragment).viewModel.toc != null })
        val reader = activity.currentFragment() as FableReaderFragment
        // the club reader fetches Ada's highlights
        check(waitUntil { reader.viewModel.getPersonalHighlights().any { it.content == highlight } })

        reader.viewModel.handleEvent(FableReaderHudEvent.OnShowTableOfContents)
        // Retried until the Highlights tab exists and takes the click, since the dialog renders
        // after navigation.
        check(waitUntil { host<NavigateByContentFragment>(activity)?.click(activity.getString(co.lanvizo.fablereader.R.string.highlights)) == true })
        // Share is only found once the highlights list shows the highlight's action, so this also
        // waits for the list.
        check(waitUntil { host<NavigateByContentFragment>(activity)!!.click(activity.getString(co.lanvizo.ui.R.string.share)) })

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.share_quote_dialog_fragment })
        val sheet = host<ShareQuoteBottomSheetDialogFragment>(activity)!!
        // The sheet owns the quote composer's view model, so the state read here is the one the
        // sheet shows.
        val quote = ViewModelProvider(sheet)[QuoteComposerViewModel::class.java]
        assertTrue(waitUntil { quote.state.value.attachmentState.text == highlight })
    }
}
