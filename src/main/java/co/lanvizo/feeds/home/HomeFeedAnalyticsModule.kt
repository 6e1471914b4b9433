/*
 * Turns home-feed item events into analytics events and sends each one through the injected track
 * function. Events that open another screen go through the private trackAnalytics, which builds an
 * ItemTap from the destination type and id. Engagement events such as like, share, comment,
 * options and long-press build their own specific events, and a few events are ignored. Object ids
 * and types come from the item module that getItemModule resolves for each UserActivity. Every
 * origin is resolved by getOrigin.
 */
package co.lanvizo.feeds.home

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
import co.lanvizo.data.getRank
import co.lanvizo.feeds.home.item.HomeFeedItemEvent

/**
 * The default getItemModule closure captures homeFeedModule, so passing a different homeFeedModule
 * also changes the default module lookup unless getItemModule is passed as well.
 */
class HomeFeedAnalyticsModule(
  private val track:(FableAnalytics)->Unit = { Common.track(it) },
  private val homeFeedModule:HomeFeedModule = HomeFeedModule(),
  private val getItemModule:(UserActivity)->HomeFeedItemModuleInterface = { homeFeedModule.getItemModule(it) },
) {
  // bookId never goes into a payload directly; it is only handed to getOrigin, either here or
  // through the private overload.
  fun trackAnalytics(event: HomeFeedItemEvent, item: UserActivity, bookId: String? = null) {
    when (event) {
      is HomeFeedItemEvent.OnUserNameOrProfileImageClick -> {
        // This is the only branch that passes an explicit origin, so the event's origin replaces
        // getOrigin in startingFrom. An activity with no actor yields an empty destination id.
        trackAnalytics(
          item,
          AnalyticsOrigin.PublicProfile.apiName,
          item.actor?.id ?: "",
          bookId,
          origin = event.origin,
        )
      }
      is HomeFeedItemEvent.OnBookClick -> {
        trackAnalytics(
          item,
          AnalyticsOrigin.MediaDetails.apiName,
          event.bookId,
          bookId,
        )
      }
      is HomeFeedItemEvent.OnSeriesClick -> {
        trackAnalytics(
          item,
          AnalyticsOrigin.MediaDetails.apiName,
          event.seriesId,
          bookId,
        )
      }
      is HomeFeedItemEvent.OnPostClick -> {
        // Both the destination type and the id depend on item.type. For example,
        // "CreateUserContent" with a user-post subject sends UserPost and that post's id. Any
        // other type sends EditorialPost, and if the subject is not the expected post class the
        // safe cast gives null, so the id falls back to "".
        trackAnalytics(
          item,
          if (item.type == "CreateUserContent") AnalyticsOrigin.UserPost.apiName else AnalyticsOrigin.EditorialPost.apiName,
          (if (item.type == "CreateUserContent") (item.subject as? ActivityObject.ActivityUserPost)?.id else (item.subject as? ActivityObject.ActivityEditorialPost)?.id) ?: "",
          bookId,
        )
      }
      is HomeFeedItemEvent.OnBookListClick -> {
        trackAnalytics(
          item,
          AnalyticsOrigin.ListDetail.apiName,
          event.listId,
          bookId,
        )
      }
      is HomeFeedItemEvent.OnClubClick -> {
        trackAnalytics(
          item,
          AnalyticsOrigin.ClubDetails.apiName,
          event.clubId,
          bookId
        )
      }
      is HomeFeedItemEvent.OnSaveBookClick -> {
        // not tracked here
      }
      is HomeFeedItemEvent.OnReadingProgressLogClick -> {
        // not tracked here
      }
      is HomeFeedItemEvent.OnDeepLinkClick -> {
        trackAnalytics(
          item,
          AnalyticsOrigin.DeepLink.apiName,
          event.deepLink,
          bookId,
        )
      }
      is HomeFeedItemEvent.OnImageClick -> {
        track(HomeFeedAnalytics.OpenedImage(origin = getOrigin(bookId)))
      }

      is HomeFeedItemEvent.OnAppUpdate -> {
        // There is no in-app destination here, so the destination id is sent as an empty string.
        trackAnalytics(
          item,
          AnalyticsOrigin.PlayStore.apiName,
          "",
          bookId,
        )
      }

      is HomeFeedItemEvent.OnQuoteClick -> {
        track(HomeFeedAnalytics.OpenedQuote(origin = getOrigin(bookId)))
      }
      is HomeFeedItemEvent.OnUrlClicked -> {
        track(
          HomeFeedAnalytics.PostLinkTapped(
            event.url,
            event.postId,
          )
        )
      }
      is HomeFeedItemEvent.OnMentionClicked -> {
        track(HomeFeedAnalytics.PostMentionClicked(userId = event.userId))
      }
      is HomeFeedItemEvent.OnItemLikeClick -> {
        // ItemLike and ItemShare take objectType from the item module's destinationType. The
        // options, comment and long-press events send item.type instead.
        track(
          HomeFeedAnalytics.ItemLike(
            postId = item.id,
            postType = item.type,
            objectId = extractObjectId(item),
            objectType = extractDestinationType(item),
            itemIsCurrentlyLiked = event.liked,
            rank = item.getRank(),
            origin = getOrigin(bookId),
          )
        )
      }
      is HomeFeedItemEvent.OnOptionsClick -> {
        track(
          HomeFeedAnalytics.ItemOptionsClick(
            postId = item.id,
            postType = item.type,
            objectId = extractObjectId(item),
            objectType = item.type,
            origin = getOrigin(bookId),
          )
        )
      }
      is HomeFeedItemEvent.OnItemCommentClick -> {
        track(
          HomeFeedAnalytics.ItemCommentClick(
            postId = item.id,
            postType = item.type,
            objectId = extractObjectId(item),
            objectType = item.type,
            rank = item.getRank(),
            origin = getOrigin(bookId),
          )
        )
      }
      is HomeFeedItemEvent.OnItemShareClick -> {
        track(
          HomeFeedAnalytics.ItemShare(
            postId = item.id,
            postType = item.type,
            objectId = extractObjectId(item),
            objectType = extractDestinationType(item),
            rank = item.getRank(),
            origin = getOrigin(bookId)
          )
        )
      }
      is HomeFeedItemEvent.OnItemLongClick -> {
        track(
          HomeFeedAnalytics.ItemLikeLongClick(
            postId = item.id,
            postType = item.type,
            objectId = extractObjectId(item),
            objectType = item.type,
            rank = item.getRank(),
            origin = getOrigin(bookId),
          )
        )
      }

      is HomeFeedItemEvent.OnItemSpoilerShown -> {
        // not tracked here
      }
      is HomeFeedItemEvent.OnBookListScrolled -> {
        // Both fields come from the event itself rather than from the UserActivity.
        track(
          HomeFeedAnalytics.BookListItemScrolled(
            objectId = event.bookListId,
            objectType = event.listActivityType,
          )
        )
      }

      is HomeFeedItemEvent.Follow, is HomeFeedItemEvent.Unfollow, is HomeFeedItemEvent.OnHideFollowSuggestion -> {
        // not tracked here
      }

      is HomeFeedItemEvent.OnFollowSuggestionScrolled -> {
        // A null title is sent as an empty string.
        track(HomeFeedAnalytics.FollowSuggestionScrolled(suggestionsTitle = item.title ?: ""))
      }
    }
  }

  // Each helper resolves the item module again, so an ItemLike or ItemShare event calls
  // getItemModule twice for the same item.
  private fun extractObjectId(item:UserActivity):String = getItemModule(item).itemId
  private fun extractDestinationType(item:UserActivity):String = getItemModule(item).destinationType

  // Shared builder for ItemTap. The event-level overload routes every navigation branch here with
  // a destination type taken from AnalyticsOrigin and a destination id.
  private fun trackAnalytics(
    item: UserActivity,
    destinationType: String,
    destinationId: String,
    bookId: String?,
    origin: AnalyticsOrigin? = null,
  ) {
    // startingFrom prefers the caller's origin. When that is null it falls back to getOrigin,
    // which yields HomeFeed.
    track(
      HomeFeedAnalytics.ItemTap(
        postId = item.id,
        postType = item.type,
        destinationId = destinationId,
        destinationType = destinationType,
        startingFrom = origin?.apiName ?: getOrigin(bookId).apiName,
        rank = item.getRank(),
      )
    )
  }

  // Returns HomeFeed whatever bookId is, null included.
  private fun getOrigin(bookId: String?): AnalyticsOrigin {
    return AnalyticsOrigin.HomeFeed
  }
}
