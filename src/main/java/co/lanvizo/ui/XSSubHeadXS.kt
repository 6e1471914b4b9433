/*
 * Describes FableTextStyles.SubHead.XS as the XS entry of Showkase's SubHead typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XSSubHeadXS = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.SubHead.XS,
    typographyGroup = "SubHead",
    typographyName = "XS",
    typographyKDoc = ""
)
