/*
 * Draws a left-aligned strip of overlapping circular avatars for a group chat's participants,
 * showing at most six and a round badge counting the rest. GroupChatParticipants wraps
 * ParticipantAvatars in a Row. ParticipantAvatars stacks every item in one Box and shifts each one
 * right with a growing start padding, so they overlap instead of laying out side by side. Pictures
 * load asynchronously through Coil, circle-cropped and with a placeholder, and CircleTextComponent
 * draws the overflow badge.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.BorderStroke

import co.lanvizo.data.ChatUser
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

/**
 * Number of avatars drawn before the badge: indices 0 to 5 get avatars and index 6 becomes the
 * badge.
 */
private const val SIX = 6

@Composable
fun GroupChatParticipants(participants: List<ChatUser>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) { ParticipantAvatars(participants) }
}

@Composable
fun ParticipantAvatars(participants: List<ChatUser>) {
    // Every child shares this Box at TopStart, so horizontal position comes only from the start
    // padding held in offset.
    Box(contentAlignment = Alignment.TopStart) {
        // Plain local var, reset to zero on each recomposition and increased by grid3 per
        // participant.
        var offset = 0.dp
        participants.forEachIndexed { index, chatUser ->
            when {
                index < SIX -> {
                    // Earlier participants get a higher zIndex, so each avatar draws over the one
                    // to its right. With 8 users, index 0 gets 8 and index 5 gets 3. The badge
                    // sets no zIndex, so it stays at the default 0 beneath them.
                    Box(modifier = Modifier.zIndex((participants.size - index).toFloat())) {
                        val context = LocalContext.current
                        // The start padding comes before size, so it moves the 42.5 dp circle
                        // rather than shrinking it. The padding after the border insets the
                        // picture by gridOnePixel inside the white ring.
                        Image(
                            rememberAsyncImagePainter(
                                ImageRequest.Builder(context)
                                    .data(chatUser.pic)
                                    .transformations(CircleCropTransformation())
                                    .placeholder(R.drawable.ic_gr_bird)
                                    .build()
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = offset)
                                .size(42.5.dp)
                                .border(
                                    BorderStroke(FableDimens.gridOneAndHalfPixel, FableColors.white),
                                    CircleShape
                                )
                                .padding(FableDimens.gridOnePixel)
                        )
                    }
                }

                // Reached only with seven or more participants, so exactly six show no badge. The
                // extra gridHalf widens the gap before the badge. With 8 users, offset here is 6 ×
                // grid3 + gridHalf and the count passed is 8 − 6 = 2, which covers the seventh and
                // eighth users, neither of whom gets an avatar.
                index == SIX -> {
                    offset += FableDimens.gridHalf
                    CircleTextComponent(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(start = offset),
                        text = stringResource(
                            co.lanvizo.groupchat.R.string.plus_users,
                            participants.size - SIX
                        )
                    )
                }
            }
            // Runs for every index, including those past six that draw nothing, so offset keeps
            // growing there without changing the output.
            offset += FableDimens.grid3
        }
    }
}

@Composable
fun CircleTextComponent(modifier: Modifier, text: String) {
    // Fixed grid5 circle filled with pewterGreyLight. The caller's modifier is applied first, so
    // its alignment and start padding position the badge.
    Box(
        modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .size(FableDimens.grid5)
            .background(FableColors.pewterGreyLight, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = FableColors.white, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Two users, and four in the next preview, stay under the cap and show avatars only.
 */
@Preview
@Composable
fun GroupSummarySmallPreview() {
    GroupChatParticipants(
        listOf(
            ChatUser("id1", "Participant 1", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id2", "Participant 2", "https://picsum.photos/300/300", "joined", false)
        )
    )
}

@Preview
@Composable
fun GroupSummaryMediumPreview() {
    GroupChatParticipants(
        listOf(
            ChatUser("id1", "Participant 1", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id2", "Participant 2", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id3", "Participant 3", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id4", "Participant 4", "https://picsum.photos/300/300", "joined", false)
        )
    )
}

/**
 * Eight users exercise the overflow path, giving six avatars and a badge for the remaining two.
 */
@Preview
@Composable
fun GroupSummaryLargePreview() {
    GroupChatParticipants(
        listOf(
            ChatUser("id1", "Participant 1", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id2", "Participant 2", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id3", "Participant 3", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id4", "Participant 4", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id5", "Participant 1", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id6", "Participant 2", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id7", "Participant 3", "https://picsum.photos/300/300", "joined", false),
            ChatUser("id8", "Participant 4", "https://picsum.photos/300/300", "joined", false)
        )
    )
}
