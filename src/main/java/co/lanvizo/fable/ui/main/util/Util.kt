package co.lanvizo.fable.ui.main.util

object Util {

    const val RADIUS = 20f
    const val DOWNSCALE_FACTOR = 4

    const val MAX_BADGE_CHAR_COUNT = 3
    const val NOTIF_CUTOFF = 100
    /**
     * Three characters, matching MAX_BADGE_CHAR_COUNT.
     */
    const val NOTIF_REPLACEMENT = "99+"

    const val STAGING_SUFFIX = "    \uD83D\uDC77\uD83D\uDEA7\uD83C\uDFD7"
}
