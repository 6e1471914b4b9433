/*
 * Mutable state for the text-selection popup: the live ActionMode, the selection it belongs to, a
 * touch x position, which menu is showing, and the callback the mode wraps. onItemClicked reads
 * the current PopupWindowUiState to decide what a menu item id means. It then dispatches the
 * matching FableReaderRedux action, and in some cases switches menus or closes the mode. clear
 * tears the popup down, and isShowing reports whether an action mode is still held.
 */
package co.lanvizo.fablereader.ui.reader2

import android.view.ActionMode
import co.lanvizo.core.StateWrapper
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.RectInfo
import co.lanvizo.core.reader.redux.FableReaderAction.CreateAnnotationReaction
import co.lanvizo.core.reader.redux.FableReaderAction.DeleteHighlight
import co.lanvizo.core.reader.redux.FableReaderAction.HighlightTextSelection
import co.lanvizo.core.reader.redux.FableReaderAction.ShareQuote
import co.lanvizo.core.reader.redux.FableReaderAction.ShowNoteSheet
import co.lanvizo.core.reader.redux.FableReaderAction.ShowReactionsMenu
import co.lanvizo.core.reader.redux.FableReaderAction.ShowSelectionInfo
import co.lanvizo.core.reader.redux.FableReaderAction.StyleHighlight
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.annotations.ReactionKey
import co.lanvizo.fablereader.R
import timber.log.Timber

data class PopupWindowState(
  var actionMode: ActionMode? = null,
  var textSelection: ReaderMessage.TextSelection? = null,
  var touchX: Float? = null,
  var uiState: StateWrapper<PopupWindowUiState> = StateWrapper(),
  var originalCallback: ActionMode.Callback? = null
) {
  fun clear() {
    // Tells the wrapped callback the mode is being destroyed while actionMode is still set, and
    // drops the reference before the mode itself is finished.
    originalCallback?.onDestroyActionMode(actionMode)
    originalCallback = null
    actionMode?.finish()
    actionMode = null
    textSelection = null
    uiState.clear()
  }

  fun isShowing(): Boolean {
    return actionMode != null
  }

  fun onItemClicked(itemId: Int) {
    // When no menu state is set, the null branch at the end only logs.
    when (uiState.current) {
      PopupWindowUiState.ExistingHighlightMenu -> {
        // Ids other than share, delete and set_color are ignored here, whereas the new-highlight
        // menu throws on unknown ids.
        when (itemId) {
          R.id.share -> {
            FableReaderRedux.dispatch(ShareQuote())
            // Invalidating makes the action mode run its prepare step again, so the shown items
            // are rebuilt.
            actionMode?.invalidate()
          }
          R.id.delete -> {
            FableReaderRedux.dispatch(DeleteHighlight)
          }
          R.id.set_color -> {
            // Switches to the colour menu; the invalidate below rebuilds the items for that state.
            uiState.update(PopupWindowUiState.HighlightStyleMenu)
            actionMode?.invalidate()
          }
        }
      }
      PopupWindowUiState.HighlightStyleMenu -> {
        // Maps a colour item to its style name; any other id yields null, and nothing is
        // dispatched.
        val highlightStyle = when (itemId) {
          R.id.yellow_highlight -> "highlight-yellow"
          R.id.green_highlight -> "highlight-green"
          R.id.blue_highlight -> "highlight-blue"
          R.id.pink_highlight -> "highlight-pink"
          else -> null
        }

        highlightStyle?.let {
          FableReaderRedux.dispatch(StyleHighlight(it))
        }
      }
      PopupWindowUiState.NewHighlightMenu -> {
        // Any id not listed below reaches error(), which throws IllegalStateException.
        when (itemId) {
          R.id.highlight -> FableReaderRedux.dispatch(HighlightTextSelection)
          R.id.share -> {
            FableReaderRedux.dispatch(ShareQuote())
            actionMode?.invalidate()
          }
          R.id.personalNote -> FableReaderRedux.dispatch(ShowNoteSheet)
          R.id.selectionInfo -> {
            // Reads the selection held in FableReaderRedux.bookState, not this object's
            // textSelection field, and dispatches nothing if it is null.
            FableReaderRedux.bookState.textSelection?.let {
              FableReaderRedux.dispatch(ShowSelectionInfo(it))
            }
          }
          R.id.react -> {
            // Converts edge coordinates into origin plus size; for example, left 10, top 20, right
            // 110, bottom 50 gives RectInfo(10, 20, 100, 30). Without a selection or rect nothing
            // is dispatched, but the mode is still finished.
            textSelection?.rect?.let {
              val selectionRect = it.toSelectionRect()
              val left = selectionRect.left.toFloat()
              val top = selectionRect.top.toFloat()
              val bottom = selectionRect.bottom.toFloat()
              val right = selectionRect.right.toFloat()
              FableReaderRedux.dispatch(
                ShowReactionsMenu(
                  selectionRect = RectInfo(
                    x = left,
                    y = top,
                    width = right - left,
                    height = bottom - top
                  ),
                  intersectingAnnotations = textSelection?.intersectingAnnotations ?: emptyList()
                )
              )
            }
            actionMode?.finish() // We cancel the PopupMenu here since ReactionsMenu is controlled by Redux
          }
          else -> error("no other item is valid")
        }
      }
      PopupWindowUiState.ExistingNoteMenu -> {
        when (itemId) {
          R.id.edit_note -> {
            FableReaderRedux.dispatch(ShowNoteSheet)
            // Closes the popup and resets its state once the note sheet has been requested.
            clear()
          }
          R.id.delete -> FableReaderRedux.dispatch(DeleteHighlight)
        }
      }
      PopupWindowUiState.ReactionsMenu -> {
        // Sends the reaction's string value; an unlisted id throws IllegalStateException before
        // any dispatch.
        val reactionKey = when (itemId) {
          R.id.thumbs_up -> ReactionKey.ThumbsUp.value
          R.id.laugh -> ReactionKey.Laugh.value
          R.id.scream -> ReactionKey.Scream.value
          R.id.think -> ReactionKey.Think.value
          R.id.cry -> ReactionKey.Cry.value
          R.id.heart -> ReactionKey.Heart.value
          else -> error("reaction unknown")
        }
        FableReaderRedux.dispatch(
          CreateAnnotationReaction(quickReaction = reactionKey)
        )
        Timber.d("$reactionKey selected")
      }
      null -> {
        Timber.d("PopupWindowUiState was null")
      }
    }
  }
}
