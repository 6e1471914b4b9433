package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject : Identifiable, java.io.Serializable {

    @Serializable
    @SerialName("Collection")
    data class ActivityCollection(
        override val name: String = "",
        val items: List<ActivityObject>,
        val background_color: String? = null,
    ) : ActivityObject(), Identifiable {

        /**
         * Id ignores name; collections with equal items and color share an id, e.g. empty and null
         * give "[]::null".
         */
        override val id: String
            get() = items.toString() + "::" + background_color
    }

}
