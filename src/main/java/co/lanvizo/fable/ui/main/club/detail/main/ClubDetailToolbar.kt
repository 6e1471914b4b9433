/*
 * Draws the club detail top app bar from a ClubDetailToolbarState and reports every tap through
 * onEvent as a ClubDetailHeaderEvent. The bar keeps no state of its own apart from its colour
 * animation. Whether the background resource equals the transparent colour decides two things: the
 * animated container colour and whether the title is drawn. Action buttons appear in a fixed order
 * (share, join, gift, settings), each gated by its own flag, and private helpers give the icons a
 * shared look. Two preview composables build sample states for a joined and an unjoined club.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClubDetailToolbar(
    state: ClubDetailToolbarState,
    onEvent: (ClubDetailHeaderEvent) -> Unit
) {
    // The title is only shown once the toolbar has a visible background
    val isTransparent by remember(state.backgroundColor) {
        // Keying remember on backgroundColor rebuilds the derived state only when the resource id
        // changes, so ordinary recompositions do not redo the comparison.
        derivedStateOf {
            state.backgroundColor == R.color.transparent
        }
    }

    // colorResource turns the resource id into a Color, and animateColorAsState fades linearly
    // over 600 ms from the last colour to the new one. Switching from transparent to a solid
    // resource therefore blends in rather than snapping.
    val backgroundColor by animateColorAsState(
        targetValue = colorResource(
            if (isTransparent) {
                R.color.transparent
            } else {
                state.backgroundColor
            }
        ),
        animationSpec = tween(durationMillis = 600, easing = LinearEasing),
        label = "ClubDetailToolbarBackgroundColorAnimation"
    )

    TopAppBar(
        title = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Row is always composed even when empty, so the title slot keeps its place
                // and only the text appears or disappears with the background.
                if (!isTransparent) {
                    Text(
                        modifier = Modifier.padding(start = FableDimens.grid3),
                        text = state.title,
                        style = FableTextStyles.Headers.XXS.copy(color = FableColors.Legacy.fullDark)
                    )
                }
            }
        },
        navigationIcon = { ToolbarNavigationIcon(stringResource(id = co.lanvizo.fable.R.string.back_button)) { onEvent(ClubDetailHeaderEvent.OnUpClick) } },
        actions = {
            if (state.isShareButtonVisible) {
                // The share icon sends OnShareClubClick and shows only when isShareButtonVisible
                // is true.
                ToolbarActionIcon(
                    iconId = R.drawable.ic_share,
                    contentDescription = stringResource(id = co.lanvizo.fable.R.string.share_club)
                ) {
                    onEvent(ClubDetailHeaderEvent.OnShareClubClick)
                }
            }

            if (state.isJoinClubButtonVisible) {
                // The join button is a rounded pill with an 80% opaque green fill. Its grid1 start
                // padding matches the spacing the round action icons use, so the gaps stay even
                // whichever buttons are visible.
                TextButton(
                    onClick = { onEvent(ClubDetailHeaderEvent.OnJoinClubClick) },
                    modifier = Modifier.padding(start = FableDimens.grid1),
                    shape = RoundedCornerShape(FableDimens.grid4),
                    colors = ButtonDefaults.textButtonColors(containerColor = FableColors.Legacy.fableGreen.copy(alpha = 0.8f))
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_add_user),
                        contentDescription = stringResource(co.lanvizo.fable.R.string.join_club),
                        modifier = Modifier.padding(0.dp),
                        tint = FableColors.white
                    )
                    // A grid1 gap separates the add-user glyph from the invite label inside the
                    // same button.
                    Spacer(modifier = Modifier.width(FableDimens.grid1))
                    Text(text = stringResource(co.lanvizo.fable.R.string.get_invite), style = FableTextStyles.Headers.XXS.copy(color = FableColors.white))
                }
            }

            if (state.isGiftButtonVisible) {
                // The gift icon sends OnGiftReferralClick and is drawn with the same circular
                // style as the share icon.
                ToolbarActionIcon(
                    iconId = R.drawable.ic_gift,
                    contentDescription = stringResource(id = co.lanvizo.fable.R.string.share_club)
                ) {
                    onEvent(ClubDetailHeaderEvent.OnGiftReferralClick)
                }
            }

            if (state.isSettingsButtonVisible) {
                // The settings drawable comes from the app module's R, while the other icons come
                // from the shared ui module's R.
                ToolbarActionIcon(
                    iconId = co.lanvizo.fable.R.drawable.ic_settings_white,
                    contentDescription = stringResource(id = co.lanvizo.fable.R.string.rc_settings_title)
                ) {
                    onEvent(ClubDetailHeaderEvent.OnSettingsClick)
                }
            }

            Spacer(modifier = Modifier.width(FableDimens.grid2))
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = backgroundColor
        )
    )
}

/**
 * The back chevron sits inside an IconButton, so the touch target is the button's default size
 * rather than the glyph's. The grid1 start padding nudges the glyph away from the bar edge.
 */
@Composable
private fun ToolbarNavigationIcon(
    contentDescription: String,
    onClick: () -> Unit
) {
    val painter = painterResource(R.drawable.ic_left_chevron)

    IconButton(onClick = onClick) {
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.padding(start = FableDimens.grid1),
            tint = FableColors.white
        )
    }
}

@Composable
private fun ToolbarActionIcon(
    @DrawableRes iconId: Int,
    contentDescription: String,
    onClick: () -> Unit
) {
    val painter = painterResource(iconId)
    // Modifier order shapes the icon. The first padding adds space outside the disc. size fixes
    // the disc at grid4. clip comes before background so the 20% black fill stays circular. The
    // last padding insets the glyph, so for example a grid4 of 32 dp with a grid1 of 8 dp leaves a
    // 16 dp glyph.
    val modifier = Modifier
        .padding(start = FableDimens.grid1)
        .size(FableDimens.grid4)
        .clip(CircleShape)
        .background(color = FableColors.black.copy(alpha = 0.2f))
        .padding(FableDimens.grid1)

    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .clickable(onClick = onClick),
        tint = FableColors.Legacy.greyLight
    )
}

/**
 * This sample is a member's view, with share, gift and settings shown and the join button hidden,
 * over the default background.
 */
@Composable
fun ClubDetailToolbarPreview() {
    ClubDetailToolbar(
        state = ClubDetailToolbarState(
            title = "Book Club",
            backgroundColor = R.color.default_background_color,
            isShareButtonVisible = true,
            isSettingsButtonVisible = true,
            isGiftButtonVisible = true,
            isJoinClubButtonVisible = false
        ),
        onEvent = {}
    )
}

/**
 * This sample is a non-member's view, where only share and the join pill appear.
 */
@Composable
fun UnJoinedClubDetailToolbarPreview() {
    ClubDetailToolbar(
        state = ClubDetailToolbarState(
            title = "Book Club",
            backgroundColor = R.color.default_background_color,
            isShareButtonVisible = true,
            isSettingsButtonVisible = false,
            isGiftButtonVisible = false,
            isJoinClubButtonVisible = true
        ),
        onEvent = {}
    )
}
