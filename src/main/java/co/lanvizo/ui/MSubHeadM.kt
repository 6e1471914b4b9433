package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val MSubHeadM = ShowkaseBrowserTypography(
    typographyGroup = "SubHead",
    typographyName = "M",
    typographyKDoc = "",
    textStyle = FableTextStyles.SubHead.M,
)
