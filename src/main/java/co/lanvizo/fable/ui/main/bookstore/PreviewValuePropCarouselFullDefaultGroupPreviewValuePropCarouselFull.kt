/*
 * Registers the PreviewValuePropCarouselFull composable with Showkase in the Default Group. Unlike
 * the other registrations, it passes an extra trailing argument of 800.
 */
package co.lanvizo.fable.ui.main.bookstore

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewValuePropCarouselFullDefaultGroupPreviewValuePropCarouselFull: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.bookstore_PreviewValuePropCarouselFull_null_DefaultGroup_PreviewValuePropCarouselFull_0_null",
    "Default Group",
    "PreviewValuePropCarouselFull",
    "",
    { PreviewValuePropCarouselFull() },
    null,
    false,
    800
)
