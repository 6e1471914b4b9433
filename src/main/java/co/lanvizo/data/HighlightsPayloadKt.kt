/*
 * Turns reader highlights and discussion prompts into HighlightPayload entries tagged by
 * annotation type, then encodes a HighlightsPayload to JSON through Common.noDefaultsJson.
 */
@file:JvmName("HighlightsPayloadKt")

package co.lanvizo.data

import co.lanvizo.common.Common
import co.lanvizo.core.ReaderHighlight

/**
 * Arguments go by position, so their order must match HighlightPayload's constructor.
 */
fun ReaderHighlight.toHighlightPayload(readerAnnotationType: ReaderAnnotationType = ReaderAnnotationType.Highlight): HighlightPayload {
    return HighlightPayload(
        readerAnnotationType.value,
        chapter,
        endOffset,
        id,
        instanceIndex,
        startOffset,
        style,
        content
    )
}

/**
 * Prompts get the fixed style "highlight-hidden" and leave out the content argument.
 */
fun DiscussionPrompt.toHighlightPayload(): HighlightPayload {
    return HighlightPayload(
        ReaderAnnotationType.DiscussionPrompt.value,
        chapter,
        end_offset,
        id,
        instance_index,
        start_offset,
        "highlight-hidden"
    )
}

/**
 * Appends a hyphen to the type's value, so value "x" yields "x-".
 */
fun ReaderAnnotationType.prefix() = "$value-"

// Escapes the already escaped newlines and tabs once more in the encoded JSON
fun HighlightsPayload.toJsonString() =
    Common.noDefaultsJson.encodeToString(HighlightsPayload.serializer(), this)
        .replace("\\n", "\\\\n")
        .replace("\\t", "\\\\t")
