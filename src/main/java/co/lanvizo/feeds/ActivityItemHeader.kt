/*
 * Draws the header of an activity feed item from ActivityItemHeaderState and reports every tap as
 * an ActivityItemEvent through one onEvent callback. The left block holds an unread dot or a
 * same-sized spacer, plus the round avatar. The middle column holds the title, the optional body
 * and the optional relative time. The overflow menu is added only when the state has an
 * overflowMenuId. withMentionLinks turns "@name" runs in the body into clickable links carrying
 * the mention's id, skipping any run that overlaps one already linked.
 */
package co.lanvizo.feeds

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Mention
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.utils.DateUtils
import coil.compose.AsyncImage

/**
 * Header of an activity item: the actor's picture (taps go to the profile), the title, the body
 * with its mentions as links, the relative time, the unread dot and the overflow menu.
 */
@Composable
internal fun ActivityItemHeader(
    state: ActivityItemHeaderState,
    onEvent: (ActivityItemEvent) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = FableDimens.grid2),
        verticalAlignment = Alignment.Top
    ) {
        // The fixed width keeps the text column starting at the same x for every item, dot or not.
        Row(modifier = Modifier.width(FableDimens.grid6), verticalAlignment = Alignment.CenterVertically) {
            // When there is no unread dot, a spacer of the same grid1 size takes its place, so the
            // avatar does not shift between read and unread items.
            if (state.showUnreadIcon) {
                Image(
                    painter = painterResource(co.lanvizo.fable.R.drawable.shape_notification_center_unread_dot),
                    contentDescription = null,
                    modifier = Modifier.size(FableDimens.grid1)
                )
            } else {
                Spacer(modifier = Modifier.size(FableDimens.grid1))
            }
            // Padding comes before size, so the grid1 gap lies outside the picture and the circle
            // keeps the full grid5 size. Only this picture sends OnUserTapped.
            AsyncImage(
                model = state.image,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = FableDimens.grid1)
                    .size(FableDimens.grid5)
                    .clip(CircleShape)
                    .clickable { onEvent(ActivityItemEvent.OnUserTapped) }
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = FableDimens.grid1pt5),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = state.title,
                style = FableTextStyles.SubHead.s.copy(color = FableColors.graphite)
            )
            // An empty body draws no Text at all, so no blank line is left between the title and
            // the time.
            if (state.body.isNotEmpty()) {
                Text(
                    text = state.body.withMentionLinks(state.mentions, onEvent),
                    style = FableTextStyles.Body.s.copy(color = FableColors.graphite)
                )
            }
            // A null or empty createdAt leaves out the time line. The resources are read only in
            // this branch and handed to the DateUtils extension for the short relative string.
            state.createdAt?.takeIf { it.isNotEmpty() }?.let { createdAt ->
                val resources = LocalContext.current.resources
                Text(
                    text = with(DateUtils) { createdAt.toRelativeTimeStringShort(resources) },
                    modifier = Modifier.padding(top = FableDimens.gridHalf),
                    style = FableTextStyles.Labels.m.copy(color = FableColors.Legacy.mediumGray)
                )
            }
        }
        // Only the presence of overflowMenuId is checked. The menu gets just onEvent, so its
        // choices come back as events like every other tap.
        if (state.overflowMenuId != null) {
            OverflowMenu(onEvent = onEvent)
        }
    }
}

/**
 * Each "@display name" of a mention in the text becomes a link that sends OnMentionTapped.
 */
private fun String.withMentionLinks(
    mentions: List<Mention>,
    onEvent: (ActivityItemEvent) -> Unit,
): AnnotatedString {
    // Each mention with a display name yields one (start, end, id) triple per place its "@name"
    // tag occurs. Mentions without a name are dropped so a bare "@" is never searched for. Each
    // search resumes at start + tag length, so the hits for one tag never overlap. Example: "hi
    // @Ann and @Ann" with Ann as "u1" gives (3,7,u1) and (12,16,u1).
    val text = this
    val ranges = mentions
        .filter { it.display_name.isNotEmpty() }
        .flatMap { mention ->
            val tag = "@${mention.display_name}"
            generateSequence(text.indexOf(tag).takeIf { it >= 0 }) { start ->
                text.indexOf(tag, start + tag.length).takeIf { it >= 0 }
            }.map { start -> Triple(start, start + tag.length, mention.id) }.toList()
        }
        .sortedBy { it.first }
    // Ranges are sorted by start, and sortedBy is stable, so two mentions starting at the same
    // index keep their order in the mentions list. For "@Ann Lee" with mentions Ann then Ann Lee,
    // (3,7) wins and (3,11) is skipped. With the list reversed, the longer link wins.
    return buildAnnotatedString {
        // position is the end of the text copied so far. Any range starting before it overlaps a
        // link already written and is dropped whole.
        var position = 0
        ranges.forEach { (start, end, userId) ->
            if (start < position) return@forEach
            append(text.substring(position, start))
            // The link's tag is the user id, and the tap calls onEvent directly with
            // OnMentionTapped rather than opening a URL.
            withLink(LinkAnnotation.Clickable(userId) { onEvent(ActivityItemEvent.OnMentionTapped(userId)) }) {
                withStyle(SpanStyle(color = FableColors.blue)) { append(text.substring(start, end)) }
            }
            position = end
        }
        // This copies whatever follows the last link, or the whole text when no range matched.
        append(text.substring(position))
    }
}

@Preview
@Composable
fun ActivityItemHeaderPreview() {
    ActivityItemHeader(
        state = ActivityItemHeaderState(
            image = "",
            title = "Have a minute?",
            body = "That's all it takes to keep your Fable club engaged. Post a quick note using @club to say hi!",
            mentions = emptyList(),
            profileId = null,
            overflowMenuId = "1",
            createdAt = "2024-01-01T10:00:00+00:00",
            showUnreadIcon = true,
        ),
        onEvent = {}
    )
}
