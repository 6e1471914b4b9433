/*
 * Draws a small themed club badge by stacking three layers in one Box, so each later child is
 * drawn over the earlier ones. The layers are a 46dp background image, a coloured tab shape and
 * the book cover. One accent key drives two lookups, one for the tab colour and one for the
 * background drawable. Null or unrecognised keys fall back to a gray tab and the blue background.
 * The cover and background load through Coil, and placeholders show while they load.
 */
package co.lanvizo.feeds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
internal fun ClubBookSlice(imagePath: String?, title: String, accentColor: String?) {
    // wrapContentSize lets the Box take the size of its largest child, the 46dp background, so the
    // centred tab and cover line up inside that square.
    Box(modifier = Modifier.wrapContentSize()) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(getCorrespondingBackground(accentColor))
                .placeholder(R.drawable.notification_club_theme_blue)
                .crossfade(true)
                .build(),
            modifier = Modifier.size(46.dp),
            contentDescription = null,
        )

        // Padding comes before align and background, so the child measures 38dp tall while only
        // the lower 24dp is painted; once centred, the coloured tab sits 7dp below the badge
        // centre.
        Box(modifier = Modifier
            .padding(top = 14.dp)
            .align(Alignment.Center)
            .background(
                color = getCorrespondingColor(accentColor),
                shape = RoundedCornerShape(topStart = 3.dp, topEnd = 100.dp, bottomStart = 3.dp, bottomEnd = 3.dp)
            )
            .height(24.dp)
            .width(28.dp))

        // Declared last so the cover draws above the tab; height 30dp with aspectRatio 0.66 gives
        // a width of about 19.8dp, and ContentScale.Fit keeps the whole cover visible inside that
        // box.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imagePath)
                .placeholder(R.drawable.placeholder_book)
                .build(),
            contentDescription = title,
            modifier = Modifier
                .height(30.dp)
                .aspectRatio(0.66f)
                .align(Alignment.Center),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
@Preview
internal fun ClubBookSlicePreview() {
    // The "theme4" key selects the sky-blue tab and the blue background drawable.
    ClubBookSlice("", "", "theme4")
}

/**
 * Matching is exact and case-sensitive, so keys such as "Theme1" or null fall to medium gray.
 */
private fun getCorrespondingColor(accentColor: String?): Color {
    return when (accentColor) {
        "theme1" -> {
            FableColors.Legacy.pinkMoon
        }
        "theme2" -> {
            FableColors.Legacy.primaryYellow
        }
        "theme3" -> {
            FableColors.Legacy.mint
        }
        "theme4" -> {
            FableColors.Legacy.skyBlue
        }
        else -> {
            FableColors.Legacy.mediumGray
        }
    }
}

/**
 * Returns a drawable resource id; "theme4", null and every unknown key all map to the blue
 * drawable, which is also the placeholder used while loading.
 */
private fun getCorrespondingBackground(accentColor: String?): Int {
    return when (accentColor) {
        "theme1" -> {
            R.drawable.notification_club_theme_pink
        }
        "theme2" -> {
            R.drawable.notification_club_theme_yellow
        }
        "theme3" -> {
            R.drawable.notification_club_theme_green
        }
        "theme4" -> {
            R.drawable.notification_club_theme_blue
        }
        else -> {
            R.drawable.notification_club_theme_blue
        }
    }
}
