/*
 * Defines the tagged message types, built on kotlinx.serialization, that are exchanged with the
 * reader. Each subclass's @SerialName becomes the class discriminator value when a ReaderMessage
 * is serialized polymorphically, so changing a name changes the wire format. Some cases are
 * singletons that carry no payload. Others are data classes whose fields reuse shared types such
 * as Annotation, RectInfo and Position.
 */
package co.lanvizo.core.reader.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ReaderMessage {
    @Serializable
    @SerialName("clearSelection")
    object ClearSelection : ReaderMessage()

    @Serializable
    @SerialName("updateConfig")
    data class UpdateConfig(
        val config: Config
    ) : ReaderMessage()

    @Serializable
    @SerialName("updateToc")
    data class UpdateToc(val toc: List<TocItem>) : ReaderMessage()

    @Serializable
    @SerialName("navigate")
    data class Navigate(
        val position: String
    ) : ReaderMessage()

    @Serializable
    @SerialName("setAnnotations")
    data class SetAnnotations(
        val annotations: List<Annotation>
    ) : ReaderMessage()

    @Serializable
    @SerialName("createAnnotation")
    data class CreateAnnotation(
        val annotation: Annotation
    ) : ReaderMessage()

    @Serializable
    @SerialName("updateAnnotation")
    data class UpdateAnnotation(
        val annotation: UpdatedAnnotationProperties
    ) : ReaderMessage()

    @Serializable
    @SerialName("removeAnnotation")
    data class RemoveAnnotation(val annotation: IdItem) : ReaderMessage()

    /**
     * When decoding, only bookInfo is required, and any omitted field takes the default shown
     * here.
     */
    @Serializable
    @SerialName("init")
    data class InitMessage(
        val bookInfo: BookInfo,
        val annotations: List<Annotation> = emptyList(),
        val config: Config = Config(),
        val initialPosition: String? = null,
        val user: ReaderUser? = null,
    ) : ReaderMessage()

    @Serializable
    @SerialName("ready")
    object Ready : ReaderMessage()

    @Serializable
    @SerialName("readingPosition")
    data class ReadingPosition(
        val cfi: String,
        val endCfi: String,
        val tocItem: TocItem?,
        val bookProgress: Float,
        val contentComplete: Boolean,
        val annotationsInView: List<Annotation> = emptyList()
    ) : ReaderMessage()

    /**
     * annotationTap carries a single annotation, while annotationImageTap carries a list of
     * annotations, each with its own rect.
     */
    @Serializable
    @SerialName("annotationTap")
    data class AnnotationTap(
        val annotation: Annotation,
        val tap: Position,
        val rect: RectInfo
    ) : ReaderMessage()

    @SerialName("annotationImageTap")
    @Serializable
    data class AnnotationImageTap(
        val annotations: List<AnnotationItem>,
        val tap: Position,
        val rect: RectInfo,
        val text: String
    ) : ReaderMessage()

    @Serializable
    @SerialName("textSelection")
    data class TextSelection(
        val cfi: String,
        val rect: RectInfo,
        val selectedText: String,
        val intersectingAnnotations: List<Annotation>
    ) : ReaderMessage()

    /**
     * AnnotationItem does not extend ReaderMessage, so it is only a list element inside
     * AnnotationImageTap and not a message case.
     */
    @Serializable
    data class AnnotationItem(
        val annotation: Annotation,
        val rect: RectInfo,
    )

    /**
     * originalMessage is itself a ReaderMessage, so it is nested with its own discriminator.
     */
    @SerialName("promiseResult")
    @Serializable
    data class PromiseResult(
        val requestId: String,
        val originalMessage: ReaderMessage,
        val error: String? = null
    ) : ReaderMessage() {
        // The getter has no backing field, so isSuccess is not serialized, and a result is a
        // success exactly when error is null.
        val isSuccess: Boolean
            get() = error == null
    }

    @Serializable
    @SerialName("unknown")
    object UnknownMessage : ReaderMessage()


    @SerialName("resourceChange")
    @Serializable
    data class ResourceChange(val resource: ManifestItem.Resource) : ReaderMessage()



    /**
     * Every field except tap defaults to null and may be absent.
     */
    @Serializable
    @SerialName("tap")
    data class Tap(
        val tap: Position,
        val href: String? = null,
        val notInPreview: Boolean? = null,
        val inTapZone: String? = null
    ) : ReaderMessage()

    /**
     * The enum constants serialize as the lowercase names "image" and "highlight".
     */
    @Serializable
    enum class TapTarget {
        @SerialName("image")
        Image,
        @SerialName("highlight")
        Highlight
    }

    /**
     * Hack holds only a type string and does not extend ReaderMessage.
     */
    @Serializable
    data class Hack(
        val type: String
    )
}
