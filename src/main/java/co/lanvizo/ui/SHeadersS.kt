/*
 * Exposes FableTextStyles.Headers.S to the Showkase browser as Headers, entry S.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val SHeadersS = ShowkaseBrowserTypography(
    "Headers",
    "S",
    "",
    textStyle = FableTextStyles.Headers.S,
)
