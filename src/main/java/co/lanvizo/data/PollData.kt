/*
 * Models polls decoded with kotlinx.serialization as a sealed hierarchy, where a class
 * discriminator in the input picks the book, text or unknown subtype by serial name. Each subtype
 * shares the same header fields, and the book and text subtypes also carry a data object holding
 * both the offered choices and their results. The nested value classes also implement
 * java.io.Serializable, so whole polls can go through Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, decoding reads the discriminator and builds only the subclass
 * whose serial name matches it.
 */
@Serializable
sealed class PollData : java.io.Serializable {

    /**
     * This serial name equals BOOK_CHOICE below, so changing either one alone leaves the two out
     * of step.
     */
    @SerialName("multipleBookChoice")
    @Serializable
    data class BookPoll(
        val id: String,
        val question: String,
        val user_has_voted: Boolean,
        val is_closed: Boolean,
        val expiration_at: String,
        val theme: String,
        val data: BookPollData
    ) : PollData(), java.io.Serializable

    @SerialName("multipleTextChoice")
    @Serializable
    data class TextPoll(
        val id: String,
        val question: String,
        val user_has_voted: Boolean,
        val is_closed: Boolean,
        val expiration_at: String,
        val theme: String,
        val data: TextPollData
    ) : PollData(), java.io.Serializable

    /**
     * With no SerialName, its serial name is the fully qualified class name, and it carries no
     * data field.
     */
    @Serializable
    data class UnknownPoll(
        val id: String,
        val question: String,
        val user_has_voted: Boolean,
        val is_closed: Boolean,
        val expiration_at: String,
        val theme: String
    ) : PollData(), java.io.Serializable

    @Serializable
    data class BookChoice(
        val id: String,
        val author: String,
        val title: String,
        val cover_image: String
    ) : java.io.Serializable

    @Serializable
    data class BookChoiceResult(
        val id: String,
        val title: String,
        val author: String,
        val cover_image: String,
        val percentage: Int,
        val selected: Boolean
    ) : java.io.Serializable

    @Serializable
    data class BookPollData(
        val books: List<BookChoice>,
        val results: List<BookChoiceResult>
    ) : java.io.Serializable

    @Serializable
    data class TextChoice(
        val id: String,
        val text: String
    ) : java.io.Serializable

    @Serializable
    data class TextChoiceResult(
        val id: String,
        val text: String,
        val percentage: Int,
        val selected: Boolean
    ) : java.io.Serializable

    @Serializable
    data class TextPollData(
        val choices: List<TextChoice>,
        val results: List<TextChoiceResult>
    ) : java.io.Serializable

    /**
     * Author and cover_image default to null when absent, and percentage is a Float, unlike the
     * Int in the result classes.
     */
    @Serializable
    data class GenericPollOption(
        val id: String,
        val text: String,
        val author: String? = null,
        val cover_image: String? = null,
        val percentage: Float,
        val selected: Boolean
    )

    /**
     * BOOK_CHOICE and TEXT_CHOICE hold the same strings as the two subclass serial names.
     */
    companion object {
        const val NEXT_BOOK = "next_book"
        const val BOOK_CHOICE = "multipleBookChoice"
        const val TEXT_CHOICE = "multipleTextChoice"
        const val IMAGE = "image"
        const val PLAIN_TEXT = "plain_text"
        const val TYPE_CHOICE = "type_choice"
    }
}
