/*
 * Reaches the review editor and related review actions from a signed-in MainActivity by
 * dispatching the actions other screens send. openEditor dispatches OpenBookReviewEditor and waits
 * until both the destination and the fragment are the editor. The tests then look for confirmation
 * dialogs in the activity's fragment manager, started intents through Robolectric's shadow, review
 * records in api, or text in a Compose dialog's semantics nodes.
 */
package co.lanvizo.fable.ui.main.reviews

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.shared.ContextMenuDialogArgs
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.StarScreenEvent
import co.lanvizo.reviews.TextScreenEvent
import co.lanvizo.reviews.R as ReviewsR
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The review editor's confirmations, reached from sign-in as the app opens the editor: Ada has already reviewed
 * Small Lanterns (seed), which Orchard Readers reads as its club book.
 */
class ReviewsReachJobsTest : FableAppTest() {

    private val ada = "11111111-1111-4111-8111-000000000001"
    /**
     * Only id, title and type are set. One test copies it with has_review set.
     */
    private val smallLanterns = Book(id = "33333333-3333-4333-8333-000000000005", title = "Small Lanterns", type = "book")

    private fun MainActivity.openEditor(action: FableNavigation.OpenBookReviewEditor) {
        Common.dispatch(action)
        // Waits for both the destination id and the fragment, because one can change before the
        // other.
        check(waitUntil { navController.currentDestination?.id == R.id.create_book_review_fragment && currentFragment() is CreateBookReviewFragment })
    }

    @Test
    fun reviewingAnAlreadyReviewedBookFromItsPageAsksBeforeEditing() {
        val activity = launchSignedIn()
        // the book page's floating action on its Reviews tab
        activity.openEditor(FableNavigation.OpenBookReviewEditor(smallLanterns, null, origin = AnalyticsOrigin.MediaDetails))

        // The confirmation is shown as a dialog fragment in the activity's fragment manager.
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is EditExistingReviewConfirmDialog } })
    }

    @Test
    fun reviewingFromAClubDiscussionOffersToShareTheEarlierReviewWithTheClub() {
        val activity = launchSignedIn()
        // a club discussion item's review button (DiscussionModule)
        activity.openEditor(FableNavigation.OpenBookReviewEditor(
            smallLanterns, null, clubId = "22222222-2222-4222-8222-000000000001", clubBookId = "77777777-7777-4777-8777-000000000002",
            origin = AnalyticsOrigin.ClubDetails
        ))

        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is MultipleClubReviewShareDialog } })
        // Checked at once, after the share dialog has appeared: the club case must not also ask
        // for edit confirmation.
        assertTrue(activity.supportFragmentManager.fragments.none { it is EditExistingReviewConfirmDialog })
    }

    @Test
    fun editingAReviewFoundByItsReaderUpdatesItInsteadOfPostingAnother() {
        val activity = launchSignedIn()
        // the Finished list's review button on a book Ada has reviewed: only her user id comes along
        activity.openEditor(FableNavigation.OpenBookReviewEditor(
            smallLanterns.copy(has_review = true), null, priorReviewUserId = ada, origin = AnalyticsOrigin.FinishedList
        ))
        val editor = activity.currentFragment() as CreateBookReviewFragment
        check(waitUntil { editor.viewModel.state.value.starScreenState.stars == 16 }) // her 4 stars, loaded

        // The rating arrives as a fraction of five stars, so 0.9 becomes 4.5, which the server
        // record must hold.
        editor.launch { editor.viewModel.handleEvent(StarScreenEvent.StarUpdate(0.9f)) }
        editor.launch { editor.viewModel.handleEvent(TextScreenEvent.TextReviewComplete) }
        // Leaving the editor marks the save as finished.
        check(waitUntil { activity.navController.currentDestination?.id != R.id.create_book_review_fragment })

        // Returns null when the key is missing or holds JSON null.
        fun JsonObject.s(key: String) = this[key]?.jsonPrimitive?.contentOrNull
        val hers = api.records("reviews").filter { it.s("user_id") == ada && it.s("book_id") == smallLanterns.id }
        // Only the existing review id remains for this user and book, so the edit updated that
        // review and posted no second one.
        assertEquals(listOf("88888888-8888-4888-8888-000000000002"), hers.map { it.s("id") })
        assertEquals(4.5, hers.single().s("rating")!!.toDouble(), 0.0)
    }

    @Test
    fun sharingAReviewOffersItsLink() {
        val activity = launchSignedIn()
        // a review menu's Share
        Common.dispatch(FableAction.ReviewAction.ShareReview(null, "https://app.example/reviews/lanterns", "Small Lanterns"))
        check(activity.reaches(R.id.context_menu_dialog))
        // The menu's items come from the arguments of the context menu's back stack entry.
        val menu = ContextMenuDialogArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!).items
        (menu.items.first { it.id == "share-link" } as ContextMenuSpec.Item.ActionButton).clickAction()

        var shared: Intent? = null
        // nextStartedActivity removes the intent from Robolectric's queue, so it is kept in shared
        // as soon as one appears.
        assertTrue(waitUntil { shared = shadowOf(activity).nextStartedActivity; shared != null })
        // The share intent is wrapped as EXTRA_INTENT in the started one, and the text it carries
        // must end with the review link.
        assertTrue(shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://app.example/reviews/lanterns"))
    }

    @Test
    fun reportingAnotherReadersReviewWritesToSupport() {
        val activity = launchSignedIn()
        // the review menu's Report on Ben's review of The Glass Orchard
        Common.dispatch(FableAction.ReviewAction.ReportReview("88888888-8888-4888-8888-000000000001", "11111111-1111-4111-8111-000000000002"))

        var mail: Intent? = null
        assertTrue(waitUntil { mail = shadowOf(activity).nextStartedActivity; mail != null })
        // A support mail is started with ACTION_SENDTO, and its text must name the reported
        // review.
        assertEquals(Intent.ACTION_SENDTO, mail!!.action)
        assertTrue(mail!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Review ID: 88888888-8888-4888-8888-000000000001"))
    }

    /** The club's review results label each rating bar with its number of stars, from 1 to 5. */
    @Test
    fun theClubsReviewResultsLabelEachBarWithItsStars() {
        val activity = launchSignedIn()
        // a club discussion item's review results (DiscussionModule)
        Common.dispatch(FableAction.ReviewAction.ShowRatingResults(
            clubId = "22222222-2222-4222-8222-000000000001", clubBookId = "77777777-7777-4777-8777-000000000002", origin = AnalyticsOrigin.ClubDetails
        ))
        // Gathers the words of every Compose node in the results dialog's window. The list stays
        // empty until the dialog is shown.
        fun texts() = activity.supportFragmentManager.fragments.filterIsInstance<ReviewResultsDialog>().firstOrNull()
            ?.dialog?.window?.decorView?.composeNodes()?.flatMap { it.words }.orEmpty()

        val labels = listOf(ReviewsR.string.results_1_star, ReviewsR.string.results_2_star, ReviewsR.string.results_3_star, ReviewsR.string.results_4_star, ReviewsR.string.results_5_star)
        assertTrue(waitUntil { texts().containsAll(labels.map { activity.getString(it) }) })
    }

    /** The results dialog keeps its club's results when the screen rotates. */
    @Test
    fun theClubsReviewResultsStayThroughARotation() {
        val activity = launchSignedIn()
        Common.dispatch(FableAction.ReviewAction.ShowRatingResults(
            clubId = "22222222-2222-4222-8222-000000000001", clubBookId = "77777777-7777-4777-8777-000000000002", origin = AnalyticsOrigin.ClubDetails
        ))
        // Takes the activity as a parameter because rotation replaces the instance, and the dialog
        // must then be looked up in the new one.
        fun results(a: MainActivity) = a.supportFragmentManager.fragments.filterIsInstance<ReviewResultsDialog>().firstOrNull()
            ?.let { ViewModelProvider(it)[ReviewResultsViewModel::class.java].state.value }
        // Waits until loading ends, so the state taken as shown holds real results.
        check(waitUntil { results(activity)?.isLoading == false })
        val shown = results(activity)

        val restored = activity.rotated()

        // The restored dialog's state must equal, by ==, the state held before the rotation.
        assertTrue(waitUntil { results(restored) == shown })
    }
}
