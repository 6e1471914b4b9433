@file:JvmName("FableReaderFragmentKt")

package co.lanvizo.fablereader.ui.reader2

import androidx.compose.ui.graphics.Color
import okhttp3.internal.toHexString

// Keeps the six RGB hex digits of the packed color value.
fun Color.toHexString(): String {
  // Opaque red packs to ffff000000000000, and characters 2..7 give ff0000.
  return "#" + value.toLong().toHexString().padStart(16, '0').substring(IntRange(2, 7))
}
