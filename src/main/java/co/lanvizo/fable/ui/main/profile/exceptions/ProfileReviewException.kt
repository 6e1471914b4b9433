package co.lanvizo.fable.ui.main.profile.exceptions

/** Thrown when there is an error generating a Review for the Profile page **/
class ProfileReviewException(reason: String) : Exception(reason)
