/*
 * Registers the limit-offset and cursor subclasses for polymorphic serialization, so a
 * PageDescriptor is encoded and decoded as its concrete type.
 */
package co.lanvizo.network

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object PageDescriptorSubtypes {

    val subtypesModule = SerializersModule {
        polymorphic(PageDescriptor::class) {
            subclass(LimitOffsetPageDescriptor::class, LimitOffsetPageDescriptor.serializer())
            subclass(CursorPageDescriptor::class, CursorPageDescriptor.serializer())
        }
    }
}
