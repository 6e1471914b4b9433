/*
 * Milestone payload for kotlinx serialization that is also Java-serializable; only the end-chapter
 * id is mutable.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class MilestoneRequest (
        val end_chapter: Chapter? = null,
        val id: String? = null,
        val type: String? = null,
        val note: String? = null,
        val date: String? = null,
        var end_chapter_id: String? = null,
    ) : java.io.Serializable {

        /**
         * An explicit end_chapter_id wins; if it is null, this falls back to the milestone's
         * end_chapter id, which may itself be null.
         */
        constructor(milestone: Milestone, end_chapter_id: String?) :
            this( milestone.end_chapter, milestone.id, milestone.type, milestone.note, milestone.date, end_chapter_id ?: milestone.end_chapter?.id )

    }
