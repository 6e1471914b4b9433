package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val MBodyM = ShowkaseBrowserTypography(
    typographyGroup = "Body",
    typographyName = "M",
    typographyKDoc = "",
    textStyle = FableTextStyles.Body.M,
)
