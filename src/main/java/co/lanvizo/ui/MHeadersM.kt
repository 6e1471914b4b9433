package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val MHeadersM = ShowkaseBrowserTypography(
    typographyGroup = "Headers",
    typographyName = "M",
    typographyKDoc = "",
    textStyle = FableTextStyles.Headers.M,
)
