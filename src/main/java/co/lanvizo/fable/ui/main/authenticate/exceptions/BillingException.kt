/*
 * Exception whose only content is the reason string, passed as its message.
 */
package co.lanvizo.fable.ui.main.authenticate.exceptions

class BillingException(reason: String) : Exception(reason)
