package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda of the finished filter dialog preview, kept as a singleton.
internal object `ComposableSingletons$BookListFilterDialogFinishedPreviewBookListFilterDialogBookListFilterDialogFinishedPreviewKt` {
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        -284380952,
        false,
        @Composable {
            // Wraps the preview so that a single shared instance can be passed where a composable
            // lambda is expected.
            BookListFilterDialogFinishedPreview()
        },
    ) as @Composable () -> Unit
}
