/*
 * Registers the PreviewValuePropCarousel composable with Showkase in the Default Group. The other
 * arguments match those of the plain Preview registration.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewValuePropCarouselDefaultGroupPreviewValuePropCarousel: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_PreviewValuePropCarousel_null_DefaultGroup_PreviewValuePropCarousel_0_null",
    "Default Group",
    "PreviewValuePropCarousel",
    "",
    { PreviewValuePropCarousel() },
    null,
    false
)
