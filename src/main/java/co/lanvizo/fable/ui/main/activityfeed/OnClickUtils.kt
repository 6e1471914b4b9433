/*
 * Tap handlers shared by activity feed rows, each dispatching store actions through Common in a
 * fixed order. First a mark-as-read action is sent when the item is explicitly unread, then
 * navigation or a club room thread action, then an item-tap analytics event. That event carries
 * the item id and type, the id of what was tapped, the destination's API name and the starter-feed
 * flag. On a single-user timeline it also carries the public profile API name as its starting
 * point. joinClick skips the read marking, and pollClick sends no analytics.
 */
package co.lanvizo.fable.ui.main.activityfeed

import co.lanvizo.common.Common
import co.lanvizo.data.ActivityFeedEvent
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.UserActivity
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

fun profileClick(item: UserActivity, actor: Actor.PersonActor) {
	// is_read is nullable, and only an explicit false triggers the read action, so null leaves the
	// notification as it is.
	if (item.is_read == false) {
		Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
	}
	// On a single-user timeline nothing is navigated or logged beyond the read marking.
	if (item.singleUserTimeline.not()) {
		Common.dispatch(FableNavigation.GoToPublicProfile(actor.id))
		Common.dispatch(FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
			ActivityFeedEvent.ItemTap(item.id, item.type, actor.id, AnalyticsOrigin.PublicProfile.apiName, item.is_starter_feed)))
	}
}

fun clubClick(item: UserActivity, club: ActivityObject.ActivityClub) {
	if (item.is_read == false) {
		Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
	}
	Common.dispatch(FableNavigation.ClubSelected(club.id))
	Common.dispatch(
		FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
			ActivityFeedEvent.ItemTap(
				item.id,
				item.type,
				club.id,
				AnalyticsOrigin.ClubDetails.apiName,
				item.is_starter_feed,
				startingFrom = if (item.singleUserTimeline) AnalyticsOrigin.PublicProfile.apiName else null
			)
		)
	)
}

/**
 * Opens the club with attemptToJoin set, tagging the origin as the profile feed on a single-user
 * timeline and as the activity feed otherwise; for example, singleUserTimeline true gives
 * ProfileFeed.
 */
fun joinClick(item: UserActivity, club: ActivityObject.ActivityClub) {
	Common.dispatch(FableNavigation.ClubSelected(
		clubId = club.id,
		origin = if (item.singleUserTimeline) AnalyticsOrigin.ProfileFeed else AnalyticsOrigin.ActivityFeed,
		attemptToJoin = true
	))
	Common.dispatch(
		FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
			ActivityFeedEvent.ItemTap(
				item.id,
				item.type,
				club.id,
				AnalyticsOrigin.ClubDetails.apiName,
				item.is_starter_feed,
				startingFrom = if (item.singleUserTimeline) AnalyticsOrigin.PublicProfile.apiName else null
			)
		)
	)
}

fun bookClick(item: UserActivity, book: ActivityObject.ActivityBook) {
	if (item.is_read == false) {
		Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
	}
	Common.dispatch(FableNavigation.GoToBookDetail(book.id))
	Common.dispatch(
		FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
			ActivityFeedEvent.ItemTap(
				item.id,
				item.type,
				book.id,
				AnalyticsOrigin.MediaDetails.apiName,
				item.is_starter_feed,
				startingFrom = if (item.singleUserTimeline) AnalyticsOrigin.PublicProfile.apiName else null
			)
		)
	)
}

fun listClick(item: UserActivity, listId: String) {
	if (item.is_read == false) {
		Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
	}
	Common.dispatch(FableNavigation.GoToBookListDetail(listId))
	Common.dispatch(
		FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
			ActivityFeedEvent.ItemTap(
				item.id,
				item.type,
				listId,
				AnalyticsOrigin.ListDetail.apiName,
				item.is_starter_feed,
				startingFrom = if (item.singleUserTimeline) AnalyticsOrigin.PublicProfile.apiName else null
			)
		)
	)
}

fun pollClick(
	item: UserActivity,
	clubBook: ActivityObject.ActivityClubBook,
	club: ActivityObject.ActivityClub,
	note: ActivityObject.ActivityNote
) {
	if (item.is_read == false) {
		Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
	}
	// Opens the poll's message thread; a note without a room id sends an empty room id rather than
	// skipping the action.
	Common.dispatch(
		FableAction.ClubAction.OnDeepLinkRoomThreadClick(
			clubId = club.id,
			clubBookId = clubBook.id,
			roomId = note.room_id ?: "",
			threadId = note.id,
			threadParentType = ThreadParentType.MESSAGE
		)
	)
}

fun highlightClick(
	item: UserActivity,
	highlightId: String,
	clubBook: ActivityObject.ActivityClubBook,
	club: ActivityObject.ActivityClub
) {
	if (item.is_read == false) {
		Common.dispatch(FableAction.NotificationAction.MarkNotificationRead(item))
	}
	// No room id is passed here; the thread is identified by club, club book and highlight id with
	// the HIGHLIGHT parent type.
	Common.dispatch(
		FableAction.ClubAction.OnDeepLinkRoomThreadClick(
			clubId = club.id,
			clubBookId = clubBook.id,
			threadId = highlightId,
			threadParentType = ThreadParentType.HIGHLIGHT
		)
	)
	Common.dispatch(
		FableAction.AnalyticsAction.ActivityFeedAction.ItemTap(
			ActivityFeedEvent.ItemTap(
				item.id,
				item.type,
				highlightId,
				AnalyticsOrigin.DiscussionThread.apiName,
				item.is_starter_feed,
				startingFrom = if (item.singleUserTimeline) AnalyticsOrigin.PublicProfile.apiName else null
			)
		)
	)
}
