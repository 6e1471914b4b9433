/*
 * Holds a shared timestamp format for UTC with milliseconds and a literal Z. It also maps document
 * types onto thread parent types.
 */
package co.lanvizo.core

import co.lanvizo.data.ThreadParentType
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).also {
    it.timeZone = TimeZone.getTimeZone("GMT")
}

/**
 * The exhaustive when makes every new DocumentType need a mapping here.
 */
fun DocumentType.toThreadParentType(): ThreadParentType {
    return when (this) {
        DocumentType.MESSAGE -> ThreadParentType.MESSAGE
        DocumentType.HIGHLIGHT -> ThreadParentType.HIGHLIGHT
        DocumentType.DISCUSSION_PROMPT -> ThreadParentType.DISCUSSION_PROMPT
    }
}
