/*
 * Registers BookItemPreview with the Showkase browser by building one component for each value
 * LoremIpsum yields, and passing that value to the preview as its parameter.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The index i ends each componentKey, so entries with the same name and group stay distinct;
 * toList builds the whole list when the property is initialized.
 */
public val BookItemPreviewDefaultGroupBookItemPreview: List<ShowkaseBrowserComponent> =
    LoremIpsum().values.iterator().asSequence().mapIndexed{i, previewParam ->  
        ShowkaseBrowserComponent(
            group = "Default Group",
            componentName = "BookItemPreview",
            componentKDoc = "",
            componentKey = "co.lanvizo.fable.ui.main.booklist_BookItemPreview_null_DefaultGroup_BookItemPreview_${0}_${null}_$i",
            isDefaultStyle = false,
            component = { BookItemPreview(previewParam) }
        )
    }.toList()
