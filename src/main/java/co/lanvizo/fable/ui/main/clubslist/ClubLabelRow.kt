/*
 * Draws small colored badges for a club in a list. ClubLabelRow works out which of three badges
 * apply (premium, career, free ebook) and places them left to right in that fixed order, with gaps
 * only between badges. Each badge is drawn by ClubLabel as fixed-width uppercase text on a rounded
 * background. PremiumLabel is a separate pill with a lock icon and the premium text. The preview
 * functions render several club setups for visual checking.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.isCareer
import co.lanvizo.data.isPremium
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Each flag is computed once and drives both its badge and the spacers around it, so the spacing
 * always matches the badges shown. labelFontSize and labelFixedWidth are passed unchanged to every
 * ClubLabel, so all badges in one row share the same text size and width.
 */
@Composable
fun ClubLabelRow(
    club: Club,
    modifier: Modifier = Modifier,
    hidePremium: Boolean = false,
    labelFontSize: TextUnit = 10.sp,
    labelFixedWidth: Dp = 68.dp
) {
    // hidePremium only hides the premium badge. The career and free badges are computed without
    // it.
    val isPremium = club.isPremium && !hidePremium
    val isCareer = club.isCareer
    // The safe call with == true turns a missing current book into false, so a club with no
    // current book never gets the free badge.
    val isFree = club.current_book?.isFree() == true

    Row(modifier, verticalAlignment = Alignment.Top) {
        if (isPremium) {
            ClubLabel(
                text = stringResource(R.string.directory_filters_premium),
                color = FableColors.Legacy.pinkMoon,
                backgroundColor = FableColors.Legacy.blackSwan,
                labelFontSize = labelFontSize,
                labelFixedWidth = labelFixedWidth
            )
        }
        // A gap follows the premium badge only when a later badge exists, so the row never ends
        // with a spacer. For example, with premium and free but not career, this spacer runs and
        // the career-to-free spacer below is skipped, leaving exactly one gap.
        if (isPremium && (isCareer || isFree)) {
            Spacer(Modifier.width(FableDimens.gridHalf))
        }
        if (isCareer) {
            ClubLabel(
                text = stringResource(R.string.directory_filters_career),
                color = FableColors.Legacy.white,
                backgroundColor = FableColors.Legacy.denimDark,
                labelFontSize = labelFontSize,
                labelFixedWidth = labelFixedWidth
            )
        }
        // The same rule applies to the career badge: it gets a gap only when the free badge
        // follows it.
        if (isCareer && isFree) {
            Spacer(Modifier.width(FableDimens.gridHalf))
        }
        if (isFree) {
            ClubLabel(
                text = stringResource(R.string.directory_filters_free_ebook),
                color = FableColors.Legacy.clubBadgeFreeText,
                backgroundColor = FableColors.Legacy.clubBadgeFreeBg,
                labelFontSize = labelFontSize,
                labelFixedWidth = labelFixedWidth
            )
        }
    }
}

/**
 * Draws one badge as centered bold text. Callers choose the text and the two colors.
 */
@Composable
fun ClubLabel(
    text: String,
    color: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    labelFontSize: TextUnit = 10.sp,
    labelFixedWidth: Dp = 68.dp
) {
    // The text is uppercased with the current locale's rules. The width is pinned to
    // labelFixedWidth, so longer text wraps onto more lines and wrapContentHeight lets the badge
    // grow taller. The background comes after the width in the modifier chain, so the rounded
    // shape fills the whole fixed width rather than just the text.
    Text(
        text = text.toUpperCase(Locale.current),
        modifier = modifier
            .width(labelFixedWidth)
            .wrapContentHeight()
            .background(color = backgroundColor, shape = RoundedCornerShape(FableDimens.gridHalf)),
        color = color,
        textAlign = TextAlign.Center,
        style = FableTextStyles.Labels.s.copy(fontSize = labelFontSize, fontWeight = FontWeight.Bold)
    )
}

/**
 * Unlike ClubLabel, this pill sizes itself to its content and has no fixed width. It always shows
 * the premium string in white.
 */
@Composable
fun PremiumLabel(
    modifier: Modifier = Modifier,
) {
    // The padding comes after the background in the modifier chain, so it becomes inner space
    // inside the colored pill rather than a margin around it.
    Row(
        modifier = modifier
            .wrapContentSize()
            .background(
                color = FableColors.Legacy.black40,
                shape = RoundedCornerShape(6.dp)
            )
            .padding(horizontal = 6.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription marks the lock icon as decorative for accessibility, so the
        // text next to it carries the meaning.
        Icon(
            modifier = Modifier
                .padding(end = 3.dp)
                .size(10.dp),
            painter = painterResource(R.drawable.ic_lock_filled_ds2),
            contentDescription = null,
            tint = FableColors.Legacy.white
        )

        Text(
            modifier = Modifier.wrapContentSize(),
            text = stringResource(R.string.directory_filters_premium),
            color = FableColors.Legacy.white,
            style = FableTextStyles.ButtonsLinks.s.copy(
                fontWeight = FontWeight.W500
            ),
            textAlign = TextAlign.Center,
        )

    }
}

// region Preview

@Preview(showBackground = true)
@Composable
fun PreviewClubLabelRow() {
    // The white background and padding make the colored badges readable in the preview pane.
    Column (
        Modifier
            .background(FableColors.Legacy.white)
            .padding(all = FableDimens.gridHalf)
    ) {
        // The preview clubs differ in membership_required, the career label and the book's is_free
        // flag, so the badge combinations and their spacing can be compared side by side.
        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                membership_required = true,
                labels = listOf("career"),
                current_book = Book(
                    id = "z-y-x-w",
                    is_free = true
                )
            )
        )
        // This vertical gap only separates the preview rows. It is not part of the row layout.
        Spacer(Modifier.height(4.dp))
        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                labels = listOf("career"),
                current_book = Book(
                    id = "z-y-x-w",
                    is_free = true
                )
            )
        )
        Spacer(Modifier.height(4.dp))
        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                membership_required = true,
                current_book = Book(
                    id = "z-y-x-w",
                    is_free = true
                )
            )
        )
        Spacer(Modifier.height(4.dp))
        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                membership_required = true,
                labels = listOf("career"),
                current_book = Book(
                    id = "z-y-x-w",
                )
            )
        )
        Spacer(Modifier.height(4.dp))

        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                membership_required = true,
                current_book = Book(
                    id = "z-y-x-w",
                )
            )
        )
        Spacer(Modifier.height(4.dp))

        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                labels = listOf("career"),
                current_book = Book(
                    id = "z-y-x-w",
                )
            )
        )
        Spacer(Modifier.height(4.dp))

        ClubLabelRow(
            modifier = Modifier,
            hidePremium = false,
            club = Club(
                id = "1-2-3-4",
                current_book = Book(
                    id = "z-y-x-w",
                    is_free = true
                )
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewPremiumLabel() {
    // Uses the default Modifier, so the pill shows at its natural content size.
    PremiumLabel()
}

// endregion Preview
