/*
 * Shows the reactions popup while the visible flow holds true, disabling the reactions the view
 * model reports for the intersecting annotations; dismissing the popup sets that flow to false,
 * which removes the popup on the next recomposition.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.fablereader.ui.reader2.view.ReactionsMenuPopup

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

@Composable
internal fun ReactionsMenuContent(
    visible: MutableStateFlow<Boolean>,
    x: Float,
    y: Float,
    height: Float,
    fragment: FableReaderFragment,
    intersectingAnnotations: List<Annotation>
) {
    if (visible.collectAsStateWithLifecycle().value) {
        // getIntersectingReactionKeys is a suspend call, so runBlocking waits for its keys before
        // the popup is built, each time this branch recomposes while visible.
        val myReactions = runBlocking {
            fragment.viewModel.getIntersectingReactionKeys(intersectingAnnotations)
        }
        ReactionsMenuPopup(
            anchorX = x,
            anchorWidth = y,
            menuMaxWidth = height,
            disabledReactions = myReactions,
            onDismiss = { visible.value = false }
        )
    }
}
