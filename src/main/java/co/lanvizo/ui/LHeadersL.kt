package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val LHeadersL = ShowkaseBrowserTypography(
    typographyGroup = "Headers",
    typographyName = "L",
    typographyKDoc = "",
    textStyle = FableTextStyles.Headers.L,
)
