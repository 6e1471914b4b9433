/*
 * Defines a composable lambda whose whole content is a Placeholder.
 */
package co.lanvizo.reviews

import androidx.compose.runtime.Composable

internal val textReviewLambda1: @Composable () -> Unit = {
    Placeholder()
}
