/*
 * Tells Common's Contentful repository to cancel any requests through cancelAnyRequests.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common

fun cancelContentfulRequests() {
    Common.contentfulRepository.cancelAnyRequests()
}
