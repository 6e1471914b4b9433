/*
 * Exposes FableTextStyles.Labels.S to the Showkase browser as Labels, entry S.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val SLabelsL = ShowkaseBrowserTypography(
    "Labels",
    "S",
    "",
    textStyle = FableTextStyles.Labels.S,
)
