/*
 * Extension functions on ImageButton that show a profile's social-link button only when a
 * non-empty link is given, and wire its click to record an analytics event and then dispatch an
 * action that opens that link. All six functions follow the same path: check the link, set
 * visibility, attach a listener. They share no state, and calling one again on the same button
 * replaces its click listener.
 */
package co.lanvizo.fable.ui.main.profile

import android.view.View
import android.widget.ImageButton
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.redux.FableAction

fun ImageButton.createInstagramButton(link: String?, userId: String) {
    // A null link and an empty string are treated alike: the button is set to GONE and the
    // function returns before any listener is attached, so "" hides the button just as null does.
    val instagramUrl = link
        ?.takeIf { it.isNotEmpty() }
        ?: run {
            visibility = View.GONE
            return
        }

    // Visibility is set explicitly because the same button may have been hidden by an earlier call
    // with no link.
    visibility = View.VISIBLE
    setOnClickListener {
        // The analytics event is sent before the open-link action, and both use the checked
        // non-empty URL captured above.
        Common.track(FableAnalytics.Profile.TappedInstagramButton(instagramUrl, userId))
        Common.dispatch(FableAction.ShareAction.OpenWebLink(instagramUrl))
    }
}

fun ImageButton.createTikTokButton(link: String?, userId: String) {
    // Same gate as the Instagram button: null or "" hides the button and returns early.
    val tikTokUrl = link
        ?.takeIf { it.isNotEmpty() }
        ?: run {
            visibility = View.GONE
            return
        }

    visibility = View.VISIBLE
    setOnClickListener {
        Common.track(FableAnalytics.Profile.TappedTikTokButton(tikTokUrl, userId))
        Common.dispatch(FableAction.ShareAction.OpenWebLink(tikTokUrl))
    }
}

fun ImageButton.createYouTubeButton(link: String?, userId: String) {
    // Same gate as the other buttons, so only a non-empty link makes the button visible.
    val youTubeUrl = link
        ?.takeIf { it.isNotEmpty() }
        ?: run {
            visibility = View.GONE
            return
        }

    visibility = View.VISIBLE
    setOnClickListener {
        Common.track(FableAnalytics.Profile.TappedYouTubeButton(youTubeUrl, userId))
        Common.dispatch(FableAction.ShareAction.OpenWebLink(youTubeUrl))
    }
}

fun ImageButton.createGoodreadsButton(link: String?, userId: String) {
    // Same null-or-empty gate as the other buttons.
    val goodreadsUrl = link
        ?.takeIf { it.isNotEmpty() }
        ?: run {
            visibility = View.GONE
            return
        }

    visibility = View.VISIBLE
    setOnClickListener {
        Common.track(FableAnalytics.Profile.TappedGoodreadsButton(goodreadsUrl, userId))
        Common.dispatch(FableAction.ShareAction.OpenWebLink(goodreadsUrl))
    }
}

fun ImageButton.createTwitterButton(link: String?, userId: String) {
    // Same null-or-empty gate as the other buttons.
    val twitterUrl = link
        ?.takeIf { it.isNotEmpty() }
        ?: run {
            visibility = View.GONE
            return
        }

    visibility = View.VISIBLE
    setOnClickListener {
        Common.track(FableAnalytics.Profile.TappedTwitterButton(twitterUrl, userId))
        Common.dispatch(FableAction.ShareAction.OpenWebLink(twitterUrl))
    }
}

fun ImageButton.createLinkedInButton(link: String?, userId: String) {
    // Same null-or-empty gate as the other buttons.
    val linkedInUrl = link
        ?.takeIf { it.isNotEmpty() }
        ?: run {
            visibility = View.GONE
            return
        }

    visibility = View.VISIBLE
    setOnClickListener {
        Common.track(FableAnalytics.Profile.TappedLinkedInButton(linkedInUrl, userId))
        Common.dispatch(FableAction.ShareAction.OpenWebLink(linkedInUrl))
    }
}
