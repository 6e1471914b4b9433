@file:JvmName("ReadLockedExplainerReadLockedExplainerDialogReadLockedExplainerKt")

package co.lanvizo.fablereader.ui.reader2

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The id string is used as given and must stay unique among browser components. The content
 * renders ReadLockedExplainer with no arguments.
 */
private val ReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer=ShowkaseBrowserComponent(id="co.lanvizo.fablereader.ui.reader2.ReadLockedExplainerDialog_ReadLockedExplainer_co.lanvizo.fablereader.ui.reader2.ReadLockedExplainerDialog_ReadLockedExplainerDialog_ReadLockedExplainer_0_null", group="ReadLockedExplainerDialog", name="ReadLockedExplainer", styleName="", content=@Composable { ReadLockedExplainer() }, )

/**
 * Always returns the same component instance rather than building a new one.
 */
fun getReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer(): ShowkaseBrowserComponent =ReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer
