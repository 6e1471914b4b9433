package co.lanvizo.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserTypography

val LSubHeadL = ShowkaseBrowserTypography(
    typographyGroup = "SubHead",
    typographyName = "L",
    typographyKDoc = "",
    textStyle = FableTextStyles.SubHead.L,
)
