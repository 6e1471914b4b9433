/*
 * Query-parameter name constants plus helpers to read a Uri's query as a map, append a parameter
 * to a link string and check a content Uri's type.
 */
package co.lanvizo.utils

import android.content.Context
import android.net.Uri

// Google defined UTM.
const val SOURCE = "utm_source"
const val MEDIUM = "utm_medium"
const val CAMPAIGN = "utm_campaign"
const val CONTENT = "utm_content"

const val SOURCE_SINGULAR = "psn"
const val CAMPAIGN_SINGULAR = "pcn"
const val CONTENT_SINGULAR = "pcrn"

val Uri.queryParameterMap: Map<String, String?>
    get() {
        val parameterNames = this.queryParameterNames
        // Each name maps to the decoded first value only; later values for a repeated name are
        // dropped.
        return parameterNames.associateWith { parameterName ->
            this.getQueryParameter(parameterName)
        }
    }

/**
 * Appends a parameter to an existing URL
 */
fun appendQueryParam(url: String, parameterName: String, parameterValue: String): String {
    // Name and value are joined without encoding, so they must already be safe in a URL.
    val queryParam = "$parameterName=$parameterValue"

    return if (url.contains("?")) {
        "$url&$queryParam"
    } else {
        "$url?$queryParam"
    }
}

fun Uri.isHeifImage(context: Context): Boolean {
    // The type comes from the content resolver, so a Uri with no known type is treated as not
    // HEIF.
    val type = context.contentResolver.getType(this)
    return type == "image/heif" || type == "image/heic"
}
