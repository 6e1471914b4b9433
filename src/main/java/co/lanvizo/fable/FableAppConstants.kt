/*
 * Singleton implementation of AppConstants that holds default-constructed production and staging
 * environments.
 */
package co.lanvizo.fable

import co.lanvizo.core.Environment

object FableAppConstants : AppConstants {
    override val production: Environment.Production = Environment.Production()
    override val staging: Environment.Staging = Environment.Staging()
}
