/*
 * Registers SpicyDescriptionBlockExtraSpicyPreview as a Showkase browser component under the
 * "BookDetailScreen" group, so the extra-spicy variant of the spice block can be browsed on its
 * own.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val SpicyDescriptionBlockExtraSpicyPreviewBookDetailScreenSpicyDescriptionBlockExtraSpicyPreview
    = ShowkaseBrowserComponent("co.lanvizo.fable.ui.main.book.details_SpicyDescriptionBlockExtraSpicyPreview_null_BookDetailScreen_SpicyDescriptionBlockExtraSpicyPreview_0_null",
    "BookDetailScreen",
    "SpicyDescriptionBlockExtraSpicyPreview",
    "",
    { SpicyDescriptionBlockExtraSpicyPreview() },
    null, false)

/**
 * Returns the single stored component. Rendering it calls SpicyDescriptionBlockExtraSpicyPreview,
 * which passes ExtraSpicy's value into SpicyDescriptionBlock.
 */
public fun getSpicyDescriptionBlockExtraSpicyPreviewBookDetailScreenSpicyDescriptionBlockExtraSpicyPreview(): ShowkaseBrowserComponent =
    SpicyDescriptionBlockExtraSpicyPreviewBookDetailScreenSpicyDescriptionBlockExtraSpicyPreview
