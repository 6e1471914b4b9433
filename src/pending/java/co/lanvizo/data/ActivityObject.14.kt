package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Polymorphic
sealed class ActivityObject(): Identifiable, java.io.Serializable {
    /**
     * A person missing a name decodes with an empty string.
     */
    abstract val name: String

    /**
     * Polymorphic data tags this subtype as "Person", not by class name; renaming the class is
     * wire-safe.
     */
    @Serializable
    @SerialName("Person")
    data class ActivityPerson(
        override val id: String,
        override val name: String = "",
        val display_name: String? = null,
        val pic: String? = null
    ) : ActivityObject()

}
