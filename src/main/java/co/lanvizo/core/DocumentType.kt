/*
 * Lists three document kinds: discussion prompt, highlight and message.
 */
package co.lanvizo.core

enum class DocumentType {
    DISCUSSION_PROMPT,
    HIGHLIGHT,
    MESSAGE
}
