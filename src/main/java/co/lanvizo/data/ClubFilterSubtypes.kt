/*
 * Registers the concrete ClubFilter subtypes in a kotlinx serialization module so that filters can
 * be encoded and decoded polymorphically.
 */
package co.lanvizo.data

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object ClubFilterSubtypes {
    @Suppress("OPT_IN_USAGE")
    val subtypesModule = SerializersModule {
        polymorphic(ClubFilter::class) {
            subclass(ClubFilter.SortFilter::class, ClubFilter.SortFilter.serializer())
            subclass(ClubFilter.BooleanFilter::class, ClubFilter.BooleanFilter.serializer())
            subclass(ClubFilter.GenresFilter::class, ClubFilter.GenresFilter.serializer())
            subclass(ClubFilter.LanguagesFilter::class, ClubFilter.LanguagesFilter.serializer())
            // UnknownFilter is also registered under its own name, so it can be encoded like the
            // other subtypes.
            subclass(ClubFilter.UnknownFilter::class, ClubFilter.UnknownFilter.serializer())
            // Any unrecognised filter type is decoded as UnknownFilter
            defaultDeserializer { ClubFilter.UnknownFilter.serializer() }
        }
    }
}
