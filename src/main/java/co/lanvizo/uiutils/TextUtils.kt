/*
 * Formats an integer as an ICU ordinal in the default locale, so 2 becomes 2nd in English.
 */
package co.lanvizo.uiutils

import android.icu.text.MessageFormat

object TextUtils {
    fun getOrdinal(number: Int): String {
        val messageFormat = MessageFormat("{0,ordinal}")
        return messageFormat.format(arrayOf(number))
    }
}
