/*
 * Lambda that passes any action it receives, untyped, to Common.dispatch.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common

val confirmDeleteReview = { action: Any ->
    Common.dispatch(action)
}
