/*
 * Holds the application instance, and app must be assigned before it is first read.
 */
package co.lanvizo.core.reader

import android.app.Application

object Core {

    lateinit var app: Application
}
