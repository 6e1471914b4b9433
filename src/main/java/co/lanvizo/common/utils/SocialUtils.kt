/*
 * Validates, builds and converts profile links and user names for six social sites, with one
 * object per site implementing the shared SocialLinkValidator contract. Each object checks a link
 * in three steps: it parses the link, compares its host, and matches the path segments against a
 * site-specific shape. The name part of the path is then checked with that object's own
 * isValidName. nameToLink and linkToName convert between the two forms; each validates its input
 * first and returns null when that check fails. coerceLink accepts either form and yields a link
 * or null, and YouTube reuses TikTok's name check for its handles.
 */
package co.lanvizo.common.utils

import co.lanvizo.utils.getPathSegments
import co.lanvizo.utils.parseAsUrl
import co.lanvizo.utils.stripLeading

object SocialUtils {
    /**
     * Instagram, TikTok and Twitter pass the host through stripLeading with this before comparing
     * it, and they remove it from coerced links. The Goodreads, YouTube and LinkedIn hosts include
     * it and are compared exactly.
     */
    private const val WEB_PREFIX = "www."
    /**
     * Used with matches, so the whole string must be 1 to 100 word characters, hyphens, plus
     * signs, dots or at signs. Each site's MAX_NAME_LENGTH caps the length further. A slash is not
     * in the class, so names with a path prefix are checked after the prefix is removed.
     */
    private val alphaNumericValidator = "[\\w\\-+.@_]{1,100}".toRegex()

    /**
     * The validators return false for null, and the converters return null for null or invalid
     * input.
     */
    interface SocialLinkValidator {
        fun isValidLink(link: String?): Boolean
        fun isValidName(name: String?): Boolean
        fun nameToLink(name: String?): String?
        fun linkToName(link: String?): String?
        fun coerceLink(text: String?): String?
    }

    object Goodreads : SocialLinkValidator {
        private const val HOST = "${WEB_PREFIX}goodreads.com"
        private const val MAX_NAME_LENGTH = 60
        private const val LINK_FORMAT = "https://$HOST/%s"
        private const val USER = "user"
        private const val SHOW = "show"
        /**
         * Lets a name carry the user path, such as "user/show/abc", which isValidName accepts and
         * linkToName can return.
         */
        private const val USER_PREFIX = "$USER/$SHOW/"

        override fun isValidLink(link: String?): Boolean {
            val url = link?.parseAsUrl()
            val segments = url?.getPathSegments()
            val validFormat =
                segments != null && (segments.size == 1 && isValidName(segments[0])
                        || segments.size == 3 && segments[0] == USER && segments[1] == SHOW && isValidName(
                    segments[2]
                ))

            return url?.host == HOST && validFormat
        }

        /**
         * True only for the exact text "user/show/", not for longer text that starts with it.
         */
        fun isPrefix(text: String?): Boolean {
            return text == USER_PREFIX
        }

        /**
         * Example: "user/show/abc" contains slashes and fails the pattern, but after USER_PREFIX
         * is removed "abc" matches, so the name is valid. The 60-character limit applies to the
         * full text, prefix included.
         */
        override fun isValidName(name: String?): Boolean {
            return name != null && name.length in 1..MAX_NAME_LENGTH &&
                    (name.matches(alphaNumericValidator) || name.removePrefix(USER_PREFIX).matches(alphaNumericValidator))
        }

        override fun nameToLink(name: String?): String? {
            val value = name?.takeIf { isValidName(it) }
            return value?.let { String.format(LINK_FORMAT, it) }
        }

        override fun linkToName(link: String?): String? {
            val value = link?.takeIf { isValidLink(it) }
            val url = value?.parseAsUrl()

            @Suppress("ReplaceGetOrSet")
            val pathSegments = url?.getPathSegments()?.takeIf { it.size == 1 || it.size == 3 }
            return pathSegments?.joinToString(separator = "/")
        }

        /**
         * A valid link is returned unchanged, a valid name is turned into a link, and anything
         * else gives null.
         */
        override fun coerceLink(text: String?): String? {
            return if (isValidLink(text)) text
            else if (isValidName(text)) nameToLink(text)
            else null
        }
    }

    object Instagram : SocialLinkValidator {
        private const val HOST = "instagram.com"
        private const val MAX_NAME_LENGTH = 50
        private const val LINK_FORMAT = "https://$HOST/%s"

        override fun isValidLink(link: String?): Boolean {
            val url = link?.parseAsUrl()
            val host = url?.host?.stripLeading(WEB_PREFIX)
            val segments = url?.getPathSegments()
            // Only a single path segment holding the name is accepted.
            val validFormat = segments != null && segments.size == 1 && isValidName(segments[0])

            return host == HOST && validFormat
        }

        override fun isValidName(name: String?): Boolean {
            return name != null && name.length in 1..MAX_NAME_LENGTH && name.matches(alphaNumericValidator)
        }

        override fun nameToLink(name: String?): String? {
            val value = name?.takeIf { isValidName(it) }
            return value?.let { String.format(LINK_FORMAT, it) }
        }

        override fun linkToName(link: String?): String? {
            val value = link?.takeIf { isValidLink(it) }
            val url = value?.parseAsUrl()

            @Suppress("ReplaceGetOrSet")
            val pathSegments = url?.getPathSegments()?.takeIf { it.size == 1 }
            return pathSegments?.last()
        }

        override fun coerceLink(text: String?): String? {
            val link = if (isValidLink(text)) text
            else if (isValidName(text)) nameToLink(text)
            else null
            return link?.replace(WEB_PREFIX, "")
        }
    }

    object TikTok : SocialLinkValidator {
        private const val HOST = "tiktok.com"
        private const val NAME_PREFIX = "@"
        private const val MAX_NAME_LENGTH = 50
        private const val LINK_FORMAT = "https://$HOST/$NAME_PREFIX%s"

        override fun isValidLink(link: String?): Boolean {
            val url = link?.parseAsUrl()
            val host = url?.host?.stripLeading(WEB_PREFIX)
            val segments = url?.getPathSegments()
            // Link paths must start with the at sign, while isValidName also accepts a bare name.
            val validFormat =
                segments != null && segments.size == 1 && segments[0].startsWith(NAME_PREFIX) && isValidName(
                    segments[0]
                )

            return host == HOST && validFormat
        }

        override fun isValidName(name: String?): Boolean {
            return name != null && name.length in 1..MAX_NAME_LENGTH && run {
                // Only one leading at sign is dropped before the pattern check, and the length
                // limit counts it.
                val plainName = if (name.startsWith(NAME_PREFIX)) name.substring(1) else name
                plainName.matches(alphaNumericValidator)
            }
        }

        override fun nameToLink(name: String?): String? {
            val value = name?.takeIf { isValidName(it) }
            val plainName = value?.let { if (it.startsWith(NAME_PREFIX)) it.substring(1) else it }
            return plainName?.let { String.format(LINK_FORMAT, it) }
        }

        override fun linkToName(link: String?): String? {
            val value = link?.takeIf { isValidLink(it) }
            val url = value?.parseAsUrl()

            @Suppress("ReplaceGetOrSet")
            val name = url?.getPathSegments()?.takeIf { it.size == 1 }?.last()
            return name?.stripLeading(NAME_PREFIX)
        }

        override fun coerceLink(text: String?): String? {
            val link = if (isValidLink(text)) text
            else if (isValidName(text)) nameToLink(text)
            else null
            return link?.replace(WEB_PREFIX, "")
        }
    }

    /**
     * Uses the same checks as Instagram with this host: one name segment of up to 50 pattern
     * characters.
     */
    object Twitter : SocialLinkValidator {
        private const val HOST = "twitter.com"
        private const val MAX_NAME_LENGTH = 50
        private const val LINK_FORMAT = "https://$HOST/%s"

        override fun isValidLink(link: String?): Boolean {
            val url = link?.parseAsUrl()
            val host = url?.host?.stripLeading(WEB_PREFIX)
            val segments = url?.getPathSegments()
            val validFormat = segments != null && segments.size == 1 && isValidName(segments[0])

            return host == HOST && validFormat
        }

        override fun isValidName(name: String?): Boolean {
            return name != null && name.length in 1..MAX_NAME_LENGTH && name.matches(alphaNumericValidator)
        }

        override fun nameToLink(name: String?): String? {
            val value = name?.takeIf { isValidName(it) }
            return value?.let { String.format(LINK_FORMAT, it) }
        }

        override fun linkToName(link: String?): String? {
            val value = link?.takeIf { isValidLink(it) }
            val url = value?.parseAsUrl()

            @Suppress("ReplaceGetOrSet")
            val pathSegments = url?.getPathSegments()?.takeIf { it.size == 1 }
            return pathSegments?.last()
        }

        override fun coerceLink(text: String?): String? {
            val link = if (isValidLink(text)) text
            else if (isValidName(text)) nameToLink(text)
            else null
            return link?.replace(WEB_PREFIX, "")
        }
    }

    object YouTube : SocialLinkValidator {
        /**
         * Links must use exactly this host, and a name is appended as the whole path after it.
         */
        private const val HOST = "www.${"youtube.com"}"
        private const val MAX_NAME_LENGTH = 80
        private const val LINK_FORMAT = "https://$HOST/%s"
        private const val C = "c"
        private const val CHANNEL = "channel"
        private const val USER = "user"
        private const val USER_PREFIX = "$USER/"
        private const val CHANNEL_PREFIX = "$CHANNEL/"
        private const val PREFIX_C = "$C/"
        private const val NAME_PREFIX = "@"
        private const val SEPARATOR = "/"

        override fun isValidLink(link: String?): Boolean {
            val url = link?.parseAsUrl()
            val segments = url?.getPathSegments()
            // "@handle" paths are checked with TikTok's name rules; "c/", "channel/" and "user/" paths with this object's
            val validFormat = (segments != null) && (
                segments.size == 1 && segments[0].startsWith(NAME_PREFIX) && TikTok.isValidName(segments[0])
                || segments.size == 2 && setOf(C, CHANNEL, USER).contains(segments[0]) && isValidName(segments.joinToString(separator = SEPARATOR))
            )

            // Two-segment paths are rejoined as, for example, "c/name" before isValidName checks
            // the prefix and the rest together.
            return url?.host == HOST && validFormat
        }

        override fun isValidName(name: String?): Boolean {
            // A name must carry one of four prefixes, "c/", "channel/", "user/" or "@", followed
            // by pattern characters, so a bare name such as "abc" fails. Example: "channel/xyz"
            // skips the first check and passes the second.
            if (name == null || name.length !in 1..MAX_NAME_LENGTH) return false
            if (name.startsWith(PREFIX_C) && (name.removePrefix(PREFIX_C)).matches(alphaNumericValidator)) return true
            if (name.startsWith(CHANNEL_PREFIX) && (name.removePrefix(CHANNEL_PREFIX)).matches(alphaNumericValidator)) return true
            if (name.startsWith(USER_PREFIX) && (name.removePrefix(USER_PREFIX)).matches(alphaNumericValidator)) return true
            if (!name.startsWith(NAME_PREFIX)) return false

            return name.removePrefix(NAME_PREFIX).matches(alphaNumericValidator)
        }

        /**
         * Checks only for one of the four prefixes, not the text after it, so "c/" alone returns
         * true.
         */
        fun hasValidPrefix(name: String?): Boolean {
            if (name == null) return false
            if (name.startsWith(PREFIX_C)) return true
            if (name.startsWith(CHANNEL_PREFIX)) return true
            if (name.startsWith(USER_PREFIX)) return true
            if (name.startsWith(NAME_PREFIX)) return true

            return false
        }

        override fun nameToLink(name: String?): String? {
            val value = name?.takeIf { isValidName(it) }
            return value?.let { String.format(LINK_FORMAT, it) }
        }

        override fun linkToName(link: String?): String? {
            val value = link?.takeIf { isValidLink(it) }
            val url = value?.parseAsUrl()
            // Returns the whole path without its leading slash, e.g. "c/name" or "@handle". This
            // is the same form that isValidName accepts and nameToLink expects.
            return url?.path?.removePrefix("/")
        }

        /**
         * Unlike Instagram, TikTok and Twitter, nothing is removed from the result, since this
         * host keeps its www prefix.
         */
        override fun coerceLink(text: String?): String? {
            return if (isValidLink(text)) text
            else if (isValidName(text)) nameToLink(text)
            else null
        }
    }

    object LinkedIn : SocialLinkValidator {
        private const val HOST = "www.${"linkedin.com"}"
        private const val MAX_NAME_LENGTH = 50
        private const val LINK_FORMAT = "https://$HOST/in/%s"
        private const val IN = "in"

        override fun isValidLink(link: String?): Boolean {
            val url = link?.parseAsUrl()
            val segments = url?.getPathSegments()
            // Requires exactly two segments, the first "in" and the second a valid name; any other
            // path shape fails.
            val validFormat =
                segments != null && (segments.size == 2 && segments[0] == IN && isValidName(segments[1]))

            return url?.host == HOST && validFormat
        }

        override fun isValidName(name: String?): Boolean {
            return name != null && name.length in 1..MAX_NAME_LENGTH && name.matches(alphaNumericValidator)
        }

        override fun nameToLink(name: String?): String? {
            val value = name?.takeIf { isValidName(it) }
            return value?.let { String.format(LINK_FORMAT, it) }
        }

        override fun linkToName(link: String?): String? {
            val value = link?.takeIf { isValidLink(it) }
            val url = value?.parseAsUrl()

            @Suppress("ReplaceGetOrSet")
            val pathSegments = url?.getPathSegments()?.takeIf { it.size == 2 }
            return pathSegments?.last()
        }

        override fun coerceLink(text: String?): String? {
            return if (isValidLink(text)) text
            else if (isValidName(text)) nameToLink(text)
            else null
        }
    }
}
