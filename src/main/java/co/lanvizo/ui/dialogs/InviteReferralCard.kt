/*
 * Builds a Compose card for sharing a referral link. It has a pinned header with a close button
 * above a scrollable body, which holds the link panel, the credits panel and a help footer.
 * InviteReferralCard reads only the tablet flag, state.linkText and state.availableCredits. Every
 * user action goes up as an InviteReferralEvent through the single onEvent callback, and the only
 * state kept here is the scroll position. The tablet flag picks a fixed-width card with four
 * rounded corners or a full-width card whose bottom corners are square. Two previews render each
 * layout.
 */
package co.lanvizo.ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.dashedBorder
import co.lanvizo.ui.views.FableButton

/**
 * The caller owns the state and decides what each event does, including Close, so this function
 * never dismisses itself.
 */
@Composable
fun InviteReferralCard(tablet: Boolean, state: InviteReferralState, onEvent: (InviteReferralEvent) -> Unit) {

    // Padding is applied before the width step. On tablet the 500dp is the card itself and the
    // outer gutter sits outside it on both sides, so the card takes 500dp plus twice the gutter.
    // On phone, fillMaxWidth fills what remains inside the gutters.
    var cardModifier = Modifier
        .padding(horizontal = dimensionResource(R.dimen.referral_dialog_outer_gutter))
        .wrapContentHeight()
    cardModifier = if (tablet) cardModifier.width(500.dp) else cardModifier.fillMaxWidth()

    // Square bottom corners on phone let the card sit flush on the bottom edge, as the phone
    // preview shows with BottomCenter alignment.
    Card(
        cardModifier,
        shape = RoundedCornerShape(
            topStart = FableDimens.grid3,
            topEnd = FableDimens.grid3,
            bottomEnd = if (tablet) FableDimens.grid3 else 0.dp,
            bottomStart = if (tablet) FableDimens.grid3 else 0.dp
        ),
        colors = CardDefaults.cardColors(containerColor = FableColors.Legacy.greyLight),
    ) {
        // The scroll state is remembered at this point in the composition, so the scroll offset
        // survives recomposition when state changes.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The header sits outside the scrolling column, so it stays visible while the body
            // below it scrolls.
            InviteReferralHeader(onEvent)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .verticalScroll(scrollState)
            ) {
                // The sections stack top to bottom in call order: the link panel, then the credits
                // panel, then the footer.
                InviteReferralImageGradientContainer(state.linkText, onEvent)
                ReferralCreditSection(state.availableCredits, onEvent)
                InviteReferralFooter(onEvent)
            }
        }
    }
}

@Composable
private fun InviteReferralHeader(onEvent: (InviteReferralEvent) -> Unit) {
    // The Box overlays the title and the close button. Because the title fills the full width with
    // centred text, it stays centred whatever the button's size.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // The white background comes before the vertical padding, so the white band also covers
        // the padding area.
        Text(
            stringResource(R.string.referral_header),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(FableColors.Legacy.white)
                .padding(vertical = FableDimens.grid2)
                .align(Alignment.Center),
            color = FableColors.Legacy.blackSwan,
            textAlign = TextAlign.Center,
            style = FableTextStyles.SubHead.m,
        )
        // Tapping the close button only sends Close; hiding the card is left to whoever handles
        // onEvent.
        IconButton(
            { onEvent(InviteReferralEvent.Close) },
            modifier = Modifier
                .padding(end = FableDimens.gridHalf)
                .wrapContentSize()
                .align(Alignment.CenterEnd)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_x_black),
                contentDescription = stringResource(id = R.string.action_close)
            )
        }
    }
}

@Composable
private fun InviteReferralImageGradientContainer(linkText: String, onEvent: (InviteReferralEvent) -> Unit) {
    // The gradient runs from pearlExtraLight at the top to transparent at the bottom, behind the
    // white panel.
    Box(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Brush.verticalGradient(
                    0.0f to FableColors.pearlExtraLight,
                    1.0f to FableColors.transparent
                )
            )
    ) {
        // The modifier chain is padding, then background, then padding. The outer top padding of
        // grid11 leaves gradient showing above the panel, where the image hangs. The inner top
        // padding of grid8 pushes the text below the part of the image that overlaps the panel.
        Column(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.referral_dialog_inner_gutter),
                    top = FableDimens.grid11,
                    end = dimensionResource(R.dimen.referral_dialog_inner_gutter),
                    bottom = 0.dp
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    FableColors.Legacy.white,
                    RoundedCornerShape(
                        FableDimens.grid1pt5
                    )
                )
                .padding(
                    start = dimensionResource(R.dimen.referral_dialog_inner_gutter),
                    top = FableDimens.grid8,
                    end = dimensionResource(R.dimen.referral_dialog_inner_gutter),
                    bottom = dimensionResource(R.dimen.referral_dialog_inner_gutter)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content is emitted straight into this Column, so its items stack vertically and
            // are centred by CenterHorizontally.
            InviteReferralContent(linkText, onEvent)
        }
        // The image comes after the Column in the Box, so it draws on top of the panel. Its null
        // contentDescription marks it as decorative for accessibility.
        Image(
            painter = painterResource(R.drawable.hand_fiver),
            null,
            modifier = Modifier
                .padding(top = FableDimens.grid3)
                .width(80.dp)
                .height(117.dp)
                .align(Alignment.TopCenter)
        )
    }

}

@Composable
private fun InviteReferralContent(linkText: String, onEvent: (InviteReferralEvent) -> Unit) {
    Text(
        stringResource(R.string.referral_modal_title),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        color = FableColors.Legacy.blackSwan,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Headers.XS,
    )
    Text(
        stringResource(R.string.referral_modal_message),
        modifier = Modifier
            .padding(top = FableDimens.grid1)
            .fillMaxWidth()
            .wrapContentHeight(),
        color = FableColors.Legacy.greyDark,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Body.m,
    )
    // The link is cut to one line with an ellipsis, so a long URL never grows the panel. The
    // clickable comes after the inner padding, so only the area inside the dashed border's padding
    // sends Copy.
    Text(
        linkText,
        modifier = Modifier
            .padding(top = FableDimens.grid4)
            .fillMaxWidth()
            .wrapContentHeight()
            .dashedBorder(strokeWidth = 2.dp, cornerRadius = 12.dp, color = FableColors.Legacy.mediumLight)
            .padding(FableDimens.grid1pt5)
            .clickable { onEvent(InviteReferralEvent.Copy) },
        color = FableColors.Legacy.denim,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = FableTextStyles.SubHead.m,
    )
    // The Copy button sends the same Copy event as tapping the link, so both paths reach the same
    // handler.
    FableButton(
        text = stringResource(R.string.action_copy),
        modifier = Modifier
            .wrapContentHeight()
            .padding(top = FableDimens.grid3),
        icon = R.drawable.ic_copy,
    ) {
        onEvent(InviteReferralEvent.Copy)
    }
    // The share button uses grey and black colours, which sets it apart as the secondary action
    // below Copy.
    FableButton(
        text = stringResource(R.string.share),
        modifier = Modifier
            .wrapContentHeight()
            .padding(top = FableDimens.grid1),
        contentColor = FableColors.Legacy.greyLight,
        textColor = FableColors.Legacy.blackSwan,
        icon = R.drawable.ic_share,
        iconTint = FableColors.Legacy.blackSwan,
    ) {
        onEvent(InviteReferralEvent.Share)
    }
}

/**
 * A null availableCredits means the amount is not known yet. The format string then gets 0f so it
 * always has a Float argument. An actual 0f is shown, while null stays hidden.
 */
@Composable
private fun ReferralCreditSection(availableCredits: Float?, onEvent: (InviteReferralEvent) -> Unit) {
    // The clickable sits after the inner grid2 padding, so taps on the panel's inner margin do not
    // send ExplainCredits.
    Column(
        Modifier
            .padding(
                start = dimensionResource(R.dimen.referral_dialog_inner_gutter),
                top = FableDimens.grid3,
                end = dimensionResource(R.dimen.referral_dialog_inner_gutter),
                bottom = 0.dp
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                FableColors.Legacy.white,
                RoundedCornerShape(
                    FableDimens.grid1pt5
                )
            )
            .padding(FableDimens.grid2)
            .clickable { onEvent(InviteReferralEvent.ExplainCredits) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label and the info icon are centred together as one row above the amount.
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = FableDimens.gridHalf),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.referral_available_credits),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(end = FableDimens.gridHalf),
                color = FableColors.Legacy.mediumDark,
                textAlign = TextAlign.Center,
                style = FableTextStyles.Body.s,
            )
            // The icon only hints that the panel can be tapped; it has no click handler or
            // description of its own.
            Image(
                painter = painterResource(R.drawable.ic_info_mediumdark_small),
                null,
                modifier = Modifier.wrapContentSize()
            )
        }
        // Hidden until the credit amount is known, keeping its space in the layout
        Text(
            stringResource(R.string.referral_credit_format, availableCredits ?: 0f),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .alpha(if (availableCredits != null) 1f else 0f),
            color = FableColors.Legacy.success,
            textAlign = TextAlign.Center,
            style = FableTextStyles.SubHead.XL,
        )
    }
}

@Composable
private fun InviteReferralFooter(onEvent: (InviteReferralEvent) -> Unit) {
    // Although only the middle part is coloured like a link, the clickable is on the whole Text,
    // so a tap anywhere in the footer, including its vertical padding, sends HelpAndSupport.
    Text(
        buildAnnotatedString {
            withStyle(style = SpanStyle(color = FableColors.Legacy.greyDark)) {
                // buildAnnotatedString is inline, so stringResource can be called inside its
                // builder during composition.
                append(stringResource(R.string.referral_modal_help_support_0))
            }

            // The spaces are added here rather than in the strings, so the three translated parts
            // join with single spaces.
            append(" ")

            withStyle(style = SpanStyle(color = FableColors.Legacy.denim)) {
                append(stringResource(R.string.referral_modal_help_support_1))
            }

            append(" ")

            withStyle(style = SpanStyle(color = FableColors.Legacy.greyDark)) {
                append(stringResource(R.string.referral_modal_help_support_2))
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = FableDimens.grid4)
            .clickable { onEvent(InviteReferralEvent.HelpAndSupport) },
        color = FableColors.Legacy.blackSwan,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Body.m,
    )
}

/**
 * The phone preview aligns the card to the bottom to show the square bottom corners. A credit of
 * 0f shows the amount as visible zero, not hidden.
 */
@Preview("Invite Referral Card (Phone)", widthDp = 360, heightDp = 720, showBackground = true, backgroundColor = 0xFF_C2_C2_C2, showSystemUi = true)
@Composable
fun InviteReferralCardPreviewPhone() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        InviteReferralCard(false, InviteReferralState("referrals.example/invite/123test456link", 0f)) { }
    }
}

/**
 * The tablet preview centres the fixed-width card with all four corners rounded, and shows a
 * non-zero credit amount.
 */
@Preview("Invite Referral Card (Tablet)", widthDp = 1280, heightDp = 800, showBackground = true, backgroundColor = 0xFF_C2_C2_C2, showSystemUi = true)
@Composable
fun InviteReferralCardPreviewTablet() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        InviteReferralCard(true, InviteReferralState("referrals.example/invite/123test456link", 15f)) { }
    }
}
