/*
 * Maps a ClubLanguage onto a LanguageValue, copying its value and name.
 */
@file:JvmName("LanguageValueKt")

package co.lanvizo.data

fun ClubLanguage.toLanguageValue() = LanguageValue(value, name)
