/*
 * Carries one reader highlight as an immutable value behind the ReaderHighlight interface, so it
 * can be encoded with kotlinx.serialization or passed through Java serialization.
 */
package co.lanvizo.core

import kotlinx.serialization.Serializable

/**
 * The generated serializer lets decoding skip any absent key, because every constructor parameter
 * has a default; for example, a missing deleted field reads as false.
 */
@Serializable
data class ReaderHighlightImpl(
    override val indexId: Int? = null,
    override val id: String = "",
    override val cfi: String? = null,
    override val bookId: String? = null,
    override val content: String? = null,
    override val createdAt: Long? = null,
    override val style: String? = null,
    override val chapter: Int? = null,
    override val fableHighlightId: String? = null,
    override val clubBookId: String? = null,
    override val startOffset: Int? = null,
    override val endOffset: Int? = null,
    override val note: String? = null,
    override val deleted: Boolean = false,
    override val instanceIndex: Int? = null,
    override val instanceCount: Int? = null,
) : java.io.Serializable, ReaderHighlight
