/*
 * Reducer helpers and middleware hooks that keep the reader's highlight state in step with server
 * results. AppState.reader.highlights holds three maps: synced (server copies), unsynced (pending
 * local changes) and merged (the view built from the other two). processGetHighlights and
 * processSyncedHighlightResult update synced and unsynced, then call mergeHighlights, so merged
 * must be rebuilt after any change to either map. The middle extensions send actions to an
 * optional FableMiddleware or dispatch reader actions, and do nothing on the middleware when it is
 * null.
 */
package co.lanvizo.redux

import co.lanvizo.core.AppState
import co.lanvizo.core.ReaderHighlight
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.core.SyncType
import co.lanvizo.core.SyncedReaderHighlight
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.core.toConcrete
import co.lanvizo.core.toSyncedReaderHighlight
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.Highlight

fun processGetHighlights(
    state: AppState,
    highlights: FableResult<List<Highlight>>
): AppState {
    val syncedHighlights = state.reader.highlights.synced.toMutableMap()
    // A failed result gives an empty list, so the synced map stays as it was. A highlight whose
    // deleted flag is null is neither added nor removed.
    highlights.getOrDefault(emptyList()).forEach { h ->
        if (h.deleted == false) {
            // Keyed by id, so a later entry with the same id in the list replaces an earlier one.
            syncedHighlights[h.id] = h.toSyncedReaderHighlight()
        } else if (h.deleted == true) {
            syncedHighlights.remove(h.id)
        }
    }

    // The unsynced map is only read here, and the copy below leaves
    // state.reader.highlights.unsynced as it was.
    val unsyncedHighlights = state.reader.highlights.unsynced.toMutableMap()

    val concreteHighlights = mergeHighlights(
        syncedHighlights.values.toList(),
        unsyncedHighlights.values.toList()
    )

    return state.copy(
        reader = state.reader.copy(
            highlights = state.reader.highlights.copy(
                synced = syncedHighlights,
                merged = concreteHighlights
            )
        )
    )
}

/**
 * Applies each pending, non-deleted unsynced change in list order to the non-deleted synced
 * highlights. Create appends, Delete drops every entry with that id, and Update drops them and
 * appends the new one. The result is keyed by id, with indexId renumbered from zero.
 */
fun mergeHighlights(
    synced: List<SyncedReaderHighlight>,
    unsynced: List<UnsyncedReaderHighlight>
): Map<String, ReaderHighlightImpl> {
    val highlightMap = mutableMapOf<String, ReaderHighlightImpl>()

    // For example, three non-deleted synced highlights get indexId 0, 1 and 2.
    val concreteHighlights: MutableList<ReaderHighlight> = synced
        .filter { !it.deleted }
        .mapIndexed { index, syncedReaderHighlight ->
            syncedReaderHighlight.copy(
                indexId = index
            )
        }.toMutableList()

    unsynced
        .filter { !it.deleted }
        .forEachIndexed { index, unsyncedReaderHighlight ->
            val unsyncedReaderHighlights: MutableList<UnsyncedReaderHighlight> =
                mutableListOf(
                    unsyncedReaderHighlight
                        .copy(
                            indexId = concreteHighlights.size + index
                        )
                )

            if (unsyncedReaderHighlight.syncType == SyncType.Create && unsyncedReaderHighlight.clubBookId != null) {
                unsyncedReaderHighlights.add(
                    unsyncedReaderHighlight.copy(
                        indexId = concreteHighlights.size + index + 1,
                        // we make the duplicate unsynced one not appear in the club
                        clubBookId = null
                    )
                )
            }

            unsyncedReaderHighlights.forEach { unsyncedReaderHighlight ->
                when (unsyncedReaderHighlight.syncType) {
                    SyncType.Create -> {
                        concreteHighlights.add(unsyncedReaderHighlight)
                    }

                    SyncType.Delete -> {
                        // removeIf drops every match, including Create entries added earlier in
                        // this loop for the same id.
                        concreteHighlights.removeIf {
                            it.id == unsyncedReaderHighlight.id
                        }
                    }

                    SyncType.Update -> {
                        concreteHighlights.removeIf {
                            it.id == unsyncedReaderHighlight.id
                        }

                        concreteHighlights.add(unsyncedReaderHighlight)
                    }

                    else -> {}
                }
            }
        }

    // mutableMapOf keeps insertion order. Writing an existing id again replaces the value but
    // keeps its first position.
    concreteHighlights.forEach { highlight -> highlightMap[highlight.id] = highlight.toConcrete() }

    // Renumbers indexId in iteration order. Putting a value under a key that already exists is not
    // a structural change, so the loop can write into the map it iterates.
    return highlightMap.toMutableMap().also {
        var index = 0
        it.forEach { (id, h) ->
            it[id] = h.copy(indexId = index)
            index++
        }
    }
}

/**
 * A highlight with a cfi is always valid. Otherwise the offsets must span the content exactly and
 * the content must be non-empty. For example, start 10, end 15 and "hello" is valid. Missing
 * content counts as length 0, so it is invalid.
 */
fun UnsyncedReaderHighlight.validate(): Boolean {
    var valid = true
    if (cfi == null) {
        val start = (startOffset ?: 0)
        val end = (endOffset ?: 0)
        val contentLength = (content?.length ?: 0)

        if (end - start != contentLength || contentLength == 0) {
            valid = false
        }
    }

    return valid
}

/**
 * Folds a single sync response into state. The branch follows the syncType of the unsynced
 * highlight that was sent, and no original is handled like Create.
 */
fun AppState.processSyncedHighlightResult(
    highlightResult: FableResult<Highlight>,
    originalUnsyncedHighlight: UnsyncedReaderHighlight? = null
): AppState {
    if (highlightResult.isSuccess) {
        val highlight = highlightResult.getOrThrow()
        val syncedHighlights = reader.highlights.synced.toMutableMap()
        val unsyncedHighlights = reader.highlights.unsynced.toMutableMap()
        // The unsynced map is keyed by this id, which can differ from the server's highlight.id.
        val originalId = originalUnsyncedHighlight?.id // the original unsynced id
        val originalSyncType = originalUnsyncedHighlight?.syncType
        when (originalSyncType) {
            SyncType.Create, null -> {
                syncedHighlights[highlight.id] = highlight.toSyncedReaderHighlight()
                // The server's group record is stored in the synced map under the group's own id.
                highlight.grouped_highlight?.let { syncedHighlight ->
                    syncedHighlights[syncedHighlight.id] =
                        syncedHighlight.toSyncedReaderHighlight()
                }
                originalId?.let { unsyncedHighlights.remove(it) }
            }

            SyncType.Update -> {
                syncedHighlights[highlight.id] = highlight.toSyncedReaderHighlight()
                originalId?.let { unsyncedHighlights.remove(it) }
            }

            SyncType.Delete -> {
                // Delete removes from both maps by the original id, and uses nothing from the
                // returned highlight.
                originalId?.let {
                    syncedHighlights.remove(originalId)
                    unsyncedHighlights.remove(originalId)
                }
            }
        }

        // a grouped highlight with no highlights left is removed
        highlight.grouped_highlight?.let {
            if (it.highlight_count == 0) {
                syncedHighlights.remove(it.id)
            }
        }

        val mergedHighlights =
            mergeHighlights(syncedHighlights.values.toList(), unsyncedHighlights.values.toList())

        // The group is appended to the club book's existing list rather than replacing an entry.
        // Its chapter is shifted down by one, so chapter 5 is stored as 4.
        val highlightGroup = highlight.grouped_highlight
        if (highlightGroup != null) {
            val highlights: MutableList<GroupedHighlight> = mutableListOf()
            highlights +=
                clubs.groupedHighlightsByClubBook[highlightGroup.club_book_id].orEmpty()

            highlights += highlightGroup.copy(
                chapter = highlightGroup.chapter?.minus(1)
            )

            return copy(
                reader = reader.copy(
                    highlights = reader.highlights.copy(
                        unsynced = unsyncedHighlights,
                        synced = syncedHighlights,
                        merged = mergedHighlights
                    )
                ),
                clubs = clubs.copy(
                    groupedHighlightsByClubBook = clubs.groupedHighlightsByClubBook.plus(
                        highlightGroup.club_book_id!! to highlights
                    )
                )
            )
        }

        return copy(
            reader = reader.copy(
                highlights = reader.highlights.copy(
                    unsynced = unsyncedHighlights,
                    synced = syncedHighlights,
                    merged = mergedHighlights
                )
            )
        )
    } else {
        // On failure the maps stay unchanged, and only the merged view is rebuilt.
        val unsyncedHighlights = reader.highlights.unsynced
        // A failure keeps both maps and still recomputes merged from them.
        val syncedHighlights = reader.highlights.synced
        val mergedHighlights =
            mergeHighlights(syncedHighlights.values.toList(), unsyncedHighlights.values.toList())

        return copy(
            reader = reader.copy(
                highlights = reader.highlights.copy(
                    unsynced = unsyncedHighlights,
                    synced = syncedHighlights,
                    merged = mergedHighlights
                )
            )
        )
    }
}

/**
 * cfi must be set, because the !! throws otherwise. The colours are fixed for every annotation.
 */
fun GroupedHighlight.toAnnotation(): Annotation {
    return co.lanvizo.core.reader.data.Highlight(
        id = id,
        cfi = cfi!!,
        content = text,
        backgroundColor = "#161015",
        underlineColor = "",
        textColor = "#064C37"
    )
}

fun FableLegacyReaderAction.Highlights.SyncHighlight.middle(middleware: FableMiddleware?) {
    middleware?.syncHighlight(bookId, unsyncedReaderHighlight)
}

fun FableAction.AnnotationAction.SyncAnnotation.middle(middleware: FableMiddleware?) {
    middleware?.syncAnnotation(unsyncedAnnotation)
}

fun FableLegacyReaderAction.Highlights.SyncHighlightResult.middle(middleware: FableMiddleware?) {
    // A failure without a message shows nothing. A success dispatches SetAnnotations to the reader
    // store.
    if (highlight.isFailure) {
        highlight.error?.message?.let {
            middleware?.showToast(it)
        }
    } else {
        FableReaderRedux.safeDispatch(FableReaderAction.SetAnnotations)
    }
}

fun FableLegacyReaderAction.Highlights.DiscussHighlight.middle(middleware: FableMiddleware?) {
    middleware?.discussHighlight(clubId, bookId, unsyncedReaderHighlight)
}

fun FableLegacyReaderAction.Highlights.DiscussHighlightResult.middle(middleware: FableMiddleware?) {
    // Only a success that carries a grouped highlight sends CreateAnnotation. The two lambdas are
    // its success and failure callbacks.
    if (highlight.isSuccess) {
        highlight.value?.grouped_highlight?.let {
            // Catches exceptions from building the annotation, such as a null cfi, as well as from
            // dispatch.
            try {
                FableReaderRedux.safeDispatch(
                    FableReaderAction.SendMessage(
                        ReaderMessage.CreateAnnotation(
                            it.toAnnotation()
                        ), {
                            middleware?.showToast("Created annotation")
                        }, { _, code ->
                            middleware?.showToast("Failed to create annotation")
                        }
                    )
                )
            } catch (e: Exception) {
                middleware?.showToast("Failed to dispatch action")
            }
        }
    }
}
