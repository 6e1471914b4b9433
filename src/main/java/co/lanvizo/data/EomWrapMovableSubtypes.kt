/*
 * Registers the sticker and text subtypes of EomWrapMovable so kotlinx serialization can encode
 * and decode either one.
 */
package co.lanvizo.data

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

object EomWrapMovableSubtypes {
    val subtypesModule: SerializersModule = SerializersModule {
        polymorphic(EomWrapMovable::class) {
            subclass(EomWrapMovable.EomWrapSticker.serializer())
            subclass(EomWrapMovable.EomWrapText.serializer())
            // Input whose type discriminator matches neither registered subclass decodes as a
            // sticker instead of failing.
            defaultDeserializer { EomWrapMovable.EomWrapSticker.serializer() }
        }
    }
}
