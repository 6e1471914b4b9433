/*
 * Events a quote attachment can emit; only a share click is defined.
 */
package co.lanvizo.core.chatmessage.attachments

sealed interface QuoteAttachmentEvent {
    object OnShareClick : QuoteAttachmentEvent
}
