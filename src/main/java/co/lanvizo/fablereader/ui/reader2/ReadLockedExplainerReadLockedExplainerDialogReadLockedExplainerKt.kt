@file:JvmName("ReadLockedExplainerReadLockedExplainerDialogReadLockedExplainerKt")

package co.lanvizo.fablereader.ui.reader2

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key string is used as given and must stay unique among browser components. The component
 * renders the dialog's ReadLockedExplainer with no arguments.
 */
private val ReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer=ShowkaseBrowserComponent(componentKey="co.lanvizo.fablereader.ui.reader2.ReadLockedExplainerDialog_ReadLockedExplainer_co.lanvizo.fablereader.ui.reader2.ReadLockedExplainerDialog_ReadLockedExplainerDialog_ReadLockedExplainer_0_null", group="ReadLockedExplainerDialog", componentName="ReadLockedExplainer", componentKDoc="", component=@Composable { ReadLockedExplainerDialog().ReadLockedExplainer() }, )

/**
 * Always returns the same component instance rather than building a new one.
 */
fun getReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer(): ShowkaseBrowserComponent =ReadLockedExplainerReadLockedExplainerDialogReadLockedExplainer
