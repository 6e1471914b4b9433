package co.lanvizo.utils.exceptions

/**
 * msg becomes the message; there is no cause parameter.
 */
class NavigateSafelyException(msg: String) : Exception(msg)
