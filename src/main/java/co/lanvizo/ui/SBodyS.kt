/*
 * Exposes FableTextStyles.Body.S to the Showkase browser as Body, entry S.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val SBodyS = ShowkaseBrowserTypography(
    "Body",
    "S",
    "",
    textStyle = FableTextStyles.Body.S,
)
