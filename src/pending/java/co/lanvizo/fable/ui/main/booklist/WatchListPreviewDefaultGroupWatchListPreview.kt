package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable

/**
 * Holds WatchListPreview as a parameterless composable lambda for reuse.
 */
internal val lambda1: @Composable () -> Unit = { WatchListPreview() }
