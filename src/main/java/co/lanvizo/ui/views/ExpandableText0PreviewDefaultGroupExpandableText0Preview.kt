/*
 * Registers ExpandableText0Preview with the Showkase browser. A private component record holds its
 * key, group, name and composable, and a public getter exposes that record.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ExpandableText0PreviewDefaultGroupExpandableText0Preview = ShowkaseBrowserComponent(
					componentKey = "co.lanvizo.ui.views_ExpandableText0Preview_null_DefaultGroup_ExpandableText0Preview_0_null",
					group = "Default Group",
					componentName = "ExpandableText0Preview",
					componentKDoc = "",
					component = @Composable { ExpandableText0Preview() },
					isDefaultStyle = false,
			)

/**
 * Returns the same stored instance on every call.
 */
public fun `getExpandableText0PreviewDefaultGroupExpandableText0Preview`():
    ShowkaseBrowserComponent = ExpandableText0PreviewDefaultGroupExpandableText0Preview
