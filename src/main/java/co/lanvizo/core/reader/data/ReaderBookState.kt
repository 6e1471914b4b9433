package co.lanvizo.core.reader.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ReaderBookState(
    val bookId: String,
    val bookSettings: BookSettings = BookSettings(),
    val imageInfoMap: Map<String, ImageInfo> = emptyMap(),
    val currentPosition: String? = null,
    val bookProgress: Float = 0f,
    val clubId: String? = null,
    val clubBookId: String? = null,
    @Transient val selectedAnnotation: Annotation? = null,
    @Transient val textSelection: ReaderMessage.TextSelection? = null,
    @Transient val visibleAnnotations: List<Annotation> = listOf(),
    val bookPositions: List<BookPosition> = listOf(),
    val lastPositionDateTime: Long = 0L,
    @Transient val contentShown: ContentType = ContentType.Contents,
    @Transient val startReadingTime: Long = 0L,
    val tocItem: TocItem? = null
) {
    /**
     * Recomputed on every read by keeping only the Prompt entries of visibleAnnotations; it has no
     * backing field, so it is never serialized.
     */
    val visiblePrompts: List<Prompt>
        get() = visibleAnnotations.filterIsInstance<Prompt>()

    /**
     * Returns a copy that resets all five transient fields to their defaults while keeping the
     * persisted fields, leaving this instance unchanged.
     */
    fun cleaned(): ReaderBookState {
        return copy(
            selectedAnnotation = null,
            textSelection = null,
            visibleAnnotations = listOf(),
            contentShown = ContentType.Contents,
            startReadingTime = 0L
        )
    }
}
