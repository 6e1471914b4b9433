/*
 * Registers BookPreRelease with a Showkase browser by building one ShowkaseBrowserComponent for
 * each LoremIpsum sample string, each holding a lambda that passes that string in.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * toList builds the whole list when this property is initialized, while each lambda defers the
 * actual rendering until the browser calls it.
 */
@Suppress("SpellCheckingInspection")
val BookPreReleaseDefaultGroupBookPreRelease: List<ShowkaseBrowserComponent> = LoremIpsum().values.iterator().asSequence().mapIndexed { index, it -> ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_BookPreRelease_null_DefaultGroup_BookPreRelease_0_null_$index",
    group = "Default Group",
    componentName = "BookPreRelease",
    componentKDoc = "",
    component = { BookPreRelease(it) },
    isDefaultStyle = false,
)}.toList()
