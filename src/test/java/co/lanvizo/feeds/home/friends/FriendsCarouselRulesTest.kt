/*
 * Builds a FriendsCarouselViewModel after signing in as a seeded reader who follows one other
 * reader. The HF_CAROUSEL flag is set before OnStart so that the model loads with the intended
 * setting. The tests then check the loaded carousel, or navigation from a profile tap.
 */
package co.lanvizo.feeds.home.friends

import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home feed's friends carousel (FriendsCarouselViewModel), signed in as Ben, who follows Ada (she is reading The Glass Orchard). */
class FriendsCarouselRulesTest : FableAppTest() {

    /**
     * Seeded ids of the followed reader and of the book that reader is currently reading.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"
    private val glassOrchard = "33333333-3333-4333-8333-000000000001"

    private fun carousel(enabled: Boolean): FriendsCarouselViewModel {
        // The flag is set by key before OnStart is sent, since the model acts on it while
        // starting.
        FableGraph.app.featureManager.set(setOf(FeatureFlag.HF_CAROUSEL.key), enabled)
        return FriendsCarouselViewModel().apply { handleEvent(FriendsCarouselEvent.OnStart) }
    }

    @Test
    fun withTheFlagOnItShowsWhatFollowedReadersAreReading() {
        launchSignedIn("ben@example.com")
        val model = carousel(enabled = true)
        assertTrue(waitUntil { model.state.value.friendsCarousel.orEmpty().isNotEmpty() })
        val item = model.state.value.friendsCarousel!!.single()
        // The single carousel entry pairs the followed reader with that reader's current book.
        assertEquals(ada to glassOrchard, item.user?.id to item.book?.id)
    }

    @Test
    fun withTheFlagOffItShowsNothing() {
        launchSignedIn("ben@example.com")
        val model = carousel(enabled = false)
        waitUntil(2_000) { false }
        // The list stays null, not empty, which means nothing was loaded at all.
        assertNull(model.state.value.friendsCarousel)
    }

    @Test
    fun tappingAFriendOpensTheirProfileAndATapWithoutAReaderDoesNothing() {
        val activity = launchSignedIn("ben@example.com")
        val model = carousel(enabled = true)
        // A tap without a profile id must not navigate. After a one-second pause the destination
        // is still the home feed.
        model.handleEvent(FriendsCarouselEvent.OnProfileTapped(null))
        waitUntil(1_000) { false }
        assertEquals(R.id.home_feed_fragment, activity.navController.currentDestination?.id)

        model.handleEvent(FriendsCarouselEvent.OnProfileTapped(ada))
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.public_profile_fragment })
    }
}
