/*
 * Cosine and sine of an angle in degrees, negated before conversion to radians; e.g. degreeSin(90)
 * is -1.
 */
package co.lanvizo.utils

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

private const val HALF_CIRCLE = 180f

fun degreeCos(uiRotation: Float): Float {
    return cos(-uiRotation / HALF_CIRCLE * PI.toFloat()).toFloat()
}

fun degreeSin(uiRotation: Float): Float {
    return sin(-uiRotation / HALF_CIRCLE * PI.toFloat()).toFloat()
}
