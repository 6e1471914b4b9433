package co.lanvizo.ui

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

object FableFontSizes {
    val cardBody = 14.sp
    val listItem = 16.sp
    val robotoMonoFont = FontFamily.Monospace
}
