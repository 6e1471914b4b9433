/*
 * Registers ExpandableText2Preview with the Showkase browser. A private component record holds its
 * key, group, name and composable, and a public getter exposes that record.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ExpandableText2PreviewDefaultGroupExpandableText2Preview = ShowkaseBrowserComponent(
					componentKey = "co.lanvizo.ui.views_ExpandableText2Preview_null_DefaultGroup_ExpandableText2Preview_0_null",
					group = "Default Group",
					componentName = "ExpandableText2Preview",
					componentKDoc = "",
					component = @Composable { ExpandableText2Preview() },
					isDefaultStyle = false,
			)

/**
 * Returns the same stored instance on every call.
 */
public fun `getExpandableText2PreviewDefaultGroupExpandableText2Preview`():
    ShowkaseBrowserComponent = ExpandableText2PreviewDefaultGroupExpandableText2Preview
