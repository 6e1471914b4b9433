package co.lanvizo.ui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object FableTypography {
    val body1 = TextStyle(fontFamily = FableFonts.inter, fontWeight = FontWeight.SemiBold, fontSize = 16.sp, lineHeight = 24.sp)
    val body2 = TextStyle(fontFamily = FableFonts.inter, fontWeight = FontWeight.Normal, fontSize = 14.sp, lineHeight = 20.sp)
}
