/*
 * Describes FableTextStyles.Body.XL as the XL entry of Showkase's Body typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XLBodyXL = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.Body.XL,
    typographyGroup = "Body",
    typographyName = "XL",
    typographyKDoc = ""
)
