package co.lanvizo.feeds.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
fun HomeFeedHeader(
    flags: HomeFeedHeaderFlags,
    backgroundColor: Color,
    iconTintColor: Color,
    onEvent: (HomeFeedEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .shadow(
                    elevation = 1.dp,
                    ambientColor = FableColors.PewterGreyLight,
                    spotColor = FableColors.PewterGreyLight
                )
                .padding(start = FableDimens.Grid3, top = FableDimens.Grid1, end = FableDimens.Grid1, bottom = FableDimens.Grid1),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_logo_pride),
                contentDescription = stringResource(id = R.string.home),
                modifier = Modifier
                    .height(FableDimens.Grid3)
                    .width(FableDimens.Grid5)
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (flags.shouldShowDebugMode == true) {
                    IconButton(
                        onClick = {
                            onEvent(HomeFeedEvent.DebugInfoTap)
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_error),
                            contentDescription = stringResource(id = co.lanvizo.feeds.R.string.content_description_debug_mode),
                            modifier = Modifier.size(FableDimens.Grid3),
                            tint = iconTintColor
                        )
                    }
                }

                IconButton(
                    onClick = {
                        onEvent(HomeFeedEvent.FindUsersTap)
                    }
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_find_friends),
                        contentDescription = stringResource(id = R.string.search),
                        modifier = Modifier.size(FableDimens.Grid3),
                        tint = iconTintColor
                    )
                }

                Box(contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = {
                            onEvent(HomeFeedEvent.NotificationsTap)
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_bell),
                            contentDescription = stringResource(id = R.string.notifications),
                            modifier = Modifier.size(FableDimens.Grid3),
                            tint = iconTintColor
                        )
                    }

                    if (flags.hasUnreadNotifications == true) {
                        Spacer(
                            modifier = Modifier
                                .padding(top = 10.dp, end = 10.dp)
                                .size(6.dp)
                                .background(
                                    color = FableColors.Legacy.Denim,
                                    shape = CircleShape
                                )
                                .align(Alignment.TopEnd)
                        )
                    }
                }

                if (flags.shouldShowGroupChat == true) {
                    Box(contentAlignment = Alignment.TopStart) {
                        IconButton(
                            onClick = {
                                onEvent(HomeFeedEvent.GroupChatTap)
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.group_chat),
                                contentDescription = stringResource(id = R.string.group_chat_content_description),
                                modifier = Modifier.size(FableDimens.Grid3),
                                tint = iconTintColor
                            )
                        }

                        if (flags.hasUnreadChats == true) {
                            Spacer(
                                modifier = Modifier
                                    .padding(top = 10.dp, end = 10.dp)
                                    .size(6.dp)
                                    .background(
                                        color = FableColors.Legacy.Denim,
                                        shape = CircleShape
                                    )
                                    .align(Alignment.TopEnd)
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun HomeFeedHeaderPreviewRead() {
    HomeFeedHeader(
        flags = HomeFeedHeaderFlags(
            shouldShowDebugMode = false,
            shouldShowGroupChat = true,
            hasUnreadNotifications = true,
            hasUnreadChats = true
        ),
        backgroundColor = FableColors.White,
        iconTintColor = FableColors.Graphite,
        onEvent = {

        }
    )
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun HomeFeedHeaderPreviewUnread() {
    HomeFeedHeader(
        flags = HomeFeedHeaderFlags(
            shouldShowDebugMode = true,
            shouldShowGroupChat = true,
            hasUnreadNotifications = false,
            hasUnreadChats = false
        ),
        backgroundColor = FableColors.Transparent,
        iconTintColor = FableColors.White,
        onEvent = {

        }
    )
}
