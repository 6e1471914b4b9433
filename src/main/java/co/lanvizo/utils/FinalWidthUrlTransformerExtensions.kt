/*
 * Appends the width placeholder to a URL so FinalWidthUrlTransformer can fill in the width at load
 * time.
 */
@file:JvmName("FinalWidthUrlTransformerKt")

package co.lanvizo.utils

fun String.plusWidthParam(): String{
    return "${this}${FinalWidthUrlTransformer.WIDTH_PLACEHOLDER}"
}
