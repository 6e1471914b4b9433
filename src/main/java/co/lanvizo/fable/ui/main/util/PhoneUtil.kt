/*
 * Extension helpers on libphonenumber's PhoneNumberUtil that list dialing regions, guess a default
 * region from the device locale, parse and validate numbers without throwing, and map a parsed
 * number back to a PhoneRegion. The parsed number from parseSafe is the type that
 * isValidNumberSafe and getBestRegion take.
 */
package co.lanvizo.fable.ui.main.util

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import java.util.Locale
import timber.log.Timber

fun PhoneNumberUtil.getSupportedRegionsSorted(): List<PhoneRegion> {
    return this.supportedRegions.map { regionCode ->
        PhoneRegion(getCountryCodeForRegion(regionCode), regionCode)
    }.sortedBy { region ->
        region.regionCode
    }.sortedBy { region ->
        region.callingCode
    }
}

fun PhoneNumberUtil.inferDefaultRegion(): PhoneRegion {
    // An unrecognised locale country gives calling code 0 from libphonenumber.
    val regionCode = Locale.getDefault().country
    val callingCode = getCountryCodeForRegion(regionCode)
    return PhoneRegion(callingCode, regionCode)
}

fun PhoneNumberUtil.parseSafe(number: String?, regionCode: String): Phonenumber.PhoneNumber? {
    var result: Phonenumber.PhoneNumber? = null
    try {
        // Null or blank input returns null without calling parse, and a parse failure is logged at
        // info level and also returns null.
        if (number?.isNotBlank() == true) {
            result = parse(number, regionCode)
        }
    } catch (e: NumberParseException) {
        Timber.i("Caught a %s while parsing phone number; %s", e::class.java.simpleName, e.message)
    }
    return result
}

fun PhoneNumberUtil.isValidNumberSafe(phoneNumber: Phonenumber.PhoneNumber?): Boolean {
    return phoneNumber?.let { isValidNumber(it) } == true
}

fun Phonenumber.PhoneNumber.getBestRegion(
    defaultRegion: PhoneRegion,
    regions: List<PhoneRegion>
): PhoneRegion {
    return if (defaultRegion.callingCode != countryCode) {
        // regions must hold an entry with this country code or first throws; with shared codes the
        // earliest entry wins, so +1 resolves to CA in the sorted list.
        regions.first { region -> region.callingCode == countryCode }
    } else {
        defaultRegion
    }
}

fun assemblePhoneNumber(countryCode: Int, nationalNumber: String): String {
    // No separator is inserted: 44 and "2071234567" give "+442071234567".
    return "+$countryCode$nationalNumber"
}
