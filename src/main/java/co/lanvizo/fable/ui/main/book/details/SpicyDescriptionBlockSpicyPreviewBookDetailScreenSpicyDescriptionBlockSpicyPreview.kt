/*
 * Registers SpicyDescriptionBlockSpicyPreview as a BookDetailScreen entry in the Showkase browser,
 * through one private value and a getter that returns it.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Building the value does not render anything; the component lambda invokes the preview each time
 * the entry is displayed.
 */
private val SpicyDescriptionBlockSpicyPreviewBookDetailScreenSpicyDescriptionBlockSpicyPreview = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.book.details_SpicyDescriptionBlockSpicyPreview_null_BookDetailScreen_SpicyDescriptionBlockSpicyPreview_0_null",
    group = "BookDetailScreen",
    componentName = "SpicyDescriptionBlockSpicyPreview",
    componentKDoc = "",
    component = { SpicyDescriptionBlockSpicyPreview() },
    isDefaultStyle = false
)

public fun getSpicyDescriptionBlockSpicyPreviewBookDetailScreenSpicyDescriptionBlockSpicyPreview(): ShowkaseBrowserComponent = SpicyDescriptionBlockSpicyPreviewBookDetailScreenSpicyDescriptionBlockSpicyPreview
