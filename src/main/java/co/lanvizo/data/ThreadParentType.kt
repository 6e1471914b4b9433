/*
 * Parses thread parent type strings case-insensitively into enum constants, and returns null for
 * unrecognised text.
 */
package co.lanvizo.data

enum class ThreadParentType(val text: String) {
    MESSAGE("message"),
    HIGHLIGHT("highlight"),
    DISCUSSION_PROMPT("discussion_prompt");

    companion object {
        private const val DISCUSSION_PROMPT_CAMEL_CASE = "DiscussionPrompt"

        fun from(value: String) : ThreadParentType? {
            // For example, "Highlight" matches HIGHLIGHT, while "discussionprompt" matches no text
            // value and falls through to the camel-case check below.
            var type = values().firstOrNull { it.text.equals(value, ignoreCase = true) }
            // Also accept the camel-case form "DiscussionPrompt"
            if (type == null && value.equals(DISCUSSION_PROMPT_CAMEL_CASE, ignoreCase = true)) {
                type = DISCUSSION_PROMPT
            }
            return type
        }
    }
}
