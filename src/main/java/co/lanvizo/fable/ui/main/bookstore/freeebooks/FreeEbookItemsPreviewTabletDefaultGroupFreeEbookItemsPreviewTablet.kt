/*
 * Registers FreeEbookItemsPreviewTablet as a Showkase browser component in "Default Group". It has
 * an empty KDoc and non-default styling, and draws its content through its stored lambda.
 */
package co.lanvizo.fable.ui.main.bookstore.freeebooks

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val FreeEbookItemsPreviewTabletDefaultGroupFreeEbookItemsPreviewTablet:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey =
        "co.lanvizo.fable.ui.main.bookstore.freeebooks_FreeEbookItemsPreviewTablet_null_DefaultGroup_FreeEbookItemsPreviewTablet_0_null",
    group = "Default Group",
    componentName = "FreeEbookItemsPreviewTablet",
    componentKDoc = "",
    component = ComposableSingletonsFreeEbookItemsPreviewTabletDefaultGroupFreeEbookItemsPreviewTabletKt.lambda_1,
    isDefaultStyle = false
)
