package co.lanvizo.fable.ui.main.folio

import co.lanvizo.core.AppState
import co.lanvizo.data.FolioBook

/**
 * Null when folios holds no entry for id, which differs from an empty list.
 */
fun AppState.getFolioBooks(id: String): List<FolioBook>? = folios.folioBooks[id]
