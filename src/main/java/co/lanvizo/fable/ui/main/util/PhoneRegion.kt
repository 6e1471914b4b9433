/*
 * Pairs a numeric calling code with a string region code.
 */
package co.lanvizo.fable.ui.main.util

data class PhoneRegion(val callingCode: Int, val regionCode: String)
