package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import timber.log.Timber

@Serializable
@Polymorphic
sealed class ActivityObject : Identifiable, java.io.Serializable {

    /**
     * SerialName strings are the JSON type discriminators, so renaming them breaks decoding of
     * existing payloads.
     */
    @Serializable @SerialName("UserPost")
    class ActivityUserPost(
            override val id: String,
            override val name: String = "",
            private val body: String = "",
            private val source: String = "",
            private val contains_spoilers: Boolean = false,
            private val books: List<ActivityBook> = emptyList(),
            private val club: ActivityClub,
            private val url: String = "",
            private val image: String = "",
            private val image_size: ImageSize,
            private val quotes: List<ActivityQuote> = emptyList(),
            private val mentions: List<Mention> = emptyList(),
            private val categories: List<String> = emptyList(),
    ) : ActivityObject() {
        companion object {
            const val CATEGORY_EOM_WRAP = "monthly_wrapup"
            const val CATEGORY_EOM_WRAP_MONTH = "monthly_wrapup_%s"
            const val CATEGORY_EOY_WRAP_2023 = "eoy_wrap_2023"
        }
    }

    @Serializable @SerialName("UserCollection")
    data class ActivityUserCollection(
        override val name: String = "",
        val items: List<Actor>,
    ) : ActivityObject() {
        // Joined ids of all actors in the collection
        override val id: String
            get() = items.joinToString("::") { it.id }
    }

    @Serializable @SerialName("ReadingProgressLog")
    data class ActivityReadingProgressLog(
            override val id: String,
            override val name: String = "",
            val book: Book,
    ) : ActivityObject()

    @Serializable
    object ActivityUnknown : ActivityObject() {
        override val name: String = ""
        override val id: String = "null-id"

        /**
         * Runs once per process when the object is first initialized, not once for each unknown
         * item decoded.
         */
        init {
            Timber.w("Deserialized unknown ActivityObject type")
        }

        /**
         * Java deserialization would otherwise build a second instance; returning the singleton
         * keeps identity checks against ActivityUnknown working.
         */
        private fun readResolve(): Any = ActivityUnknown
    }
}
