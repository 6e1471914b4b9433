/*
 * Registers PollData's subclasses so a format built with this module can decode polymorphic polls.
 */
package co.lanvizo.data

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

object PollDataSubtypes {
    val subtypesModule = SerializersModule {
        polymorphic(PollData::class) {
            subclass(PollData.TextPoll.serializer())
            subclass(PollData.BookPoll.serializer())
            subclass(PollData.UnknownPoll.serializer())
            // Any unrecognized or absent type discriminator decodes as UnknownPoll instead of
            // failing.
            defaultDeserializer { PollData.UnknownPoll.serializer() }
        }
    }
}
