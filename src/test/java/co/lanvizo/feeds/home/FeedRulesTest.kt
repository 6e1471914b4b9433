/*
 * Checks two pure pieces of home feed logic against fixed inputs. One is hideFollowSuggestion, run
 * on a Compose SnapshotStateList of item states. The other is buildAnnotatedPostBodyString, which
 * produces the visible post text with clickable link annotations. The tests read back the item
 * subjects, the rendered string, and the span and tag of each annotation, and then fire the
 * annotations' listeners.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.text.LinkAnnotation
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.Mention
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.home.item.HomeFeedItemHeaderState
import co.lanvizo.feeds.home.item.HomeFeedItemState
import co.lanvizo.feeds.home.post.buildAnnotatedPostBodyString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules the home feed and its post text rest on. */
@RunWith(RobolectricTestRunner::class)
class FeedRulesTest {

    /**
     * Only item matters to these rules, so the header and counters are filled with empty or false
     * values.
     */
    private fun itemState(item: UserActivity) = HomeFeedItemState(
        item = item,
        headerState = HomeFeedItemHeaderState(
            actorId = null, actorImageUrl = null, createdAt = "", title = "", body = "",
            shouldShowOptions = false, shouldShowEditorialBadge = false, shouldShowModeratorBadge = false
        ),
        isLiked = false, isLikeRowEnabled = false, likes = 0, comments = 0, showShare = false
    )

    /**
     * Builds a follow-suggestion activity whose subject is a collection of PersonActor entries
     * with the given ids, in order.
     */
    private fun suggestions(vararg ids: String) = UserActivity(
        id = "suggestions", type = "FollowSuggestion",
        subject = ActivityObject.ActivityUserCollection(items = ids.map { Actor.PersonActor(it) })
    )

    @Test
    fun hidingAFollowSuggestionDropsOnlyThatUserFromThatItem() {
        val other = UserActivity(id = "post", type = "CreateUserContent")
        val states = mutableStateListOf(itemState(suggestions("u1", "u2", "u3")), itemState(other))

        // Drops u2 from the matching item. The second call names an item id that is not in the
        // list and must change nothing.
        states.hideFollowSuggestion("suggestions", "u2")
        states.hideFollowSuggestion("unknown-item", "u1")

        val left = (states[0].item.subject as ActivityObject.ActivityUserCollection).items.map { it.id }
        assertEquals(listOf("u1", "u3"), left)
        // The other item is left equal to what it was.
        assertEquals(other, states[1].item)
    }

    @Test
    fun hidingASuggestionOnAnItemWithoutACollectionClearsItsSubject() {
        // The subject is ActivityUnknown, not a user collection, so hiding a suggestion here sets
        // the subject to null.
        val post = UserActivity(id = "post", type = "CreateUserContent", subject = ActivityObject.ActivityUnknown)
        val states = mutableStateListOf(itemState(post))

        states.hideFollowSuggestion("post", "u1")

        assertNull(states[0].item.subject)
    }

    @Test
    fun postTextLinksMentionsAndEndsWithATappableMoreLabel() {
        val tapped = mutableListOf<String>()
        // The mention marker "<@u1>" becomes "@" plus the mention's display name. Because
        // shouldShowMoreButton is true, the ellipsis and then a space and "more" are appended,
        // giving the string asserted below.
        val text = buildAnnotatedPostBodyString(
            fullString = "Reading with <@u1> tonight",
            shouldShowMoreButton = true,
            mentions = listOf(Mention("u1", "Ada")),
            ellipsisText = "…",
            moreButtonText = "more",
            onUrlTap = { tapped += "url:$it" },
            onMentionTap = { tapped += "mention:$it" },
            onMoreTap = { tapped += "more" }
        )

        assertEquals("Reading with @Ada tonight… more", text.text)
        val links = text.getLinkAnnotations(0, text.length)
        // single also requires exactly one annotation per tag. The cast to Clickable assumes no
        // URL annotation, and this text holds no URL.
        val mention = links.single { (it.item as LinkAnnotation.Clickable).tag == "mention" }
        assertEquals("@Ada", text.text.substring(mention.start, mention.end))
        val more = links.single { (it.item as LinkAnnotation.Clickable).tag == "MoreAnnotation" }
        assertEquals("more", text.text.substring(more.start, more.end))

        // Fires every listener. containsAll accepts any extra taps, so only the mention and more
        // callbacks are required.
        links.forEach { (it.item as LinkAnnotation.Clickable).linkInteractionListener?.onClick(it.item) }
        assertTrue(tapped.containsAll(listOf("mention:u1", "more")))
    }

    @Test
    fun postTextWithoutMoreButtonHasNoMoreLabel() {
        val text = buildAnnotatedPostBodyString(
            fullString = "Short post",
            shouldShowMoreButton = false,
            mentions = emptyList(),
            ellipsisText = "…",
            moreButtonText = "more",
            onUrlTap = {},
            onMentionTap = {},
            onMoreTap = {}
        )

        assertEquals("Short post", text.text)
        // With no mentions and no more button, the text comes back unchanged and carries no link
        // annotations.
        assertTrue(text.getLinkAnnotations(0, text.length).isEmpty())
    }
}
