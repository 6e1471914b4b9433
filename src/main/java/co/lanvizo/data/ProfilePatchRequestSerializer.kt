/*
 * Converts ProfilePatchRequest values to and from a structured format by hand, one string property
 * per element. The Property objects give each element its serial name, its index and a nullable
 * string serializer. Deserialize and serialize both go through them, and both use the single
 * shared descriptor. The element order in that descriptor must match the indices of the Property
 * objects, because decoders report elements by their position in the descriptor.
 */
package co.lanvizo.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Custom serializer that encodes only non-null properties.
 */
class ProfilePatchRequestSerializer : KSerializer<ProfilePatchRequest> {
    /**
     * The number passed here is the element's position in the descriptor below, running 0 to 14.
     * It must equal the order of the element calls, or decoded values would land in the wrong
     * field.
     */
    object Id : Property<String?>("id", 0, String.serializer().nullable)
    object Pic : Property<String?>("pic", 1, String.serializer().nullable)
    object Username : Property<String?>("username", 2, String.serializer().nullable)
    object Pronouns : Property<String?>("pronouns", 3, String.serializer().nullable)
    object DisplayName : Property<String?>("display_name", 4, String.serializer().nullable)
    object Website : Property<String?>("website", 5, String.serializer().nullable)
    object Bio : Property<String?>("bio", 6, String.serializer().nullable)
    object Email : Property<String?>("email", 7, String.serializer().nullable)
    object Instagram : Property<String?>("instagram_url", 8, String.serializer().nullable)
    object TikTok : Property<String?>("tiktok_url", 9, String.serializer().nullable)
    object Goodreads : Property<String?>("goodreads_url", 10, String.serializer().nullable)
    object LinkedIn : Property<String?>("linkedin_url", 11, String.serializer().nullable)
    object Twitter : Property<String?>("twitter_url", 12, String.serializer().nullable)
    object YouTube : Property<String?>("youtube_url", 13, String.serializer().nullable)
    object Birthday : Property<String?>("birthday", 14, String.serializer().nullable)

    /**
     * Built once per serializer instance and shared by every encode and decode call. It lists the
     * fifteen elements in the same order as their Property indices.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("ProfilePatchRequest") {
            /**
             * Every element is marked optional, because serialize may leave any of them out.
             */
            element(Id.serialName, Id.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Pic.serialName, Pic.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Username.serialName, Username.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Pronouns.serialName, Pronouns.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(DisplayName.serialName, DisplayName.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Website.serialName, Website.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Bio.serialName, Bio.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Email.serialName, Email.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Instagram.serialName, Instagram.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(TikTok.serialName, TikTok.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Goodreads.serialName, Goodreads.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(LinkedIn.serialName, LinkedIn.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Twitter.serialName, Twitter.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(YouTube.serialName, YouTube.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
            element(Birthday.serialName, Birthday.serialName.serialDescriptor(PrimitiveKind.STRING), isOptional = true)
        }

    /**
     * Reads elements in whatever order the input gives and applies each one to an immutable
     * request.
     */
    override fun deserialize(decoder: Decoder): ProfilePatchRequest {
        val composite = decoder.beginStructure(descriptor)
        // Starts from the no-argument request, so any key missing from the input keeps that
        // constructor's default.
        var request = ProfilePatchRequest()
        while (true) {
            // decodeElementIndex returns a descriptor position, which is matched against the
            // Property indices. For example, a JSON key "bio" maps to 6, so that value goes into
            // the bio field.
            when (val index = composite.decodeElementIndex(descriptor)) {
                // Each branch swaps in a copy with one field replaced. If a key appears twice, the
                // later value wins. An explicit null in the input sets the field to null, since
                // the element serializers are nullable.
                Id.index -> request = request.copy(id = composite.decodeNullableSerializableElement(descriptor, index, Id.serializer))
                Pic.index -> request = request.copy(pic = composite.decodeNullableSerializableElement(descriptor, index, Pic.serializer))
                Username.index -> request = request.copy(username = composite.decodeNullableSerializableElement(descriptor, index, Username.serializer))
                Pronouns.index -> request = request.copy(pronouns = composite.decodeNullableSerializableElement(descriptor, index, Pronouns.serializer))
                DisplayName.index -> request = request.copy(display_name = composite.decodeNullableSerializableElement(descriptor, index, DisplayName.serializer))
                Website.index -> request = request.copy(website = composite.decodeNullableSerializableElement(descriptor, index, Website.serializer))
                Bio.index -> request = request.copy(bio = composite.decodeNullableSerializableElement(descriptor, index, Bio.serializer))
                Email.index -> request = request.copy(email = composite.decodeNullableSerializableElement(descriptor, index, Email.serializer))
                Instagram.index -> request = request.copy(instagram_url = composite.decodeNullableSerializableElement(descriptor, index, Instagram.serializer))
                TikTok.index -> request = request.copy(tiktok_url = composite.decodeNullableSerializableElement(descriptor, index, TikTok.serializer))
                Goodreads.index -> request = request.copy(goodreads_url = composite.decodeNullableSerializableElement(descriptor, index, Goodreads.serializer))
                LinkedIn.index -> request = request.copy(linkedin_url = composite.decodeNullableSerializableElement(descriptor, index, LinkedIn.serializer))
                Twitter.index -> request = request.copy(twitter_url = composite.decodeNullableSerializableElement(descriptor, index, Twitter.serializer))
                YouTube.index -> request = request.copy(youtube_url = composite.decodeNullableSerializableElement(descriptor, index, YouTube.serializer))
                Birthday.index -> request = request.copy(birthday = composite.decodeNullableSerializableElement(descriptor, index, Birthday.serializer))
                // DECODE_DONE marks the end of the structure and leaves the loop. Any index
                // outside 0 to 14, other than this one, throws through error().
                CompositeDecoder.DECODE_DONE -> break
                else -> error("Unexpected index: $index")
            }
        }
        // Closes the structure. This runs only after DECODE_DONE, because the unexpected-index
        // branch throws first.
        composite.endStructure(descriptor)
        return request
    }

    /**
     * Writes only the properties that are not null. A null field produces no element at all,
     * rather than an explicit null.
     */
    override fun serialize(encoder: Encoder, value: ProfilePatchRequest) {
        val composite = encoder.beginStructure(descriptor)
        // Elements are written in index order. For example, a request with only username = "ann"
        // and birthday = "x" encodes as {"username":"ann","birthday":"x"} in JSON, and every other
        // key is absent.
        value.id?.let { composite.encodeStringElement(descriptor, Id.index, it) }
        value.pic?.let { composite.encodeStringElement(descriptor, Pic.index, it) }
        value.username?.let { composite.encodeStringElement(descriptor, Username.index, it) }
        value.pronouns?.let { composite.encodeStringElement(descriptor, Pronouns.index, it) }
        value.display_name?.let { composite.encodeStringElement(descriptor, DisplayName.index, it) }
        value.website?.let { composite.encodeStringElement(descriptor, Website.index, it) }
        value.bio?.let { composite.encodeStringElement(descriptor, Bio.index, it) }
        value.email?.let { composite.encodeStringElement(descriptor, Email.index, it) }
        value.instagram_url?.let { composite.encodeStringElement(descriptor, Instagram.index, it) }
        value.tiktok_url?.let { composite.encodeStringElement(descriptor, TikTok.index, it) }
        value.goodreads_url?.let { composite.encodeStringElement(descriptor, Goodreads.index, it) }
        value.linkedin_url?.let { composite.encodeStringElement(descriptor, LinkedIn.index, it) }
        value.twitter_url?.let { composite.encodeStringElement(descriptor, Twitter.index, it) }
        value.youtube_url?.let { composite.encodeStringElement(descriptor, YouTube.index, it) }
        value.birthday?.let { composite.encodeStringElement(descriptor, Birthday.index, it) }
        // Must follow every element write so the format can close the object, even when all
        // fifteen properties are null and the result is an empty structure.
        composite.endStructure(descriptor)
    }
}
