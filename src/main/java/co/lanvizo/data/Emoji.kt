/*
 * Emoji reactions for kotlinx.serialization, each written as its emoji character.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Emoji() {
    /**
     * Serialized values are the emoji strings themselves, not the constant names such as MAD.
     */
    @SerialName("😡")
    MAD,
    @SerialName("😭")
    CRYING,
    @SerialName("😰")
    WORRY,
    @SerialName("😑")
    FRUSTRATED,
    @SerialName("🤔")
    THINKING,
    @SerialName("😮")
    SURPRISED,
    @SerialName("👍")
    THUMBS_UP,
    @SerialName("🙂")
    HAPPY,
    @SerialName("😁")
    BIG_SMILE,
    @SerialName("🤣")
    LOL,
    @SerialName("😍")
    LOVE
}
