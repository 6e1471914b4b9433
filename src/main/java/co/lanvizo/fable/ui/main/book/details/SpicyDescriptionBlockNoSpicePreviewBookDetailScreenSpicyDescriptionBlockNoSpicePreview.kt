/*
 * Registers SpicyDescriptionBlockNoSpicePreview as a Showkase browser entry in the
 * BookDetailScreen group. The entry is a private value built once and handed out by a public
 * getter.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview only when the browser renders the entry, and the empty
 * KDoc gives it no description.
 */
private val SpicyDescriptionBlockNoSpicePreviewBookDetailScreenSpicyDescriptionBlockNoSpicePreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.details_SpicyDescriptionBlockNoSpicePreview_null_BookDetailScreen_SpicyDescriptionBlockNoSpicePreview_0_null",
    group = "BookDetailScreen",
    componentName = "SpicyDescriptionBlockNoSpicePreview",
    componentKDoc = "",
    component = { SpicyDescriptionBlockNoSpicePreview() },
    isDefaultStyle = false
)

public fun getSpicyDescriptionBlockNoSpicePreviewBookDetailScreenSpicyDescriptionBlockNoSpicePreview(): ShowkaseBrowserComponent = SpicyDescriptionBlockNoSpicePreviewBookDetailScreenSpicyDescriptionBlockNoSpicePreview
