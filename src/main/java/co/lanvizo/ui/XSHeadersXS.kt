/*
 * Describes FableTextStyles.Headers.XS as the XS entry of Showkase's Headers typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XSHeadersXS = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.Headers.XS,
    typographyGroup = "Headers",
    typographyName = "XS",
    typographyKDoc = ""
)
