/*
 * Turns stored reader highlights and server annotation responses into the reader's Annotation
 * models, and picks their colors from the club context, any note, and night mode. _getAnnotations
 * gathers personal highlights, club highlights, discussion prompts and personal notes from
 * AnnotationUtils and chooses which of them to show from the book settings. getAnnotations feeds
 * it the current Redux book state and the merged club annotations read from the database.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.common.Common
import co.lanvizo.core.AppState
import co.lanvizo.core.ReaderHighlight
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.Reaction
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.annotations.AnnotationCommonKey
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getHighlightTextColor
import co.lanvizo.fablereader.util.AnnotationUtils
import co.lanvizo.ui.FableColors
import co.lanvizo.utils.isNotNullOrBlank
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.runBlocking

/**
 * Throws if cfi or style is null. Text color rules apply in order: a club highlight in day mode
 * uses blackSwan; in night mode, a non-blank note or a club highlight uses lightGray; everything
 * else uses getHighlightTextColor.
 */
fun ReaderHighlight.toAnnotation(
    bookSettings: BookSettings,
    isClub: Boolean = false,
): Annotation = Highlight(
    id = id,
    cfi = cfi!!,
    content = content,
    backgroundColor = style!!.toBackgroundColor(clubBookId, isClub, note),
    textColor = if (isClub && bookSettings.isNightMode.not()) FableColors.Legacy.blackSwan.toHexString()
    else if (note.isNotNullOrBlank() && bookSettings.isNightMode) FableColors.Legacy.lightGray.toHexString()
    else if (isClub && bookSettings.isNightMode) FableColors.Legacy.lightGray.toHexString()
    else getHighlightTextColor(bookSettings.isNightMode).toHexString(),
    underlineColor = underlineColor(bookSettings, clubBookId, isClub, note)
)

/**
 * The condition reduces to "clubBookId set and (note present or isClub)", which gives an empty
 * color. For example, clubBookId "c1", isClub false and note null falls through to toColorHex. A
 * result of null becomes "".
 */
fun String.toBackgroundColor(clubBookId: String?, isClub: Boolean, note: String?) =
    (if ((note != null || clubBookId == null || isClub) && clubBookId != null) null else toColorHex)
        ?: ""

/**
 * An underline is only computed for club books or non-empty notes. Otherwise, and when
 * underlineColorHex yields null, the result is "".
 */
fun underlineColor(bookSettings: BookSettings, clubBookId: String?, isClub: Boolean, note: String?) =
    (if (clubBookId != null || note.isNotNullOrEmpty()) underlineColorHex(bookSettings.isNightMode, isClub, note) else null) ?: ""

fun _getAnnotations(
    readerBookState: ReaderBookState,
    appState: AppState = Common.state,
    mergedAnnotations: List<Annotation>
): List<Annotation> {
    // All four lists are fetched before branching, even the ones the chosen branch drops.
    val clubHighlights = AnnotationUtils.getClubHighlights(
        readerBookState.clubBookId, readerBookState.bookSettings, appState
    )
    val personalHighlights = AnnotationUtils.getPersonalHighlights(
        readerBookState.bookId, readerBookState.bookSettings, appState
    )
    val discussionPrompts = AnnotationUtils.getDiscussionPrompts(
        readerBookState.clubBookId, appState
    )
    val personalNotes = AnnotationUtils.getPersonalNotes(
        readerBookState.bookId, readerBookState.bookSettings, appState
    )
    return buildList {
        // In social club mode, showReaderHighlights swaps personal highlights for club highlights
        // rather than adding them, and merged annotations are always appended. Outside that mode,
        // only personal highlights are shown.
        if (readerBookState.clubBookId != null && readerBookState.bookSettings.socialMode) {
            if (readerBookState.bookSettings.showReaderHighlights.not()) {
                addAll(personalHighlights)
            } else {
                addAll(clubHighlights)
            }
            if (readerBookState.bookSettings.showDiscussionPrompts) {
                addAll(discussionPrompts)
            }
            addAll(mergedAnnotations)
        } else {
            addAll(personalHighlights)
        }
        // Personal notes are added in every case, and always last.
        addAll(personalNotes)
    }
}

fun getAnnotations(): List<Annotation> =
    _getAnnotations(
        FableReaderRedux.bookState,
        Common.state,
        runBlocking {
            // Without a club book there is nothing to merge. runBlocking holds the calling thread
            // until the repository query returns.
            val clubBookId = FableReaderRedux.bookState.clubBookId ?: return@runBlocking emptyList()
            FableGraph.database.annotationRepository
                .getMergedAnnotationsByClubBookId(clubBookId)
                .map { it.toAnnotation() }
        })

fun AnnotationResponse.toAnnotation(): Annotation =
    when (type()) {
        // Any type other than reaction or highlight throws, which aborts the whole mapping in
        // getAnnotations.
        AnnotationCommonKey.REACTION_TYPE.key -> Reaction(
            id = id,
            cfi = cfi,
        )
        AnnotationCommonKey.HIGHLIGHT_TYPE.key -> Highlight(
            id = id,
            cfi = cfi,
            content = annotated_text,
            backgroundColor = "",
            underlineColor = "",
        )
        else -> error("Unknown annotation type")
    }
