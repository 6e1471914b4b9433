/*
 * Draws up to four moderator avatars as an overlapping stack, with a moderator badge in the
 * bottom-left corner, and reports any tap on the stack or on an avatar as one moderator-click
 * event. The shown subset is kept in remembered state. On each recomposition it is compared with
 * the incoming list to decide whether to refresh it.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.lanvizo.data.User
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.uiutils.UserAvatarBadgeSize
import co.lanvizo.uiutils.UserAvatarView

/**
 * Caps the stack size; the zIndex values below use a literal 4 that equals this cap.
 */
private const val MAX_MOD_DISPLAY = 4

@Composable
fun ClubModeratorAvatars(
    moderators: List<User>,
    onEvent: (ModeratorItemEvent) -> Unit
) {

    // remember has no key, so a new moderators list does not reset this state on its own; the
    // check below handles that.
    val moderatorsToDisplay = remember {
        mutableStateOf(moderators.take(MAX_MOD_DISPLAY))
    }

    // True only when fewer than four are shown and the list holds more. For example, 2 shown with
    // 5 incoming gives true, so the stack refills to 4.
    val areMoreModsAvailable =
        moderatorsToDisplay.value.size < MAX_MOD_DISPLAY && moderators.size > moderatorsToDisplay.value.size
    val newIds = moderators.map { it.id }
    val oldIds = moderatorsToDisplay.value.map { it.id }

    // If all shown ids remain and four are displayed, additions keep the old subset: shown
    // [a,b,c,d] with new [e,a,b,c,d] leaves e hidden.
    if (!newIds.containsAll(oldIds) || areMoreModsAvailable) {
        // Resync when a displayed moderator is gone or more can be shown
        moderatorsToDisplay.value = moderators.take(MAX_MOD_DISPLAY)
    }
    // Both the column click and each avatar click route here, so every tap emits the same event,
    // whichever moderator was hit.
    fun triggerOnEvent() {
        onEvent(ModeratorItemEvent.OnModeratorClick)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .wrapContentWidth()
            .clickable {
                triggerOnEvent()
            },
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Earlier items get a higher zIndex (4, 3, 2, 1), so the first avatar sits on top.
            // Each row is shifted right by grid3 times its index, which makes the avatars overlap.
            moderatorsToDisplay.value.forEachIndexed { index, modItem ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .zIndex((4 - index).toFloat())
                ) {
                    if (index != 0) {
                        Spacer(modifier = Modifier.width(FableDimens.grid3 * index))
                    }
                    UserAvatarView(
                        avatarSize = FableDimens.grid5pt5,
                        profilePictureUrl = modItem.pic_resize,
                        modifier = Modifier.border(1.dp, FableColors.white, CircleShape),
                        onClick = {
                            triggerOnEvent()
                        })
                }
            }
            // Shares zIndex 4 with the first avatar but is placed later in the Box, so it draws
            // above it.
            Image(
                painter = painterResource(id = R.drawable.badge_moderator),
                contentDescription = null,
                modifier = Modifier
                    .size(UserAvatarBadgeSize.Small.size)
                    .align(Alignment.BottomStart)
                    .zIndex(4f)
            )
        }
    }
}
