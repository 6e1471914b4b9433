/*
 * Registers ExpandableText3Preview with the Showkase browser. A private component record holds its
 * key, group, name and composable, and a public getter exposes that record.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ExpandableText3PreviewDefaultGroupExpandableText3Preview = ShowkaseBrowserComponent(
					componentKey = "co.lanvizo.ui.views_ExpandableText3Preview_null_DefaultGroup_ExpandableText3Preview_0_null",
					group = "Default Group",
					componentName = "ExpandableText3Preview",
					componentKDoc = "",
					component = @Composable { ExpandableText3Preview() },
					isDefaultStyle = false,
			)

/**
 * Returns the same stored instance on every call.
 */
public fun `getExpandableText3PreviewDefaultGroupExpandableText3Preview`():
    ShowkaseBrowserComponent = ExpandableText3PreviewDefaultGroupExpandableText3Preview
