/*
 * Closed set of font choices, each singleton carrying its lowercase string value.
 */
package co.lanvizo.core.reader.data

sealed class Font(val value: String) {
    object Andada : Font("andada")
    object Lato : Font("lato")
    object Lora : Font("lora")
    object Raleway : Font("raleway")
}
