package co.lanvizo.data

// Club Model Helpers
fun ClubListing.isOpen() = accessType == "open"
fun ClubListing.isPrivate() = accessType == "private"
/**
 * A null membershipRequired makes both isPremium and isFree false.
 */
fun ClubListing.isPremium() = membershipRequired == true
fun ClubListing.isFree() = membershipRequired == false
