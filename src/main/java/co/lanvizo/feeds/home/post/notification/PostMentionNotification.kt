/*
 * Renders a mention notification by wrapping ActivityItem with the caller's header state and event
 * callback, and placing a PostBox inside only when the activity's subject is a user post. Any
 * other subject leaves the item with a header but no post body. A click on the post box is sent
 * back up as an OnRootClick event. The preview feeds a fixed sample activity, built by
 * getTestMentionUserActivity, through toHeaderState to get its header.
 */
package co.lanvizo.feeds.home.post.notification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.Mention
import co.lanvizo.data.NotificationMetadata
import co.lanvizo.data.UserActivity
import co.lanvizo.feeds.ActivityItem
import co.lanvizo.feeds.ActivityItemEvent
import co.lanvizo.feeds.ActivityItemHeaderState
import co.lanvizo.feeds.toHeaderState
import co.lanvizo.feeds.home.post.PostBox

@Composable
fun PostMentionNotification(
    item: UserActivity,
    headerState: ActivityItemHeaderState,
    onEvent: (ActivityItemEvent) -> Unit,
) {
    // The safe cast gives null for any other subject type or a null subject, and the check below
    // then skips the post instead of throwing.
    val post = item.subject as? ActivityObject.ActivityUserPost
    ActivityItem(headerState = headerState, onEvent = onEvent) {
        if (post != null) {
            // The click lambda is remembered with onEvent as its key, so PostBox gets the same
            // instance across recompositions until the callback itself changes.
            PostBox(
                post = post,
                onClick = remember(onEvent) { { onEvent(ActivityItemEvent.OnRootClick) } },
            )
        }
    }
}

@Preview(group = "NotificationCenter")
@Composable
fun PostMentionNotificationPreview() {
    // getTestMentionUserActivity runs twice here, giving two separate instances built from the
    // same fixed values; the header state is taken from the second.
    PostMentionNotification(getTestMentionUserActivity(), getTestMentionUserActivity().toHeaderState()) { }
}

fun getTestMentionUserActivity(): UserActivity {
    return UserActivity(
        id = "1",
        type = "user_mention",
        title = "Alex Example",
        body = "mentioned you: Test HF post with <@64e7b3ba-a49f-454e-ba97-28e908757b30> mention to ensure I didn't break anything with a refactor <@12e67ce0-ddde-4629-a31d-b4788b94c88c>",
        image = "https://img.cdn.example/images/profile_pics/sample-avatar.jpg",
        actor = Actor.PersonActor(
            id = "c5906d54-46c4-4c6a-878f-3b398193a62d",
            display_name = "Alex Example",
            pic = "https://img.cdn.example/images/profile_pics/sample-avatar.jpg",
            is_editor = true,
        ),
        created_at = "2023-12-15T01:41:35.900650Z",
        is_read = false,
        subject = ActivityObject.ActivityUserPost(
            image = null,
            id = "1",
            body = "Test HF post with <@64e7b3ba-a49f-454e-ba97-28e908757b30> mention to ensure I didn't break...",
            source = "fable",
            contains_spoilers = false,
            books = listOf(),
            club = null,
            url = "https://staging.app.example/user-post/9301f5bd-0af6-47a8-997a-4755511d7a81/share",
            image_size = null,
            quotes = listOf(),
            mentions = listOf(
                Mention(
                    id = "64e7b3ba-a49f-454e-ba97-28e908757b30",
                    display_name = "Jordan Sample",
                ),
                Mention(
                    id = "12e67ce0-ddde-4629-a31d-b4788b94c88c",
                    display_name = "Taylor Demo",
                ),
            ),
            categories = listOf(),
        ),
        metadata = NotificationMetadata(
            notification_type = "user_mention",
        ),
    )
}
