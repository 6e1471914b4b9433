/*
 * Describes FableTextStyles.Headers.XXS as the XXS entry of Showkase's Headers typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XXSHeadersXXS = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.Headers.XXS,
    typographyGroup = "Headers",
    typographyName = "XXS",
    typographyKDoc = ""
)
