/*
 * Draws small uppercase badges on rounded backgrounds. The resource-id overload resolves its
 * string and passes it to the text overload, which does all the drawing. The three preset badges
 * each pass fixed text and colors, plus an outer padding of grid1 on the top and end sides only.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Looks up the text from a string resource, so textRes must be a valid string id, then hands
 * everything to the String overload.
 */
@Composable
fun TagButton(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = FableColors.Legacy.blackSwan,
    textColor: Color = FableColors.Legacy.white
) {
    TagButton(stringResource(textRes), modifier, backgroundColor, textColor)
}

@Composable
fun TagButton(
    text: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = FableColors.Legacy.blackSwan,
    textColor: Color = FableColors.Legacy.white
) {
    // The caller's modifier comes first, so its padding lands outside the colored shape. Clip
    // comes before background so the fill stays inside the 4dp corners. The inner padding comes
    // after background, so the badge color fills the padded area too. Text is uppercased with the
    // device's current locale.
    Text(
        text = text.toUpperCase(Locale.current),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .padding(horizontal = FableDimens.grid1, vertical = FableDimens.gridHalf),
        color = textColor,
        style = FableTextStyles.SubHead.XS,
    )
}

@Composable
fun PremiumTagButton() {
    // The outer padding leaves space above and to the right, so badges placed next to each other
    // stay apart.
    TagButton(
        textRes = R.string.club_badge_premium,
        modifier = Modifier.padding(
            start = 0.dp,
            top = FableDimens.grid1,
            end = FableDimens.grid1,
            bottom = 0.dp
        ),
        backgroundColor = colorResource(co.lanvizo.ui.R.color.club_badge_premium_bg),
        textColor = colorResource(co.lanvizo.ui.R.color.club_badge_premium_text)
    )
}

@Composable
fun CareerTagButton() {
    // Only the background color comes from a resource here; the white text matches TagButton's
    // default.
    TagButton(
        textRes = R.string.club_badge_career,
        modifier = Modifier.padding(
            start = 0.dp,
            top = FableDimens.grid1,
            end = FableDimens.grid1,
            bottom = 0.dp
        ),
        backgroundColor = colorResource(co.lanvizo.ui.R.color.ui_denim_dark),
        textColor = FableColors.Legacy.white
    )
}

@Composable
fun FreeEbookTagButton() {
    // Same layout as the premium badge, with its own free-badge color resources.
    TagButton(
        textRes = R.string.club_badge_free_ebook,
        modifier = Modifier.padding(
            start = 0.dp,
            top = FableDimens.grid1,
            end = FableDimens.grid1,
            bottom = 0.dp
        ),
        backgroundColor = colorResource(co.lanvizo.ui.R.color.club_badge_free_bg),
        textColor = colorResource(co.lanvizo.ui.R.color.club_badge_free_text)
    )
}
