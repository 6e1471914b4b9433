/*
 * Exposes FableTextStyles.SubHead.S to the Showkase browser as SubHead, entry S.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val SSubHeadS = ShowkaseBrowserTypography(
    "SubHead",
    "S",
    "",
    textStyle = FableTextStyles.SubHead.S,
)
