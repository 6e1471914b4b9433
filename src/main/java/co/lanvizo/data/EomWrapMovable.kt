/*
 * Models movable sticker and text items, each with a scale, a position and a rotation. The sealed
 * interface lets kotlinx.serialization tell them apart by the names "sticker" and "text".
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed interface EomWrapMovable : Identifiable, java.io.Serializable {
    override val id: String
    val scale: Float
    val xPos: Float
    val yPos: Float
    val rotation: Float

    /**
     * Scale and position default to the private default_* parameters (2, 0, 0). Rotation defaults
     * to a random value from -15 up to 15, not including 15; for example, nextFloat 0.5 gives 0.
     */
    @Serializable
    @SerialName("sticker")
    data class EomWrapSticker(
        val url: String,
        private val default_scale: Float = 2f,
        private val default_x_position: Float = 0f,
        private val default_y_position: Float = 0f,

        override val scale: Float = default_scale,
        override val xPos: Float = default_x_position,
        override val yPos: Float = default_y_position,
        override val rotation: Float = Random.nextFloat() * 30 - 15,
    ): Identifiable, java.io.Serializable, EomWrapMovable {
        /**
         * The id is the url itself, so two stickers with the same url share one id.
         */
        override val id: String get() = url
    }

    /**
     * Unless an id is passed in, each text item gets a new random UUID as its id.
     */
    @Serializable
    @SerialName("text")
    data class EomWrapText(
        override val id: String = UUID.randomUUID().toString(),
        val text: String,
        val fontFamily: String,
        private val default_scale: Float = 2f,
        private val default_x_position: Float = 0f,
        private val default_y_position: Float = 0f,

        override val scale: Float = default_scale,
        override val xPos: Float = default_x_position,
        override val yPos: Float = default_y_position,
        override val rotation: Float = Random.nextFloat() * 30 - 15,
    ): Identifiable, java.io.Serializable, EomWrapMovable
}
