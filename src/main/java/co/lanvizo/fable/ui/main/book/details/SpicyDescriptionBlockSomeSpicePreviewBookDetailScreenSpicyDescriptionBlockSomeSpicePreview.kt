/*
 * Registers SpicyDescriptionBlockSomeSpicePreview as a Showkase browser entry under
 * BookDetailScreen, using a private value that is built once and returned unchanged by the public
 * getter.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The preview composable runs inside the component lambda, so it executes only when the browser
 * shows this entry.
 */
private val SpicyDescriptionBlockSomeSpicePreviewBookDetailScreenSpicyDescriptionBlockSomeSpicePreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.details_SpicyDescriptionBlockSomeSpicePreview_null_BookDetailScreen_SpicyDescriptionBlockSomeSpicePreview_0_null",
    group = "BookDetailScreen",
    componentName = "SpicyDescriptionBlockSomeSpicePreview",
    componentKDoc = "",
    component = { SpicyDescriptionBlockSomeSpicePreview() },
    isDefaultStyle = false
)

public fun getSpicyDescriptionBlockSomeSpicePreviewBookDetailScreenSpicyDescriptionBlockSomeSpicePreview(): ShowkaseBrowserComponent = SpicyDescriptionBlockSomeSpicePreviewBookDetailScreenSpicyDescriptionBlockSomeSpicePreview
