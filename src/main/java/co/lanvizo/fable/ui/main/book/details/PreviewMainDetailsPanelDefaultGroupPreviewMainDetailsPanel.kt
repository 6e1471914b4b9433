/*
 * Wraps the PreviewMainDetailsPanel preview as a Showkase browser component in "Default Group",
 * and exposes it through a public getter so the browser can list it.
 */
package co.lanvizo.fable.ui.main.book.details

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val PreviewMainDetailsPanelDefaultGroupPreviewMainDetailsPanel = ShowkaseBrowserComponent(
  "co.lanvizo.fable.ui.main.book.details_PreviewMainDetailsPanel_null_DefaultGroup_PreviewMainDetailsPanel_0_null",
  "Default Group",
  "PreviewMainDetailsPanel",
  "",
  { PreviewMainDetailsPanel() },
  null, false)

/**
 * Every call returns the same instance, and PreviewMainDetailsPanel only runs when the browser
 * invokes the lambda.
 */
public fun getPreviewMainDetailsPanelDefaultGroupPreviewMainDetailsPanel(): ShowkaseBrowserComponent =
    PreviewMainDetailsPanelDefaultGroupPreviewMainDetailsPanel
