/*
 * Drives the signed-in app through the home feed's create flows and the post composer's
 * confirmation dialogs, and checks where navigation ends up. The helpers go below the visible UI:
 * they click Compose buttons through their semantics actions, run an alert dialog's first button
 * straight from its spec, and fetch the composer's view model from the fragment that owns it. Each
 * test first waits for a destination or dialog to appear and then acts on it. Tests that open the
 * create sheet first pause so the app's start-up navigation can settle, because they read the
 * current fragment as the home feed.
 */
package co.lanvizo.feeds.home

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.dialog.DebugFeedFragment
import co.lanvizo.fable.ui.main.post.CreatePostFragment
import co.lanvizo.fable.ui.main.reviews.ConfirmExitDialog
import co.lanvizo.feeds.home.createonfable.CreateOnFableDialogFragment
import co.lanvizo.feeds.home.post.create.ConfirmRemoveBookWithQuoteDialog
import co.lanvizo.feeds.home.post.create.CreatePostEvent
import co.lanvizo.feeds.home.post.create.CreatePostViewModel
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home tab's create sheet and the composer's confirmations, reached from sign-in as the app opens them. */
class FeedReachJobsTest : FableAppTest() {

    /**
     * Returns the fragments held by the nav host's child manager, which holds the destinations and
     * the dialogs shown from them. The cast throws ClassCastException if nav_host_fragment is not
     * a NavHostFragment.
     */
    private fun MainActivity.hostFragments() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments

    /** Taps the control of [dialog] that reads [text] (drawn with Compose); false while it is not there. */
    private fun DialogFragment.tap(text: String): Boolean {
        // The dialog is null until the fragment creates it, so the elvis makes the call fail
        // softly and lets waitUntil retry.
        val node = dialog?.window?.decorView?.composeButton { text in it.texts() } ?: return false
        // Succeeds only when the node's click action reports that it handled the click, so a
        // missing or unhandled action also counts as "not yet".
        return node.config[SemanticsActions.OnClick].action?.invoke() == true
    }

    private fun FableAlertDialog.confirm() {
        // Reads the private spec field by reflection and runs its first button's action with the
        // dialog and Common.dispatch, as a press of that button would. This relies on the
        // confirming button coming first; an empty button list makes first() throw.
        val spec = FableAlertDialog::class.java.getDeclaredField("spec").apply { isAccessible = true }.get(this) as AlertDialogSpec
        spec.buttons.first().action(this, Common::dispatch)
    }

    /**
     * The postId is "CREATE", and the optional book lets a test start the composer with a book
     * already attached.
     */
    private fun MainActivity.composer(book: Book? = null): CreatePostViewModel {
        Common.dispatch(FableNavigation.GoToCreatePost(postId = "CREATE", book = book, origin = AnalyticsOrigin.MediaDetails))
        // check throws IllegalStateException, so a composer that never opens is reported as a
        // setup failure and not as a failed assertion.
        check(waitUntil { navController.currentDestination?.id == R.id.create_post_fragment && currentFragment() is CreatePostFragment })
        // Passing the fragment as owner returns the same CreatePostViewModel instance that the
        // fragment uses, so events sent to it reach the screen under test.
        return ViewModelProvider(currentFragment()!!)[CreatePostViewModel::class.java]
    }

    @Test
    fun theCreateButtonOpensTheCreateSheetAndItsPostChoiceOpensTheComposer() {
        // The wait's condition never holds, so here it only acts as a pause before the current
        // fragment is read as the home feed.
        val activity = launchSignedIn().also { waitUntil(2_000) { false } } // the start's own navigation settles first
        val home = activity.currentFragment() as HomeFeedFragment
        val feed = ViewModelProvider(home)[HomeFeedViewModel::class.java]
        // handleEvent runs inside the fragment's lifecycleScope, so it is tied to that fragment's
        // lifetime.
        home.lifecycleScope.launch { feed.handleEvent(HomeFeedEvent.OnCreateOnFableClick) }

        var sheet: CreateOnFableDialogFragment? = null
        // Each poll stores the first sheet found in sheet, and the wait passes only once that
        // sheet's dialog is showing.
        assertTrue(waitUntil { home.childFragmentManager.fragments.filterIsInstance<CreateOnFableDialogFragment>().firstOrNull().also { sheet = it }?.dialog?.isShowing == true })
        // The tap is retried until the button labelled with the post string exists and accepts the
        // click.
        assertTrue(waitUntil { sheet!!.tap(activity.getString(co.lanvizo.ui.R.string.post)) })

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.create_post_fragment && activity.currentFragment() is CreatePostFragment })
    }

    @Test
    fun theCreateSheetStaysThroughARotationAndItsPostChoiceStillOpensTheComposer() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        val home = activity.currentFragment() as HomeFeedFragment
        val feed = ViewModelProvider(home)[HomeFeedViewModel::class.java]
        home.lifecycleScope.launch { feed.handleEvent(HomeFeedEvent.OnCreateOnFableClick) }
        // This precondition only needs the sheet to be added. Whether it is showing is checked
        // after the rotation.
        check(waitUntil { home.childFragmentManager.fragments.any { it is CreateOnFableDialogFragment } })

        // Everything after the rotation is looked up from restored, never from the activity or
        // home fragment captured before it.
        val restored = activity.rotated()

        var sheet: CreateOnFableDialogFragment? = null
        // singleOrNull yields null when two sheets are present, so this also fails if the rotation
        // restores the sheet and a second copy gets added.
        assertTrue(waitUntil { (restored.currentFragment() as HomeFeedFragment).childFragmentManager.fragments
            .filterIsInstance<CreateOnFableDialogFragment>().singleOrNull().also { sheet = it }?.dialog?.isShowing == true })
        assertTrue(waitUntil { sheet!!.tap(restored.getString(co.lanvizo.ui.R.string.post)) })
        assertTrue(waitUntil { restored.navController.currentDestination?.id == R.id.create_post_fragment })
    }

    @Test
    fun removingTheBookOfAQuoteAsksFirstThenDropsBoth() {
        val activity = launchSignedIn()
        val composer = activity.composer(Book(id = "33333333-3333-4333-8333-000000000004", title = "The Salt Roads", type = "book"))
        // Attaches a quote image and text, so the book now has a quote that depends on it.
        composer.handleEvent(CreatePostEvent.UpdateQuote("/tmp/quote.png", "Salt on every page.", "theme1", null, null, null))

        // With a quote attached, removing the book opens a confirmation first. The following
        // assertion shows that the book is still set while the dialog is up.
        composer.handleEvent(CreatePostEvent.RemoveBook())
        var confirm: ConfirmRemoveBookWithQuoteDialog? = null
        // This dialog lives in the nav host's child manager, while the exit dialog below is found
        // in the activity's own manager.
        assertTrue(waitUntil { activity.hostFragments().filterIsInstance<ConfirmRemoveBookWithQuoteDialog>().firstOrNull().also { confirm = it } != null })
        assertTrue(composer.state.value.book != null)

        confirm!!.confirm()
        // A single confirmation clears both the book and the quote image path.
        assertTrue(waitUntil { composer.state.value.book == null && composer.state.value.quoteImagePath == null })
    }

    @Test
    fun leavingTheComposerAsksFirstThenGoesBack() {
        val activity = launchSignedIn()
        val composer = activity.composer()

        // Back opens ConfirmExitDialog and leaves the destination unchanged until the dialog is
        // confirmed.
        composer.handleEvent(CreatePostEvent.Back)
        var confirm: ConfirmExitDialog? = null
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<ConfirmExitDialog>().firstOrNull().also { confirm = it } != null })
        assertTrue(activity.navController.currentDestination?.id == R.id.create_post_fragment)

        confirm!!.confirm()
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.home_feed_fragment })
    }

    @Test
    fun inDebugModeTheHomeHeadersDebugIconOpensTheFeedsDebugSummary() {
        // the feature-flags screen's "on" for HF Debug Mode
        FableGraph.app.featureManager.setOn(setOf(FeatureFlag.HF_DEBUG_MODE.id))
        // The debug flag is turned on before launch so that the home header is first built with it
        // on.
        val activity = launchSignedIn()

        var icon: SemanticsNode? = null
        assertTrue(waitUntil {
            // merged = true searches the merged semantics tree. ContentDescription is a list, so
            // the match needs one element that equals "Debug mode" exactly, and orEmpty turns a
            // missing description into no match.
            icon = activity.currentFragment()!!.requireView().composeButton(merged = true) { "Debug mode" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            icon != null
        })
        // The !! throws if the icon node has no click action.
        icon!!.config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.debug_feed_fragment && activity.currentFragment() is DebugFeedFragment })
    }
}
