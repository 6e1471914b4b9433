/*
 * Describes FableTextStyles.Headers.XL as the XL entry of Showkase's Headers typography group.
 */
package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val XLHeadersXL = ShowkaseBrowserTypography(
    textStyle = FableTextStyles.Headers.XL,
    typographyGroup = "Headers",
    typographyName = "XL",
    typographyKDoc = ""
)
