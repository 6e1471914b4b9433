/*
 * Registers the QuizPreview composable with the Showkase browser under "Default Group".
 */
package co.lanvizo.fable.ui.main.nux

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins package, component name and group, and must not clash with any other registered
 * component.
 */
private val QuizPreviewDefaultGroupQuizPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_QuizPreview_null_DefaultGroup_QuizPreview_0_null",
    group = "Default Group",
    componentName = "QuizPreview",
    componentKDoc = "",
    component = { QuizPreview() },
    isDefaultStyle = false
)

/**
 * Each call returns the one instance built when this file's properties load.
 */
fun getQuizPreviewDefaultGroupQuizPreview(): ShowkaseBrowserComponent =
    QuizPreviewDefaultGroupQuizPreview
