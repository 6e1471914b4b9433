/*
 * Lists stored boolean flags, most of them recording whether a prompt, modal, banner or import was
 * dismissed, seen, finished or failed, and each pairs a storage key with a default value. The keys
 * mix camelCase and snake_case spellings, and id returns the key unchanged.
 */
package co.lanvizo.core

enum class FableFlag(
    override val key: String,
    override val defaultValue: Boolean
): Flag, Identifiable {
    GOODREADS_CONTACT_IMPORT_DISMISSED_OR_FINISHED("goodReadsContactImportFinished", false),
    GOODREADS_CONTACT_IMPORT_FAILED("goodReadsContactImportFailed", false),
    GOODREADS_DATA_IMPORT_DISMISSED_OR_FINISHED("goodReadsImportFinished", false),
    NUX_CHAT_MODAL_SEEN("nux_chat_modal_seen", false),
    READING_STATS_PROFILE_BANNER_DISMISSED("reading_stats_dismissed", false),

    GOODREADS_DATA_IMPORT_SUCCESS_PROMPT_DISMISSED("goodreads_import_success_prompt_dismissed", false),
    GOODREADS_DATA_IMPORT_FAILED_PROMPT_DISMISSED("goodreads_import_failed_prompt_dismissed", false),

    READING_GOAL_PROFILE_BANNER_DISMISSED("reading_goal_dismissed", false),
    READING_GOAL_HOMEFEED_MODAL_DISMISSED("reading_goal_modal_dismissed", false),
    READING_STREAK_HOMEFEED_MODAL_DISMISSED("reading_streak_modal_dismissed", false),

    EOY_MODAL_DISMISSED("eoy_modal_dismissed", false),

    /**
     * This is the only entry whose default is true; all others default to false.
     */
    IS_FIRST_VISIT_SCOUT("is_first_visit_scout", true),
    ;

    override val id: String
        get() = key
}
