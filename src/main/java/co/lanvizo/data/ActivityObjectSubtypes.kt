/*
 * Builds a kotlinx.serialization module that maps the abstract ActivityObject to its concrete
 * subtypes, so a format configured with this module can encode and decode an ActivityObject
 * property by its type discriminator and still decode type names it does not know.
 */
package co.lanvizo.data

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

object ActivityObjectSubtypes {
    val subtypesModule: SerializersModule = SerializersModule {
        // Each subtype is registered with its own generated serializer; a subtype left out of this
        // list cannot be encoded as an ActivityObject, and its name, when decoded, falls through
        // to the default below.
        polymorphic(ActivityObject::class) {
            subclass(ActivityObject.ActivityAnnouncement::class, ActivityObject.ActivityAnnouncement.serializer())
            subclass(ActivityObject.ActivityHFAnnouncement::class, ActivityObject.ActivityHFAnnouncement.serializer())
            subclass(ActivityObject.ActivityBook::class, ActivityObject.ActivityBook.serializer())
            subclass(ActivityObject.ActivityBookList::class, ActivityObject.ActivityBookList.serializer())
            subclass(ActivityObject.ActivityBookReview::class, ActivityObject.ActivityBookReview.serializer())
            subclass(ActivityObject.ActivityClub::class, ActivityObject.ActivityClub.serializer())
            subclass(ActivityObject.ActivityClubBook::class, ActivityObject.ActivityClubBook.serializer())
            subclass(ActivityObject.ActivityCollection::class, ActivityObject.ActivityCollection.serializer())
            subclass(ActivityObject.ActivityEditorialPost::class, ActivityObject.ActivityEditorialPost.serializer())
            subclass(ActivityObject.ActivityGroup::class, ActivityObject.ActivityGroup.serializer())
            subclass(ActivityObject.ActivityHighlight::class, ActivityObject.ActivityHighlight.serializer())
            subclass(ActivityObject.ActivityReaction::class, ActivityObject.ActivityReaction.serializer())
            subclass(ActivityObject.ActivityNote::class, ActivityObject.ActivityNote.serializer())
            subclass(ActivityObject.ActivityPerson::class, ActivityObject.ActivityPerson.serializer())
            subclass(ActivityObject.ActivityPoll::class, ActivityObject.ActivityPoll.serializer())
            // ActivityUnknown is also registered by name, so it can be written back out.
            subclass(ActivityObject.ActivityUnknown::class, ActivityObject.ActivityUnknown.serializer())
            subclass(ActivityObject.ActivityUserCollection::class, ActivityObject.ActivityUserCollection.serializer())
            subclass(ActivityObject.ActivityUserPost::class, ActivityObject.ActivityUserPost.serializer())
            subclass(ActivityObject.ActivityReadingProgressLog::class, ActivityObject.ActivityReadingProgressLog.serializer())
            // A discriminator that matches none of the names registered above, such as a newer
            // type, is decoded with the ActivityUnknown serializer instead of failing.
            defaultDeserializer { ActivityObject.ActivityUnknown.serializer() }
        }
    }
}
