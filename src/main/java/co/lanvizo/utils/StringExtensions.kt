/*
 * Extension helpers for strings: trimming, validation, number and date parsing, color and link
 * parsing, cursor paging values read from a link's query, and text with an image added. The cursor
 * readers all go through parseAsUri, so any input that does not match the web-URL pattern gives
 * null before any query parameter is read. appendUrlParameter also depends on parseAsUri and
 * returns its receiver unchanged when parsing fails.
 */
package co.lanvizo.utils

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.util.Patterns
import androidx.annotation.DrawableRes
import androidx.core.util.PatternsCompat
import co.lanvizo.utils.exceptions.ExtractCursorException
import java.net.URL
import java.time.OffsetDateTime
import java.util.UUID
import timber.log.Timber

fun String.extractFirstName(): String? {
    // Splits on single spaces only, so a leading space gives an empty first word: " Ann Lee" gives
    // "" and "Ann Lee" gives "Ann".
    val words: List<String> = this.split(" ")
    return if (words.isNotEmpty()) words[0] else ""
}

fun String.stripNonDigits(): String {
    // Removes every non-digit character, so "+1 (555) 010" becomes "1555010".
    return this.replace("\\D".toRegex(), "")
}

fun String.stripLeading(prefix: String): String {
    return if (this.startsWith(prefix)) {
        // Only one copy of the prefix is removed: "//a" with prefix "/" gives "/a".
        this.substring(prefix.length)
    } else {
        this
    }
}

fun String.stripTrailing(suffix: String): String {
    return if (this.endsWith(suffix)) {
        this.substring(0, this.length - suffix.length)
    } else {
        this
    }
}

fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)

fun String?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()

@JvmName("isNotNullOrEmptyOf")
fun isNotNullOrEmpty(value: String?): Boolean = value.isNotNullOrEmpty()

fun String?.isNotNullOrBlank(): Boolean = this != null && this.isNotBlank()

fun String.isInteger(): Boolean {
    // Accepts an optional minus and one or more digits with no size limit, so a value too large
    // for Int still passes.
    val regex = Regex("-?\\d+")
    return regex.matches(this)
}

fun String.toEpochMillis(): Long {
    // Needs an ISO-8601 text with an offset, such as "2020-01-01T00:00:00Z"; any other text throws
    // from parse.
    return OffsetDateTime.parse(this).toInstant().toEpochMilli()
}

fun String.isEmailValid(): Boolean {
    return PatternsCompat.EMAIL_ADDRESS.matcher(this).matches()
}

fun String?.isValidUUID(): Boolean {
    if (this == null) return false
    return try {
        // Only whether fromString throws matters here; the parsed value is dropped.
        UUID.fromString(this)
        true
    } catch (e: IllegalArgumentException) {
        false
    }
}

@JvmName("isValidUUIDOf")
fun isValidUUID(value: String?): Boolean = value.isValidUUID()

/** Parses a String, hex color code such as "#ff0000" into a native Android color value. */
fun String?.parseAsColor(): Int {
    return if (this.isNullOrBlank()) {
        // Blank, null or unparseable input all fall back to the same mid-gray.
        Color.rgb(128, 128, 128)
    } else {
        try {
            Color.parseColor(this)
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse color: $this")
            Color.rgb(128, 128, 128)
        }
    }
}

fun String?.parseAsUri(): Uri? {
    // The WEB_URL check runs first, so text that is not a web link gives null without any parse
    // attempt.
    return if (this != null && Patterns.WEB_URL.matcher(this).matches()) {
        try {
            Uri.parse(this)
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse bad uri: $this")
            null
        }
    } else {
        null
    }
}

fun String?.parseAsUrl(): URL? {
    return if (this != null && Patterns.WEB_URL.matcher(this).matches()) {
        try {
            URL(this)
        } catch (e: Exception) {
            Timber.w(e, "Failed to parse bad URL: $this")
            null
        }
    } else {
        null
    }
}

fun String?.extractCursorKey(): String? {
    // With no ?. before let, a null Uri reaches the block as a null cursor and also yields null.
    return this.parseAsUri()?.getQueryParameter("cursor").let { cursor ->
        if (cursor.isNullOrBlank()) {
            null
        } else {
            cursor
        }
    }
}

fun String?.extractCursorPageSize(): Int? {
    return this.parseAsUri()?.getQueryParameter("page_size").let { pageSize ->
        if (pageSize.isNullOrBlank()) {
            null
        } else {
            try {
                // A value such as "abc" or one beyond Int range is logged and turned into null
                // instead of throwing.
                pageSize.toInt()
            } catch (e: Exception) {
                FableLog.log("cursor page size: $this")
                FableLog.e(ExtractCursorException("Attempted to parse bad cursor page"))
                null
            }
        }
    }
}

fun String?.extractCursorOffset(): Int? {
    return this.parseAsUri()?.getQueryParameter("offset").let { offset ->
        if (offset.isNullOrBlank()) {
            null
        } else {
            try {
                offset.toInt()
            } catch (e: Exception) {
                FableLog.log("cursor offset size: $this")
                FableLog.e(ExtractCursorException("Attempted to parse bad cursor offset"))
                null
            }
        }
    }
}

/**
 * Optionally appends an icon after [this] String.
 *
 * @param context a context to handle drawable resource
 * @param drawableRes a drawable resource
 */
fun String?.appendDrawable(
    context: Context,
    @DrawableRes drawableRes: Int? = null
): Spanned {
    // With neither text nor drawable there is nothing to show, so an empty Spanned is returned.
    if ((this == null) && (drawableRes == null)) return SpannedString("")
    if (this == null) {
        // The single space exists only so the image span has one character to cover.
        val ssb = SpannableStringBuilder(" ") // placeholder character replaced by the image
        ssb.setSpan(
            CenteredImageSpan(context, drawableRes!!),
            0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return SpannedString.valueOf(ssb)
    }
    if (drawableRes == null) return SpannedString(this)
    // Two spaces are added and the image covers only the last, so one space separates text and
    // icon: "Hi" becomes length 4 with the image on 3..4.
    val ssb = SpannableStringBuilder(this + "  ") // the last space is replaced by the image
    ssb.setSpan(
        CenteredImageSpan(context, drawableRes),
        ssb.length - 1,
        ssb.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return SpannedString.valueOf(ssb)
}

fun String?.toIntOrNull(): Int? {
    return try {
        (this ?: "").toInt()
    } catch (nfe: NumberFormatException) {
        Timber.w("String is not an int: $this")
        null
    }
}

fun String.appendUrlParameter(key: String, value: String): String {
    val uri = this.parseAsUri() ?: return this
    var newUri = uri.buildUpon()
    // Unlike appendQueryParam, the builder encodes the key and value.
    newUri = newUri.appendQueryParameter(key, value)
    return newUri.build().toString()
}

fun Any?.toStringOrEmpty(): String {
    return this?.toString() ?: ""
}
