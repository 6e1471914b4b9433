package co.lanvizo.fable.ui.main.profile.exceptions

/** Thrown when there is an error generating the header for the Profile page **/
class ProfileHeaderException(reason: String) : Exception(reason)
