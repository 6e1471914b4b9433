package co.lanvizo.fable.ui.main.booklist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers the main list preview; unlike the tablet variant, no width is set here.
 */
public val BookListPreviewDefaultGroupBookListPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
            componentKey =
                "co.lanvizo.fable.ui.main.booklist_BookListPreview_null_DefaultGroup_" +
                    "BookListPreview_0_null",
            group = "Default Group",
            componentName = "BookListPreview",
            componentKDoc = "",
            component = { BookListPreview() },
            isDefaultStyle = false,
        )
