@file:JvmName("AnnotationResponseKt")

package co.lanvizo.data.annotations

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * This module defines the polymorphic serialization for annotations, handling different subclasses such as
 * [ReactionResponse] and [HighlightResponse]. Any other type is deserialized as [UnknownAnnotationResponse].
 */
val annotationsSubtypesModule: SerializersModule = SerializersModule {
    polymorphic(AnnotationResponse::class) {
        subclass(ReactionResponse::class, ReactionResponse.serializer())
        subclass(HighlightResponse::class, HighlightResponse.serializer())
        // Used when the class discriminator names no registered subclass. Unrecognised annotation
        // types then decode as UnknownAnnotationResponse instead of failing.
        defaultDeserializer {
            UnknownAnnotationResponse.serializer()
        }
    }
}
