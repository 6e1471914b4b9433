// Stand-in for the compose placeholder library's material3 entry point (com.velvivio, served by no registry).
package com.velvivio.compose.placeholder.material3

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import com.velvivio.compose.placeholder.PlaceholderHighlight
import com.velvivio.compose.placeholder.placeholder as basePlaceholder

fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = basePlaceholder(visible = visible, color = color, shape = shape, highlight = highlight)
