package co.lanvizo.core.chatmessage.attachments

object QuoteAttachment {
    const val QUOTE_TEXT_LIMIT = 325
    /**
     * One less than the limit, so a single ellipsis character still fits: 324 + 1 = 325.
     */
    const val QUOTE_TEXT_LIMIT_WITH_ELLIPSIS = 324
}
