/*
 * Registers OwnerOptionsPreview as one Showkase browser component in "Default Group", with an
 * empty description, not the default style, and invoked through a lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val OwnerOptionsPreviewDefaultGroupOwnerOptionsPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions_OwnerOptionsPreview_null_DefaultGroup_OwnerOptionsPreview_0_null",
    "Default Group",
    "OwnerOptionsPreview",
    "",
    { OwnerOptionsPreview() },
    isDefaultStyle = false
  )
