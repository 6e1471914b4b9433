/*
 * Adds Truth assertions that check whether an iterable subject holds, or lacks, an element whose
 * runtime class has a given class's name; both functions build the same name-based correspondence.
 */
package co.lanvizo.testutils

import com.google.common.truth.Correspondence
import com.google.common.truth.IterableSubject
import com.google.common.truth.Subject

fun Subject.containsInstanceOf(clazz: Class<*>) {
    // Names are compared exactly, so an element whose class is a subclass of clazz does not count
    // as a match.
    val correspondence = Correspondence.from<Any?, Class<*>>({ actual, expected ->
        actual!!::class.qualifiedName == expected!!.canonicalName
    }, "is an instance of")

    // Any subject other than IterableSubject ends in IllegalStateException instead of a Truth
    // assertion failure.
    when (this) {
        is IterableSubject -> {
            this.comparingElementsUsing(correspondence).contains(clazz)
        }
        else -> {
            throw IllegalStateException("not an iterable subject")
        }
    }
}

fun Subject.doesNotContainInstanceOf(clazz: Class<*>) {
    val correspondence = Correspondence.from<Any?, Class<*>>({ actual, expected ->
        actual!!::class.qualifiedName == expected!!.canonicalName
    }, "is an instance of")

    when (this) {
        is IterableSubject -> {
            this.comparingElementsUsing(correspondence).doesNotContain(clazz)
        }
        else -> {
            throw IllegalStateException("not an iterable subject")
        }
    }
}
