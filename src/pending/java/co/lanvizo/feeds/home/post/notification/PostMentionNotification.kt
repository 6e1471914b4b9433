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
    // A subject of any other type makes this null. The header still renders, but the post box is
    // skipped.
    val post = item.subject as? ActivityObject.ActivityUserPost
    ActivityItem(headerState = headerState, onEvent = onEvent) {
        if (post != null) {
            // remember(onEvent) keeps one click lambda until onEvent changes. A tap on the post
            // box is reported as OnRootClick, the same event as tapping the item itself.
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
    // The activity is built twice, as two equal instances. The header state is derived from the
    // second one.
    PostMentionNotification(getTestMentionUserActivity(), getTestMentionUserActivity().toHeaderState()) { }
}

fun getTestMentionUserActivity(): UserActivity {
    return UserActivity(
        id = "1",
        actionType = "user_mention",
        actorName = "Alex Example",
        content = "mentioned you: Test HF post with <@64e7b3ba-a49f-454e-ba97-28e908757b30> mention to ensure I didn't break anything with a refactor <@12e67ce0-ddde-4629-a31d-b4788b94c88c>",
        thumbnail = "https://img.cdn.example/images/profile_pics/sample-avatar.jpg",
        actor = Actor.PersonActor(
            id = "c5906d54-46c4-4c6a-878f-3b398193a62d",
            name = "Alex Example",
            thumbnail = "https://img.cdn.example/images/profile_pics/sample-avatar.jpg",
            isCoreContributor = true,
        ),
        postId = null,
        createdAt = "2023-12-15T01:41:35.900650Z",
        messageId = null,
        seen = false,
        subject = ActivityObject.ActivityUserPost(
            image = null,
            id = "1",
            content = "Test HF post with <@64e7b3ba-a49f-454e-ba97-28e908757b30> mention to ensure I didn't break...",
            videoUuid = "fable",
            isSpoiler = false,
            followingReplies = listOf(),
            parentPost = null,
            shareUrl = "https://staging.app.example/user-post/9301f5bd-0af6-47a8-997a-4755511d7a81/share",
            audio = null,
            author = null,
            likes = listOf(),
            mentions = listOf(
                Mention(
                    id = "64e7b3ba-a49f-454e-ba97-28e908757b30",
                    displayText = "Jordan Sample",
                ),
                Mention(
                    id = "12e67ce0-ddde-4629-a31d-b4788b94c88c",
                    displayText = "Taylor Demo",
                ),
            ),
            replies = listOf(),
        ),
        metadata = NotificationMetadata(
            actionType = "user_mention",
        ),
    )
}
