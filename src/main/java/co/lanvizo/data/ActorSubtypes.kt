/*
 * Registers the Actor subclasses with kotlinx polymorphic serialization, so a Json built with this
 * module can decode each known subtype.
 */
package co.lanvizo.data

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object ActorSubtypes {
    val subtypesModule = SerializersModule {
        polymorphic(Actor::class) {
            subclass(Actor.PersonActor::class, Actor.PersonActor.serializer())
            subclass(Actor.SystemActor::class, Actor.SystemActor.serializer())
            subclass(Actor.UnknownActor::class, Actor.UnknownActor.serializer())
            // An unknown or absent type discriminator decodes as UnknownActor instead of failing.
            defaultDeserializer { Actor.UnknownActor.serializer() }
        }
    }
}
