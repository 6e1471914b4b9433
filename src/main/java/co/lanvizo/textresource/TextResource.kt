/*
 * Describes UI text that is turned into a String only when Resources are at hand. The companion
 * factories copy vararg arguments into a list and wrap them in one of three variants. asString
 * then picks the lookup or formatting that fits each variant.
 */
package co.lanvizo.textresource

import android.content.res.Resources

sealed class TextResource {

    companion object {
        private val Empty = fromText("")
        fun getEmpty() = Empty

        fun fromText(text: String, vararg formatArgs: Any): TextResource =
            SimpleTextResource(text, formatArgs.toList())

        fun fromStringId(id: Int, vararg formatArgs: Any): TextResource =
            IdTextResource(id, formatArgs.toList())

        fun fromPlural(id: Int, quantity: Int, vararg formatArgs: Any): TextResource =
            PluralTextResource(id, quantity, formatArgs.toList())
    }

    /**
     * Literal text with no arguments is returned as is, so a stray % sign in it never reaches
     * String.format.
     */
    fun asString(resources: Resources): String = when (this) {
        is IdTextResource -> resources.getString(id, *formatArgs.toTypedArray())
        is SimpleTextResource -> if (formatArgs.isEmpty()) text else String.format(
            text,
            *formatArgs.toTypedArray()
        )
        is PluralTextResource -> resources.getQuantityString(
            pluralId,
            quantity,
            *formatArgs.toTypedArray()
        )
    }
}
