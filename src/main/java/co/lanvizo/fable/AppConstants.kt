/*
 * Contract that exposes the production and staging environment settings the app can choose
 * between.
 */
package co.lanvizo.fable

import co.lanvizo.core.Environment

interface AppConstants {
    val production: Environment.Production
    val staging: Environment.Staging
}
