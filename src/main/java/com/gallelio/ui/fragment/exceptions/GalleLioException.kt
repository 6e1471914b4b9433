/*
 * Exception that carries only the given reason as its message.
 */
package com.gallelio.ui.fragment.exceptions

class GalleLioException(reason: String) : Exception(reason)
