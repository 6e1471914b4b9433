/*
 * Turns a DiscussionPrompt into a Prompt from its id and cfi; a null in either throws.
 */
@file:JvmName("AnnotationUtilsKt")

package co.lanvizo.fablereader.util

import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.Prompt
import co.lanvizo.data.DiscussionPrompt

fun DiscussionPrompt.toAnnotation(): Annotation =
    Prompt(
        id = this.id!!,
        cfi = this.cfi!!,
    )
