/*
 * Three composables draw small clickable pills with the same rounded pale background and padding,
 * for a public profile header. Each one reports a tap only by calling the caller's onEvent with
 * PublicProfileHeaderEvent.OnPillClicked and its own PillType (MATCH, MODERATOR or EDITOR), so
 * what a tap does is decided by the caller. The similarity pill shows only text, while the
 * moderator and editorial pills show an icon followed by a label.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.data.PillType
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Shows the caller's already formatted similarity text as a pill; the text is not parsed or
 * checked here.
 */
@Composable
fun SimilarityScore(
    modifier: Modifier,
    similarityScore: String?,
    onEvent: (PublicProfileHeaderEvent) -> Unit,
) {
    // The modifier order matters: background and clickable come before padding, so the tinted
    // shape and the tap area both cover the 6dp by 4dp padding. Moving padding earlier would
    // shrink both to the text.
    Row(
        modifier = modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .background(
                color = FableColors.pearlUltraLight,
                shape = RoundedCornerShape(FableDimens.grid1)
            )
            .clickable { onEvent(PublicProfileHeaderEvent.OnPillClicked(PillType.MATCH))}
            .padding(horizontal = 6.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid1pt5, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null score gives empty text, but the pill is still drawn with its padding and
        // background, and it still sends the MATCH click.
        Text(
            text = similarityScore ?: "",
            style = FableTextStyles.Labels.l,
        )
    }
}

/**
 * Unlike the similarity pill, the icon and label here are spaced by gridHalf rather than grid1pt5.
 */
@Composable
fun ModeratorBadge(
    modifier: Modifier,
    onEvent: (PublicProfileHeaderEvent) -> Unit,
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .background(
                color = FableColors.pearlUltraLight,
                shape = RoundedCornerShape(FableDimens.grid1)
            )
            .clickable { onEvent(PublicProfileHeaderEvent.OnPillClicked(PillType.MODERATOR))}
            .padding(horizontal = 6.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The drawable is read from co.lanvizo.ui.R, while the strings come from co.lanvizo.fable.R.
        // Moving either resource means changing which R it is read from.
        Image(
            painter = painterResource(R.drawable.badge_moderator),
            contentDescription = stringResource(co.lanvizo.fable.R.string.moderator_badge_content_description)
        )
        Text(
            text = stringResource(co.lanvizo.fable.R.string.moderator),
            style = FableTextStyles.Labels.l
        )
    }
}

/**
 * Has the same layout and spacing as ModeratorBadge; only the icon, the strings and
 * PillType.EDITOR differ.
 */
@Composable
fun EditorialBadge(
    modifier: Modifier,
    onEvent: (PublicProfileHeaderEvent) -> Unit,
) {
    Row(
        modifier = modifier
            .wrapContentHeight()
            .wrapContentWidth()
            .background(
                color = FableColors.pearlUltraLight,
                shape = RoundedCornerShape(FableDimens.grid1)
            )
            .clickable { onEvent(PublicProfileHeaderEvent.OnPillClicked(PillType.EDITOR))}
            .padding(horizontal = 6.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.badge_editor),
            contentDescription = stringResource(co.lanvizo.fable.R.string.editorial_badge_content_description)
        )
        // The visible label and the icon's content description come from separate string
        // resources, so renaming one does not update the other.
        Text(
            text = stringResource(co.lanvizo.fable.R.string.editor),
            style = FableTextStyles.Labels.l
        )
    }
}
