/*
 * Holds the immutable UI state of a reactions bottom sheet, starting as loading with empty text,
 * default book settings and no responses.
 */
package co.lanvizo.fablereader

import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.data.annotations.ParticipantResponse

/**
 * Every field has a default, so ReactionsBottomSheetState() is the initial state; since all fields
 * are val, changes are made through copy.
 */
public data class ReactionsBottomSheetState(
  public val isLoading: Boolean = true,
  public val title: String = "",
  public val reactionText: String = "",
  public val bookSettings: BookSettings = BookSettings(),
  public val participantResponses: List<ParticipantResponse> = emptyList(),
  public val showMenuIndex: Int? = null,
  public val currentUserId: String = "",
)
