/*
 * Draws a club's chat-room card: a header row with a title, an add button for moderators only, and
 * an expand/collapse arrow, then a list of rooms that fades in and out. The composable holds no
 * state of its own. Whether the list is open and whether all rooms show come from the
 * ClubRoomItem, and every tap leaves through onEvent as a CustomClubDetailRoomEvent, so the caller
 * must update the item for anything to change. The previews feed it sample rooms under moderator
 * and member roles.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.detail.customclubs.ClubRoomItem
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailRoomEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomRoom
import co.lanvizo.fable.ui.main.club.detail.customclubs.UserClubState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Renders one card from clubRoomItem. A null state counts as a non-moderator, so no add button
 * appears. The color is only handed on to each RoomItem. maxRoomView caps how many rooms show
 * before the "show all" link, and defaults to 3.
 */
@Composable
fun ChatRoom(
    clubRoomItem: ClubRoomItem,
    state: UserClubState?,
    color: Color?,
    maxRoomView: Int = 3,
    onEvent: (CustomClubDetailEvent) -> Unit
) {
    // Padding comes before background in the chain, so the pearl rounded background is inset by
    // grid2pt5 on both sides instead of running to the card's edges.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = FableDimens.grid2pt5,
                end = FableDimens.grid2pt5
            )
            .background(FableColors.pearlExtraLight, RoundedCornerShape(FableDimens.grid1pt5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid1pt5,
                    top = FableDimens.grid2pt5,
                    end = FableDimens.grid1pt5,
                    bottom = FableDimens.grid2
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width the buttons leave, which keeps the buttons
            // pinned at the end. Long titles wrap to two lines and then end in an ellipsis.
            Text(
                text = stringResource(id = R.string.custom_club_chat_rooms),
                modifier = Modifier
                    .weight(1f)
                    .padding(end = FableDimens.grid1),
                color = FableColors.graphite,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = FableTextStyles.SubHead.s
            )

            // Only MODERATOR gets the add button; MEMBER, null and any other value fall into the
            // empty else branch and render nothing.
            when(state) {
                UserClubState.MODERATOR -> {
                    Row(
                        modifier = Modifier
                            .padding(end = FableDimens.gridHalf)
                            .size(FableDimens.grid4)
                            .background(
                                FableColors.transparent,
                                CircleShape
                            ).border(
                                width = FableDimens.gridOnePixel,
                                color = FableColors.black10Alpha,
                                shape = CircleShape
                            )
                            .clickable {
                                // Creating a room happens entirely in the event handler; this card
                                // only reports the tap.
                                onEvent(CustomClubDetailRoomEvent.OnCreateRoom)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_add_black),
                            contentDescription = stringResource(id = R.string.content_description_add_chat_room),
                            modifier = Modifier.size(FableDimens.grid2),
                            tint = FableColors.graphite
                        )
                    }
                }

                else -> { }
            }

            // The expand toggle shows for every role, unlike the add button above it.
            Row(
                modifier = Modifier
                    .size(FableDimens.grid4)
                    .background(
                        FableColors.transparent,
                        CircleShape
                    ).border(
                        width = FableDimens.gridOnePixel,
                        color = FableColors.black10Alpha,
                        shape = CircleShape
                    )
                    .clickable {
                        // Sends the current isExpanded value, not its negation, so the handler
                        // must work out the new value. For example, a collapsed card sends
                        // OnExpandToggle(false) while showing the down arrow.
                        onEvent(CustomClubDetailRoomEvent.OnExpandToggle(clubRoomItem.isExpanded))
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The arrow drawable and its content description follow the same flag: up with
                // "hide" while expanded, down with "expand" while collapsed.
                Icon(
                    painter = painterResource(id = if (clubRoomItem.isExpanded) co.lanvizo.feeds.R.drawable.ic_arrow_up_btn else co.lanvizo.feeds.R.drawable.ic_arrow_down_btn),
                    contentDescription = stringResource(id = if (clubRoomItem.isExpanded) R.string.content_description_hide_chat_room else R.string.content_description_expand_chat_room),
                    modifier = Modifier.size(FableDimens.grid2),
                    tint = FableColors.graphite
                )
            }

        }

        // With a null customRooms list, nothing renders under the header even when expanded. An
        // empty list, once expanded, renders only the bottom spacer.
        clubRoomItem.customRooms?.let { rooms ->
            AnimatedVisibility(
                visible = clubRoomItem.isExpanded,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                if (clubRoomItem.isExpanded) {
                    Column {
                        // When showAllRooms is set, every room renders and no link is offered, so
                        // this card has no control that returns the list to the capped view.
                        if (clubRoomItem.showAllRooms) {
                            rooms.forEach { room ->
                                RoomItem(room, color, onEvent)
                            }
                        }
                        else {
                            // take returns at most maxRoomView items. With four rooms and the
                            // default of 3, Lobby, Intros and Book Recs render and Food is held
                            // back.
                            rooms.take(maxRoomView).forEach { room ->
                                RoomItem(room, color, onEvent)
                            }

                            // The comparison is strictly greater, so exactly three rooms with a
                            // cap of 3 shows no link. Four rooms shows "Show all 4 rooms".
                            if (rooms.size > maxRoomView){
                                Text(
                                    text = "Show all ${rooms.size} rooms",
                                    modifier = Modifier
                                        .padding(
                                            start = FableDimens.grid1pt5,
                                            bottom = FableDimens.grid2
                                        )
                                        .clickable {
                                            // This runs only in the capped branch, so the value
                                            // sent here is always false. As with the expand
                                            // toggle, the handler decides the new value.
                                            onEvent(
                                                CustomClubDetailRoomEvent.OnShowAllToggle(
                                                    clubRoomItem.showAllRooms
                                                )
                                            )
                                        },
                                    color = FableColors.pewterGrey,
                                    style = FableTextStyles.ButtonsLinks.l
                                )
                            }
                        }

                        // Adds a small gap under the last room or link so the list does not touch
                        // the card's rounded bottom edge.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(FableDimens.gridHalf)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Moderator sample with four rooms, one more than the default cap, which exercises the add button
 * and the "show all" link.
 */
@Composable
fun ChatRoomModeratorPreview() {
    ChatRoom(
        clubRoomItem = ClubRoomItem(
            false,
            showAllRooms = false,
            customRooms = listOf(
                CustomRoom("Lobby", "", "lobby", 0, "", false),
                CustomRoom("Intros", "", "intros", 5, "", false),
                CustomRoom("Book Recs", "", "book-recs", 0, "", false),
                CustomRoom("Food", "", "food", 0, "", false)
            )
        ),
        state = UserClubState.MODERATOR,
        color = FableColors.graphite,
        onEvent = { }
    )
}

/**
 * Member sample: no add button renders, and its three rooms equal the cap, so no "show all" link
 * would appear.
 */
@Composable
fun ChatRoomUserPreview() {
    ChatRoom(
        clubRoomItem = ClubRoomItem(
            false,
            showAllRooms = false,
            customRooms = listOf(
                CustomRoom("Lobby", "", "lobby", 0, "", false),
                CustomRoom("Intros", "", "intros", 0, "", false),
                CustomRoom("Book Recs", "", "book-recs", 0, "", false)
            )
        ),
        state = UserClubState.MEMBER,
        color = FableColors.graphite,
        onEvent = { }
    )
}

/**
 * Moderator sample with showAllRooms set, so every room renders uncapped, and a purple color is
 * passed down to each RoomItem.
 */
@Composable
fun ChatRoomThemePreview() {
    ChatRoom(
        clubRoomItem = ClubRoomItem(
            false,
            showAllRooms = true,
            customRooms = listOf(
                CustomRoom("Lobby", "", "lobby", 0, "", false),
                CustomRoom("Intros", "", "intros", 5, "", false),
                CustomRoom("Book Recs", "", "book-recs", 0, "", false),
                CustomRoom("Food", "", "food", 0, "", false)
            )
        ),
        state = UserClubState.MODERATOR,
        color = FableColors.purple50,
        onEvent = { }
    )
}
