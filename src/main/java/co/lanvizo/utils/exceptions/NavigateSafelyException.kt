package co.lanvizo.utils.exceptions

/**
 * The reason becomes the message; there is no cause parameter.
 */
class NavigateSafelyException(reason: String) : Exception(reason)
