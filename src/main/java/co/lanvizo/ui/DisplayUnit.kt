package co.lanvizo.ui

/**
 * Tags which unit a numeric size is given in.
 */
enum class DisplayUnit {
    /** Physical pixel. */
    PX,

    /** Density-independent pixel. */
    DP,

    /** CSS pixel. */
    CSS_PX
}
