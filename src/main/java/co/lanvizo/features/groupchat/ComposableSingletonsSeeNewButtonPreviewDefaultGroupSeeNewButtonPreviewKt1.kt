/*
 * Stores a composable lambda that only renders SeeNewButtonPreview.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable

/**
 * As a top-level val, one lambda instance is shared by every use.
 */
internal val seeNewButtonPreviewDefaultGroupSeeNewButtonPreviewLambda1: @Composable () -> Unit =
  { SeeNewButtonPreview() }
