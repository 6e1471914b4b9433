/*
 * Builds and serves the floating text-selection toolbar for the reader as an ActionMode.Callback2.
 * The shared PopupWindowState holds the current menu state: updateMenu seeds it on first use, maps
 * it to a menu resource, then removes items based on a feature flag and on the annotations under
 * the selection. Item clicks are handed back to PopupWindowState, and the toolbar is placed over
 * the rectangle of the current text selection.
 */
package co.lanvizo.fablereader.ui.reader2

import android.content.Context
import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.fablereader.R
import timber.log.Timber

class TextSelectionCb2(val context: Context,
                       val popupWindowState: PopupWindowState,
                       val clubBookId: String?,
                       val annotationId: String?,
                       val intersectingAnnotations: List<Annotation>,
                       val isNote: Boolean = false): ActionMode.Callback2() {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return true
    }

    /**
     * Rebuilds the menu from the current state on each prepare pass; the return value tells the
     * framework whether the menu was changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        updateMenu(mode, menu)
        return popupWindowState.uiState.needsUpdate()
    }

    /**
     * Only forwards the item id; PopupWindowState decides what the click does.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        Timber.d("-> onActionItemClicked")
        popupWindowState.onItemClicked(item.itemId)
        return true
    }

    fun updateMenu(mode: ActionMode, menu: Menu) {
        Timber.d("-> onCreateActionMode")

        // Pick the initial menu when no state has been set yet
        if (popupWindowState.uiState.current == null) {
            // No annotation id means a fresh selection; otherwise isNote chooses between the note
            // and highlight menus.
            popupWindowState.uiState.update(
                if(annotationId == null) PopupWindowUiState.NewHighlightMenu
                else if(isNote) PopupWindowUiState.ExistingNoteMenu
                else PopupWindowUiState.ExistingHighlightMenu
            )
        }

        val menuRes = when(popupWindowState.uiState.current) {

            // A club book id switches a new selection to the social reactions menu instead of the
            // personal one.
            PopupWindowUiState.NewHighlightMenu ->
                if(clubBookId != null) R.menu.social_text_selection_reactions
                else R.menu.personal_text_selection

            PopupWindowUiState.ExistingHighlightMenu ->
                R.menu.existing_highlight_selection

            PopupWindowUiState.HighlightStyleMenu ->
                R.menu.highlight_style_selection

            PopupWindowUiState.ExistingNoteMenu ->
                R.menu.existing_note_selection

            PopupWindowUiState.ReactionsMenu ->
                R.menu.reactions

            // Cannot be hit after the seeding step above unless the state is reset to null between
            // the two.
            null -> error("should not be null")
        }

        mode.menu.clear()
        mode.menuInflater.inflate(menuRes, menu)

        if(FableGraph.app.featureManager.isNotEnabled(FeatureFlag.ENABLE_SELECTION_INFO)) {
            mode.menu.removeItem(R.id.selectionInfo)
        }

        // When the selection already overlaps a Highlight, the options to add a highlight or a
        // personal note are removed.
        if(intersectingAnnotations.any { it is Highlight }) {
            mode.menu.removeItem(R.id.highlight)
            mode.menu.removeItem(R.id.personalNote)
        }
    }


    override fun onDestroyActionMode(mode: ActionMode) {
        Timber.d("-> onDestroyActionMode")
    }

    /**
     * With no selection or rectangle, outRect is left as passed in; float edges are truncated
     * toward zero, so 10.9 becomes 10.
     */
    override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
        Timber.d("onGetContentRect: ${popupWindowState.textSelection}")
        popupWindowState.textSelection?.rect?.toSelectionRect()?.let {
            outRect.set(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
        }
    }
}
