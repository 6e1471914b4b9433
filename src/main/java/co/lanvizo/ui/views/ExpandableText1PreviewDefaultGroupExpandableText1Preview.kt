/*
 * Registers ExpandableText1Preview with the Showkase browser. A private component record holds its
 * key, group, name and composable, and a public getter exposes that record.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ExpandableText1PreviewDefaultGroupExpandableText1Preview = ShowkaseBrowserComponent(
					componentKey = "co.lanvizo.ui.views_ExpandableText1Preview_null_DefaultGroup_ExpandableText1Preview_0_null",
					group = "Default Group",
					componentName = "ExpandableText1Preview",
					componentKDoc = "",
					component = @Composable { ExpandableText1Preview() },
					isDefaultStyle = false,
			)

/**
 * Returns the same stored instance on every call.
 */
public fun `getExpandableText1PreviewDefaultGroupExpandableText1Preview`():
    ShowkaseBrowserComponent = ExpandableText1PreviewDefaultGroupExpandableText1Preview
