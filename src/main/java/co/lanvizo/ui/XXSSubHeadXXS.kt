/*
 * Exposes FableTextStyles.SubHead.XXS to the Showkase browser under group SubHead, name XXS, empty
 * KDoc.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

public val XXSSubHeadXXS: ShowkaseBrowserTypography = ShowkaseBrowserTypography(
  typographyGroup = "SubHead",
  typographyName = "XXS",
  typographyKDoc = "",
  textStyle = FableTextStyles.SubHead.XXS
)
