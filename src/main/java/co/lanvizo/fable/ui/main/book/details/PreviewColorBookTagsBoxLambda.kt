/*
 * Holds a composable lambda whose only step is calling PreviewColorBookTagsBox.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewColorBookTagsBoxLambda: @Composable () -> Unit = { PreviewColorBookTagsBox() }
