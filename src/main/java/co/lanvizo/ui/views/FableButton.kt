/*
 * Builds the app's rounded Compose buttons. Both `FableButton` overloads pass their text into the
 * private `FableBaseButton`, which draws a full-width `TextButton`, an optional leading icon and
 * then that text. `FableButtonShort` sizes itself to its label instead. `SocialButton` takes its
 * follow/unfollow look from a boolean the caller owns. The preview functions at the end render
 * each variant.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Plain-text overload. The caller can set `textStyle` here. The text's width depends on
 * `textAlign` so that alignment has visible room.
 */
@Composable
fun FableButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textColor: Color = FableColors.Legacy.white,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle = FableTextStyles.SubHead.m,
    contentColor: Color = FableColors.Legacy.blackSwan,
    disabledContentColor: Color = FableColors.Legacy.mediumGray,
    icon: Int? = null,
    iconTint: Color = FableColors.Legacy.white,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    onClick: () -> Unit,
) {
    // `TextAlign.Center` wraps the text to its own width, and the button's row then centers it.
    // Any other value fills the row's width so the alignment can take effect. With
    // `TextAlign.Start`, for example, the text spans the row and starts at its left edge, after
    // any icon.
    FableBaseButton(
        modifier = modifier,
        enabled = enabled,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        icon = icon,
        iconTint = iconTint,
        contentPadding = contentPadding,
        onClick = onClick,
        content = {
            Text(
                text = text,
                modifier = Modifier
                    .run { if (textAlign != TextAlign.Center) fillMaxWidth() else wrapContentWidth() }
                    .padding(vertical = FableDimens.grid1),
                color = textColor,
                textAlign = textAlign,
                style = textStyle,
            )
        }
    )
}

/**
 * Styled-text overload. It has no `textStyle` parameter and always uses `SubHead.m`. Colors set by
 * spans inside `text` override `textColor` for those spans.
 */
@Composable
fun FableButton(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textColor: Color = FableColors.Legacy.white,
    textAlign: TextAlign = TextAlign.Center,
    contentColor: Color = FableColors.Legacy.blackSwan,
    disabledContentColor: Color = FableColors.Legacy.mediumGray,
    icon: Int? = null,
    iconTint: Color = FableColors.Legacy.white,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    onClick: () -> Unit,
) {
    // The text always fills the row's width here, whatever `textAlign` is. `TextAlign.Center`
    // therefore centers within the space left after the icon.
    FableBaseButton(
        modifier = modifier,
        enabled = enabled,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor,
        icon = icon,
        iconTint = iconTint,
        contentPadding = contentPadding,
        onClick = onClick,
        content = {
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = FableDimens.grid1),
                color = textColor,
                textAlign = textAlign,
                style = FableTextStyles.SubHead.m,
            )
        }
    )
}

/**
 * Shared frame for both `FableButton` overloads. Despite its name, `contentColor` becomes the
 * button's background (`containerColor`). `disabledContentColor` becomes the background while
 * `enabled` is false.
 */
@Composable
private fun FableBaseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = FableColors.Legacy.blackSwan,
    disabledContentColor: Color = FableColors.Legacy.mediumGray,
    icon: Int? = null,
    iconTint: Color = FableColors.Legacy.white,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    val colors = ButtonDefaults.textButtonColors(
        containerColor = contentColor,
        disabledContainerColor = disabledContentColor,
    )

    val shape = RoundedCornerShape(FableDimens.grid5)

    // `fillMaxWidth` is appended after the caller's modifier. The button therefore fills whatever
    // width that modifier still allows, such as the full parent width when no width is given.
    TextButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        // `icon` is a drawable resource id, and null draws nothing. The null `contentDescription`
        // makes accessibility services skip the icon. The end padding keeps it one grid step from
        // the text.
        if (icon != null) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = FableDimens.grid1),
                tint = iconTint,
            )
        }
        // Content runs in the button's `RowScope` after the icon, so the icon always sits before
        // the text.
        content()
    }
}

/**
 * Compact button whose width follows its label. Padding defaults to zero, so any inner spacing
 * comes only from `contentPadding`.
 */
@Composable
fun FableButtonShort(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    textColor: Color = FableColors.Legacy.white,
    textStyle: TextStyle = FableTextStyles.SubHead.m,
    contentColor: Color = FableColors.Legacy.blackSwan,
    disabledContentColor: Color = FableColors.Legacy.mediumGray,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit,
) {
    // The background is `contentColor` while enabled and `disabledContentColor` while disabled.
    val colors = ButtonDefaults.textButtonColors(
        containerColor = if (enabled) contentColor else disabledContentColor,
        disabledContainerColor = disabledContentColor,
    )

    val shape = RoundedCornerShape(FableDimens.grid5)

    // `wrapContentWidth` lets the button shrink to its text instead of stretching like
    // `FableBaseButton`.
    TextButton(
        onClick = onClick,
        modifier = modifier.wrapContentWidth(),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding
    ) {
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}

/**
 * Follow toggle with no state of its own. `onClick` receives the value of `following` before the
 * tap. For example, `true` means the user pressed Unfollow, and the caller must pass the new value
 * back to change the look.
 */
@Composable
fun SocialButton(
    following: Boolean,
    modifier: Modifier = Modifier,
    onClick: (Boolean) -> Unit,
) {
    // Following uses a white background with `blackSwan` text. Not following uses a `blackSwan`
    // background with `greyLight` text. The button is always enabled.
    val colorsEnabled = ButtonDefaults.textButtonColors(
        containerColor = if (following) FableColors.Legacy.white else FableColors.Legacy.blackSwan,
    )

    val shape = RoundedCornerShape(FableDimens.grid5)
    // The 2 dp border matches the background when not following. When following, it outlines the
    // white button in `greyLight`.
    val border = BorderStroke(2.dp, if (following) FableColors.Legacy.greyLight else FableColors.Legacy.blackSwan)

    TextButton(
        onClick = { onClick(following) },
        modifier = modifier,
        shape = shape,
        colors = colorsEnabled,
        border = border
    ) {
        Text(
            text = stringResource(if (following) R.string.network_action_unfollow else R.string.network_action_follow),
            color = if (following) FableColors.Legacy.blackSwan else FableColors.Legacy.greyLight,
            style = FableTextStyles.ButtonsLinks.m
        )
    }
}

/**
 * Preview of the compact button with its default colors and zero padding.
 */
@FablePreview
@Composable
fun FableButtonShortPreview() {
    FableButtonShort(
        text = "Short",
        onClick = {}
    )
}

@FablePreview
@Composable
fun FableButtonEnabledPreview() {
    FableButton(
        text = "Next",
        onClick = {}
    )
}

@FablePreview
@Composable
fun FableButtonDisabledPreview() {
    // Preview of the disabled state, shown on the `mediumGray` background.
    FableButton(
        text = "Share",
        enabled = false,
        onClick = {}
    )
}

@FablePreview
@Composable
fun FableButtonIconPreview() {
    // Preview of the leading icon placed before the label.
    FableButton(
        text = "Copy",
        icon = R.drawable.ic_copy,
        onClick = {}
    )
}

@FablePreview
@Composable
fun FableButtonLeftPreview() {
    // Preview of the non-centered branch, where the text fills the row's width and starts at the
    // left.
    FableButton(
        text = "Next",
        textAlign = TextAlign.Start,
        onClick = {}
    )
}

@FablePreview
@Composable
fun StyledFableButtonPreview() {
    // Two spans with their own colors show that span styles take precedence over the button's
    // `textColor`.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.Blue)) {
            append("Hello ")
        }
        withStyle(SpanStyle(color = Color.Red)) {
            append("World")
        }
    }

    FableButton(
        text = text,
        onClick = {}
    )
}

@FablePreview
@Composable
fun SocialButtonPreview() {
    // Stacks both `SocialButton` states so the follow and unfollow looks can be compared side by
    // side.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .padding(FableDimens.grid2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SocialButton(
            following = false,
            onClick = {}
        )

        SocialButton(
            following = true,
            onClick = {}
        )
    }
}
