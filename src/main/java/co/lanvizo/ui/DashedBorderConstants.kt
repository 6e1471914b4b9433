package co.lanvizo.ui

/**
 * One dash cycle spans 16 units: 6 drawn, then 10 skipped.
 */
object DashedBorderConstants {
    /**
     * Default length of the "on" segment in dashed border patterns.
     */
    const val DEFAULT_ON_LENGTH = 6f

    /**
     * Default length of the "off" segment in dashed border patterns.
     */
    const val DEFAULT_OFF_LENGTH = 10f
}
