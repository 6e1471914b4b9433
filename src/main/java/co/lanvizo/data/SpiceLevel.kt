/*
 * Lists four spice levels in declaration order; kotlinx.serialization writes each one by its
 * escaped SerialName string rather than its constant name.
 */
package co.lanvizo.data

import kotlin.enums.EnumEntries
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SpiceLevel : java.io.Serializable {
    @SerialName("\uD83D\uDC96")
    NO_SPICE,

    @SerialName("\uD83C\uDF36")
    SOME_SPICE,

    @SerialName("\uD83D\uDD25")
    SPICY,

    @SerialName("\uD83E\uDD75")
    EXTRA_SPICY;
}

/**
 * Entries keep declaration order, from NO_SPICE to EXTRA_SPICY.
 */
val spiceLevelList: EnumEntries<SpiceLevel> = SpiceLevel.entries
