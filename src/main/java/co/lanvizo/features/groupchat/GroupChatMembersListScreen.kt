/*
 * Shows a group chat's members in a full-height modal bottom sheet: a header, a one-pixel divider,
 * then either a loading indicator or a scrollable list of member rows. Everything shown comes from
 * GroupChatMembersListState. Every user action leaves through the single onEvent callback as a
 * GroupChatMembersListEvent, so these composables hold no business state. The only local state is
 * the sheet state and an expand flag. Composition flows from the screen to the header and
 * contents, then to the list, each row and its profile picture, and the previews build sample
 * states from generated users.
 */
package co.lanvizo.features.groupchat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.ChatUser
import co.lanvizo.groupchat.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.ui.views.SocialButton

import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

@Composable
fun GroupChatMembersListScreen(
    state: GroupChatMembersListState,
    onEvent: (GroupChatMembersListEvent) -> Unit
) {
    // With skipPartiallyExpanded set there is no half-height stop, so the single expand() call
    // below takes the sheet straight to full height.
    val bottomSheetObject = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The flag is saved across configuration changes and recreation, so once it turns true it
    // stays true and the expand branch below stays in composition.
    val shouldExpand = rememberSaveable { mutableStateOf(false) }
    // Expands the sheet once this placeholder has been laid out
    Spacer(
        modifier = Modifier
            .size(0.dp)
            .onGloballyPositioned { shouldExpand.value = true }
    )
    // LaunchedEffect with a constant key starts its coroutine when this branch first enters
    // composition and does not restart it on later recompositions. expand() is a suspending call,
    // so it needs that coroutine.
    if (shouldExpand.value) {
        LaunchedEffect(null) {
            bottomSheetObject.expand()
        }
    }
    // Swiping the sheet away or tapping outside it reports Dismiss, the same event the header's
    // leading button sends.
    ModalBottomSheet(
        onDismissRequest = { onEvent(GroupChatMembersListEvent.Dismiss) },
        modifier = Modifier.fillMaxSize(),
        sheetState = bottomSheetObject,
        shape = RoundedCornerShape(FableDimens.grid3, FableDimens.grid3, 0.dp, 0.dp),
        containerColor = FableColors.Legacy.white,
        dragHandle = {

        }
    ) {
        // ListGroupChatMembersContents is a ColumnScope extension, so it can only be called inside
        // the sheet's column content, as it is here.
        GroupChatMembersListHeader(state = state, modifier = Modifier, onEvent = onEvent)
        Divider(
            color = FableColors.silverGreyLight,
            thickness = FableDimens.gridOnePixel
        )
        ListGroupChatMembersContents(state = state, onEvent = onEvent)
    }
}

@Composable
private fun GroupChatMembersListHeader(
    state: GroupChatMembersListState,
    modifier: Modifier = Modifier,
    onEvent: (GroupChatMembersListEvent) -> Unit
) {
    // The row has three slots: a leading icon button, a weighted centered title and a trailing add
    // button or spacer.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = FableDimens.grid2, top = FableDimens.gridHalf, end = FableDimens.grid2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = { onEvent(GroupChatMembersListEvent.Dismiss) }
        ) {

        }
        // weight(1f) gives the title column all the width the two side slots leave over.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = FableDimens.grid1, vertical = FableDimens.grid1),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.members),
                modifier = Modifier.wrapContentSize(),
                color = FableColors.black,
                style = FableTextStyles.Headers.XXS
            )
        }
        // Without the add button, a fixed-width spacer fills the trailing slot so the title column
        // does not take over that width.
        if (state.shouldShowAddButton) {
            FableButtonShort(
                text = stringResource(id = R.string.add),
                enabled = true,
                textColor = FableColors.blue,
                textStyle = FableTextStyles.SubHead.s,
                contentColor = FableColors.silverGreyLight,
                contentPadding = PaddingValues(horizontal = FableDimens.grid2, vertical = FableDimens.grid1),
                onClick = { onEvent(GroupChatMembersListEvent.OnChangeMembers) }
            )
        } else {
            Spacer(modifier = modifier.width(FableDimens.grid6))
        }
    }
}

/**
 * The ColumnScope receiver is what makes align(Alignment.CenterHorizontally) available on the
 * loading view.
 */
@Composable
fun ColumnScope.ListGroupChatMembersContents(
    state: GroupChatMembersListState,
    onEvent: (GroupChatMembersListEvent) -> Unit
) {
    // While loading, only the indicator is composed and the list is not composed at all.
    if (state.isLoading) {
        LoadingView(
            modifier = Modifier
                .padding(FableDimens.grid2)
                .size(FableDimens.grid4)
                .align(Alignment.CenterHorizontally),
            size = FableDimens.grid4
        )
    } else {
        // The interop nested-scroll connection forwards the list's scroll deltas to an enclosing
        // View-based scrolling parent. fillMaxSize lets the list take the rest of the sheet below
        // the header.
        val modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
            .padding(start = FableDimens.grid2, top = FableDimens.grid2, end = FableDimens.grid2)

        GroupChatUsersList(modifier, state, onEvent)
    }
}

@Composable
fun GroupChatUsersList(
    modifier: Modifier,
    state: GroupChatMembersListState,
    onEvent: (GroupChatMembersListEvent) -> Unit
) {
    LazyColumn(modifier = modifier) {
        // There is one row per user, in list order, and the index is ignored. The follow flag is
        // looked up by item.id. A null map, a missing id or an is_following other than true all
        // give false. For example, the previews pass emptyMap(), so every row there is shown as
        // not following.
        itemsIndexed(state.chatUsers) { _, item ->
            ListGroupChatMemberRow(
                item = item,
                following = state.followingIds?.get(item.id)?.is_following == true,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Each row has an avatar, a weighted name column and a fixed-size follow button. The bottom
 * padding spaces consecutive rows apart.
 */
@Composable
fun ListGroupChatMemberRow(
    item: ChatUser,
    following: Boolean,
    onEvent: (GroupChatMembersListEvent) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(bottom = FableDimens.grid2)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ChatUserProfilePicture(
            chatUser = item,
            onEvent = onEvent
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = FableDimens.grid1)
        ) {
            // Tapping the name sends the same OnProfileClick with the row's id as tapping the
            // avatar.
            Text(
                text = item.display_name,
                modifier = Modifier
                    .clickable {
                        onEvent(GroupChatMembersListEvent.OnProfileClick(item.id))
                    },
                color = FableColors.Legacy.blackSwan,
                style = FableTextStyles.SubHead.XS,
            )
        }
        // The Boolean SocialButton passes to onClick picks the event: true sends Unfollow, false
        // sends Follow, both carrying this row's user id.
        SocialButton(
            following = following,
            modifier = Modifier
                .height(FableDimens.grid4)
                .width(FableDimens.grid11),
            onClick = {
                if (it) onEvent(GroupChatMembersListEvent.Unfollow(item.id))
                else onEvent(GroupChatMembersListEvent.Follow(item.id))
            }
        )
    }
}

/**
 * The avatar is a clickable square of grid5 size. Tapping it reports OnProfileClick with the
 * user's id.
 */
@Composable
fun ChatUserProfilePicture(
    chatUser: ChatUser,
    onEvent: (GroupChatMembersListEvent) -> Unit
) {
    onEvent.toString()
    Box(
        modifier = Modifier
            .size(FableDimens.grid5)
            .clickable {
                chatUser.let { onEvent(GroupChatMembersListEvent.OnProfileClick(it.id)) }
            }
    ) {
        // Coil loads chatUser.pic asynchronously, crops the result to a circle and shows the bird
        // drawable until it arrives. The pewterGrey circle behind it fills any transparent area. A
        // null contentDescription makes screen readers skip the image.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(chatUser.pic)
                    .transformations(CircleCropTransformation())
                    .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .background(
                    FableColors.pewterGrey,
                    CircleShape
                )
                .fillMaxSize()
        )

    }
}

@Preview
@Composable
fun ListGroupChatMemberRowPreview() {
    // This preview shows a single row in the following state.
    ListGroupChatMemberRow(
        item = ChatUser("", "Bob", "", "joined", true), true, onEvent = {}
    )
}

@Preview
@Composable
fun GroupChatMemberRowPreview() {
    // This preview shows a single row in the not-following state, so it can be compared with the
    // one above.
    ListGroupChatMemberRow(
        item = ChatUser("", "Bob", "", "joined", true), false, onEvent = {}
    )
}



@Preview
@Composable
fun ReactionAuthorListPreview() {
    // The preview builds TEST_REACTION_COUNT users with ids userId0 to userId4 and names from
    // "First0 Last0" to "First4 Last4", all sharing one picture URL.
    val chatUsers = Array(TEST_REACTION_COUNT) {
        ChatUser(
            "userId${it}",
            "First$it Last$it",
            "https://picsum.photos/300/307",
            "joined",
            true
        )
    }.toList()

    // The preview shows the list alone, without the sheet, wrapping its height. The empty
    // following map leaves every social button in the not-following state.
    GroupChatUsersList(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = FableDimens.grid2),
        state = GroupChatMembersListState(false, false, chatUsers, emptyMap()),
        onEvent = {}
    )
}

@Preview
@Composable
fun ReactionAuthorContentsPreview() {
    // The preview uses the same generated users as the list preview above.
    val chatUsers = Array(TEST_REACTION_COUNT) {
        ChatUser(
            "userId${it}",
            "First$it Last$it",
            "https://picsum.photos/300/307",
            "joined",
            true
        )
    }.toList()

    // The column redraws the sheet's chrome by hand, with rounded top corners and a drag handle,
    // because the preview renders outside a real ModalBottomSheet.
    Column(
        modifier = Modifier
            .background(
                FableColors.Legacy.white,
                RoundedCornerShape(
                    topStart = FableDimens.grid3,
                    topEnd = FableDimens.grid3,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The handle is drawn explicitly because the real screen passes an empty dragHandle and
        // this preview is not inside a sheet.
        BottomSheetDefaults.DragHandle(
            width = FableDimens.grid7pt5,
            height = 6.dp,
            color = FableColors.pewterGreyLight
        )
        ListGroupChatMembersContents(
            state = GroupChatMembersListState(true, chatUsers = chatUsers, followingIds = emptyMap()),
            onEvent = {}
        )
    }
}

@Preview
@Composable
fun HeaderPreview() {
    // The header preview builds the same five generated users, though the header itself only reads
    // the add-button flag from the state.
    val chatUsers = Array(TEST_REACTION_COUNT) {
        ChatUser(
            "userId${it}",
            "First$it Last$it",
            "https://picsum.photos/300/307",
            "joined",
            true
        )
    }.toList()

    // The header is previewed with its default Modifier and an event handler that ignores every
    // event.
    GroupChatMembersListHeader(
        state = GroupChatMembersListState(true, false, chatUsers, emptyMap()),
        onEvent = {
        }
    )
}

@Preview
@Composable
fun LikeAuthorContentsPreview() {
    // The preview generates the same five sample users as the other contents previews.
    val chatUsers = Array(TEST_REACTION_COUNT) {
        ChatUser(
            "userId${it}",
            "First$it Last$it",
            "https://picsum.photos/300/307",
            "joined",
            true
        )
    }.toList()

    // The hand-built sheet background here matches the one in ReactionAuthorContentsPreview.
    Column(
        modifier = Modifier
            .background(
                FableColors.Legacy.white,
                RoundedCornerShape(
                    topStart = FableDimens.grid3,
                    topEnd = FableDimens.grid3,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BottomSheetDefaults.DragHandle(
            width = FableDimens.grid7pt5,
            height = 6.dp,
            color = FableColors.pewterGreyLight
        )
        // This is the same contents call and state as in ReactionAuthorContentsPreview, so both
        // previews render the same output.
        ListGroupChatMembersContents(
            state = GroupChatMembersListState(true, chatUsers = chatUsers, followingIds = emptyMap()),
            onEvent = {}
        )
    }
}

/**
 * This sets how many sample users each preview generates.
 */
private const val TEST_REACTION_COUNT = 5
