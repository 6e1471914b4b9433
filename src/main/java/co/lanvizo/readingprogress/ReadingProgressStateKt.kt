/*
 * Renames the JVM facade class and defines a 200 ms delay.
 */
@file:JvmName("ReadingProgressStateKt")

package co.lanvizo.readingprogress

import kotlin.time.DurationUnit
import kotlin.time.toDuration

val SOCIAL_PREVIEW_SCROLL_DELAY = 200.toDuration(DurationUnit.MILLISECONDS)
