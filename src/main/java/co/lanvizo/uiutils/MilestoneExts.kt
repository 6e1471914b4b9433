/*
 * Turns a Milestone into display data: a title chosen from an explicit title or a fallback picked
 * by its flags, an icon picked from its type string, and month and day labels. The date helpers
 * pass a non-empty date to DateUtils and otherwise return an empty string.
 */
package co.lanvizo.uiutils

import androidx.annotation.DrawableRes
import co.lanvizo.data.Milestone
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.R
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty

fun Milestone.title(isAllChapters: Boolean = false): TextResource {
    return when {
        // Branch order settles overlaps: an explicit title wins over every flag, and a milestone
        // that is both start and lobby shows the kickoff text.
        title.isNotNullOrEmpty() -> TextResource.fromText(title!!)
        isStart -> TextResource.fromStringId(R.string.milestone_title_kickoff)
        isLobby -> TextResource.fromStringId(R.string.club_lobby)
        isEndOfBook -> {
            if (isAllChapters) {
                TextResource.fromStringId(R.string.all_chapters)
            } else {
                TextResource.fromStringId(R.string.remaining_chapters)
            }
        }
        isFinish -> TextResource.fromStringId(R.string.milestones_title_reflection)
        // A chapter with no end chapter, or one with no title, gets empty text.
        isChapter -> TextResource.fromText(end_chapter?.title ?: "")
        else -> {
            TextResource.fromText("")
        }
    }
}

/**
 * Any type other than the three listed yields 0, which is never a valid drawable resource ID.
 */
@DrawableRes
fun Milestone.icon(isTvShowClub: Boolean = false) = when (type) {
    "chapter" -> if (isTvShowClub) R.drawable.ic_tv_small else R.drawable.ic_milestone_chapter
    "start" -> R.drawable.ic_milestone_start
    "finish" -> R.drawable.ic_milestone_flag
    else -> 0
}

fun Milestone.monthText() : String{
    return date?.takeIf { it.isNotNullOrEmpty() }?.let { DateUtils.getShortMonth(it) } ?: ""
}

fun Milestone.dayText() : String {
    return date?.takeIf { it.isNotNullOrEmpty() }?.let { DateUtils.getDayOfMonthString(it) } ?: ""
}
