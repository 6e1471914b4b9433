package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject : java.io.Serializable, Identifiable {

    /**
     * The SerialName "Quote", not the class name, is written as the type discriminator, so
     * renaming it stops existing payloads from decoding.
     */
    @Serializable
    @SerialName("Quote")
    data class ActivityQuote(
        override val id: String,
        override val name: String = "",
        val book: ActivityBook,
        val image: String?,
        val text: String,
        val theme: String,
        val cfi: String? = null
    ) : ActivityObject(), Identifiable {

        /**
         * Only the fields listed here carry over, so name and cfi are dropped from the Quote.
         */
        fun toQuote() = Quote(
            id = id,
            bookId = book.id,
            book = book.toFableBook(),
            text = text,
            theme = theme,
            image = image
        )
    }

    /**
     * Decoded under the discriminator "Reaction".
     */
    @Serializable
    @SerialName("Reaction")
    data class ActivityReaction(
        override val name: String = "",
        val message: ActivityNote
    ) : ActivityObject() {
        // Not serialized; a reaction takes its id from the note it reacts to.
        override val id: String
            get() = message.id
    }
}
