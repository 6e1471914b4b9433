/*
 * Declares the legacy reader's actions: a single Start object and a sealed group of highlight
 * actions that pair each sync or discuss request with a result action. Result actions keep the
 * original unsynced highlight beside the FableResult, with an error string that defaults to null.
 */
package co.lanvizo.redux

import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.data.Highlight

sealed class FableLegacyReaderAction {
  object Start: FableLegacyReaderAction()

  sealed class Highlights: FableLegacyReaderAction() {
    data class SyncHighlight(val bookId: String, val unsyncedReaderHighlight: UnsyncedReaderHighlight): Highlights()
    data class SyncHighlightResult(
      val originalUnsyncedHighlight: UnsyncedReaderHighlight,
      val highlight: FableResult<Highlight>,
      val error: String? = null): Highlights()
    data class DiscussHighlight(
      val clubId: String,
      val bookId: String,
      val unsyncedReaderHighlight: UnsyncedReaderHighlight): Highlights()
    /**
     * Unlike SyncHighlightResult, the original unsynced highlight may be null here.
     */
    data class DiscussHighlightResult(
      val originalUnsyncedHighlight: UnsyncedReaderHighlight?,
      val highlight: FableResult<Highlight>,
      val clubId: String,
      val error: String? = null): Highlights()
  }
}
