/*
 * Registers one Showkase browser entry, "List Index - Phone - Base" in the BookListIndexScreen
 * group. It points at a composable lambda held by the referenced singletons object.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PreviewBookListIndexPhoneScreenBookListIndexScreenListIndexPhoneBase =
    ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.bookshelf.lists_PreviewBookListIndexPhoneScreen_null_BookListIndexScreen_ListIndex-Phone-Base_0_null",
    group = "BookListIndexScreen",
    componentName = "List Index - Phone - Base",
    componentKDoc = "",
    component = `ComposableSingletons$PreviewBookListIndexPhoneScreenBookListIndexScreenListIndexPhoneBaseKt`.lambda_1,
    isDefaultStyle = false
    )

/**
 * The public getter exposes the private entry so that it can be collected outside this file.
 */
public fun getPreviewBookListIndexPhoneScreenBookListIndexScreenListIndexPhoneBase() =
        PreviewBookListIndexPhoneScreenBookListIndexScreenListIndexPhoneBase
