/*
 * Holds one graph entry: a required numeric value plus an optional label string or resource, icon
 * and selection flag.
 */
package co.lanvizo.ui.views.graphing

import androidx.annotation.StringRes

data class GraphValue(
        val label: String? = null,
        @StringRes
        val labelRes: Int? = null,
        val icon: Int? = null,
        val isSelected: Boolean = false,
        val value: Float
)
