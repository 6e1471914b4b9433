/*
 * Describes FableTextStyles.Body.XS as the XS entry of Showkase's Body typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XSBodyXS = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.Body.XS,
    typographyGroup = "Body",
    typographyName = "XS",
    typographyKDoc = ""
)
