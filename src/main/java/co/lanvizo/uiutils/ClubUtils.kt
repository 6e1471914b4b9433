/*
 * Maps a club theme key onto colors and onto badge or notification drawables. Recognised keys are
 * the exact, case-sensitive strings theme1 to theme4. Each function holds its own lookup table, so
 * adding a theme means editing every one of them. Null or unrecognised keys fall back to grey in
 * all of them except the notification background.
 */
package co.lanvizo.uiutils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R

object ClubUtils {

    /**
     * Uses the same table as getCorrespondingColorId but resolves it to an ARGB int through the
     * context, so a change to one table should be made in the other too.
     */
    fun getCorrespondingColor(context: Context, themeColor: String?): Int {
        return ContextCompat.getColor(
            context,
            when (themeColor) {
                "theme1" -> R.color.secondary
                "theme2" -> R.color.moderator
                "theme3" -> R.color.mint
                "theme4" -> R.color.sky
                else -> R.color.ui_grey_medium
            },
        )
    }

    /**
     * Returns the bare resource ID for callers that resolve it later. For example, theme3 gives
     * R.color.mint and null gives R.color.ui_grey_medium.
     */
    fun getCorrespondingColorId(themeColor: String?): Int {
        return when (themeColor) {
            "theme1" -> R.color.secondary
            "theme2" -> R.color.moderator
            "theme3" -> R.color.mint
            "theme4" -> R.color.sky
            else -> R.color.ui_grey_medium
        }
    }

    /**
     * Compose variant that returns FableColors values directly and needs no Context, with graphite
     * as the fallback.
     */
    fun getCorrespondingColor(themeColor: String?): Color {
        return when (themeColor) {
            "theme1" -> FableColors.Legacy.pink
            "theme2" -> FableColors.Legacy.primaryYellow
            "theme3" -> FableColors.Legacy.mint
            "theme4" -> FableColors.Legacy.skyBlue
            else -> FableColors.graphite
        }
    }

    /**
     * Paler counterparts of the same four themes, with a light medium grey for anything else.
     */
    fun getCorrespondingLightenedColor(context: Context, themeColor: String?): Int {
        return ContextCompat.getColor(
            context,
            when (themeColor) {
                "theme1" -> R.color.fable_pink_light
                "theme2" -> R.color.fable_primary_yellow_light
                "theme3" -> R.color.fable_mint_green_light
                "theme4" -> R.color.fable_sky_blue_light
                else -> R.color.fable_medium_grey_light
            },
        )
    }

    /**
     * The result is nullable, as ContextCompat.getDrawable is, so callers must handle a missing
     * drawable.
     */
    fun getCorrespondingBGDrawable(context: Context, theme: String?): Drawable? {
        return when (theme) {
            "theme1" -> ContextCompat.getDrawable(context, R.drawable.reading_club_badge_bg_blush)
            "theme2" -> ContextCompat.getDrawable(context, R.drawable.reading_club_badge_bg_saffron)
            "theme3" -> ContextCompat.getDrawable(context, R.drawable.reading_club_badge_bg_mint)
            "theme4" -> ContextCompat.getDrawable(context, R.drawable.reading_club_badge_bg_sky)
            else -> ContextCompat.getDrawable(context, R.drawable.reading_club_badge_bg_grey)
        }
    }

    /**
     * Unlike the other lookups, an unknown or null key yields the blue drawable that theme4 also
     * uses, not grey.
     */
    fun getCorrespondingNotificationBGDrawable(context: Context, themeColor: String?): Drawable? {
        return ContextCompat.getDrawable(
            context,
            when (themeColor) {
                "theme1" -> R.drawable.notification_club_theme_pink
                "theme2" -> R.drawable.notification_club_theme_yellow
                "theme3" -> R.drawable.notification_club_theme_green
                "theme4" -> R.drawable.notification_club_theme_blue
                else -> R.drawable.notification_club_theme_blue
            }
        )
    }
}
