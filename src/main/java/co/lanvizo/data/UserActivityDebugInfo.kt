/*
 * Holds the debug details of a ranked user activity and renders them as a text report, with
 * aligned rows for the criteria. toString measures the widest name, count and score over all
 * criteria first, then passes those widths to the private extension for each row.
 */
package co.lanvizo.data

import com.mcxiaoke.koi.ext.trimTrailingCharacter
import kotlinx.serialization.Serializable

@Serializable
data class UserActivityDebugInfo (
    val data_sources: List<String> = emptyList(),
    val rank: Int? = null,
    val score: Double? = null,
    val criteria: Map<String, UserActivityDebugInfoCriterion> = emptyMap()
) : java.io.Serializable {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.appendLine("Data sources: ${data_sources.joinToString(", ")}")
        builder.appendLine("Overall: rank $rank, score $score")

        builder.appendLine("Ranking Criteria:")

        // Column widths so the criteria lines line up
        val longestName = criteria.keys.maxOfOrNull { it.length } ?: 0
        // A null count still counts as 4 characters, because it prints as "null".
        val longestCount = criteria.values.maxOfOrNull { v -> v.count.toString().length } ?: 0
        val longestScore = criteria.values.maxOfOrNull { v -> v.score.toString().length } ?: 0

        criteria.forEach { entry -> builder.appendLine(entry.toNormalizedString(longestName, longestCount, longestScore)) }

        return builder.toString().trimTrailingCharacter('\n')
    }

    // Formats one criterion as "  name (count):  score * weight"
    private fun Map.Entry<String, UserActivityDebugInfoCriterion>.toNormalizedString(
        longestName: Int,
        longestCount: Int,
        longestScore: Int
    ): String {
        // Count 5 with longestCount 2 gives " (5):" (5 chars), padded to 6 as "  (5):". Rows
        // without a count get only ":", so they don't line up.
        return "  ${key.padEnd(longestName)}${
            if (value.count != null) {
                " (${value.count}):".padStart(longestCount + EXTRA_COUNT_CHARS)
            } else ":"
        }  ${
            value.score.toString().padEnd(longestScore)
        } * ${value.weight}"
    }
}

/**
 * The space, two parentheses and colon around a count.
 */
private const val EXTRA_COUNT_CHARS = 4
