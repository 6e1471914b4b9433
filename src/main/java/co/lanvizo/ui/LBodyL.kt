package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val LBodyL = ShowkaseBrowserTypography(
    typographyGroup = "Body",
    typographyName = "L",
    typographyKDoc = "",
    textStyle = FableTextStyles.Body.L,
)
