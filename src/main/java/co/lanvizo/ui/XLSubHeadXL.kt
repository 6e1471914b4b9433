/*
 * Describes FableTextStyles.SubHead.XL as the XL entry of Showkase's SubHead typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XLSubHeadXL = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.SubHead.XL,
    typographyGroup = "SubHead",
    typographyName = "XL",
    typographyKDoc = ""
)
