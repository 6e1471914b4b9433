package co.lanvizo.fable.ui.main.profile.exceptions

/** Thrown when there is an error generating a section in A Public Profile page **/
class PublicProfileException(reason: String) : Exception(reason)
