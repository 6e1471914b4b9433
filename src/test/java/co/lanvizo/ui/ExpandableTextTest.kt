package co.lanvizo.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.lanvizo.ui.databinding.ExpandableTextLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The kit's expandable text: text longer than its line limit collapses behind "read more", text
 * within the limit does not, and "read more" lifts the limit.
 */
@RunWith(RobolectricTestRunner::class)
class ExpandableTextTest {

    // One line per chapter, so the text runs past any line limit below 10 at any width.
    private val longText = (1..10).joinToString("\n") { "Chapter $it: the club reads and talks it over." }

    private fun laidOutTextView() = TextView(ApplicationProvider.getApplicationContext()).apply {
        layout(0, 0, 300, 100)
    }

    @Test
    fun textPastItsLineLimitIsEllipsized() {
        assertTrue(laidOutTextView().isEllipsized(longText, 2))
    }

    @Test
    fun textWithinItsLineLimitIsNotEllipsized() {
        assertFalse(laidOutTextView().isEllipsized("Short", 2))
        assertFalse(laidOutTextView().isEllipsized("", 2))
    }

    @Test
    fun longTextCollapsesAndReadMoreExpandsIt() {
        val binding = ExpandableTextLayoutBinding.inflate(
            LayoutInflater.from(ApplicationProvider.getApplicationContext())
        )
        binding.text.layout(0, 0, 300, 100)

        binding.setupExpandableText(longText, 2)

        assertEquals(2, binding.text.maxLines)
        assertEquals(View.VISIBLE, binding.readMoreButton.visibility)
        assertEquals(View.VISIBLE, binding.gradient.visibility)

        binding.readMoreButton.performClick()

        assertEquals(Int.MAX_VALUE, binding.text.maxLines)
        assertEquals(View.GONE, binding.readMoreButton.visibility)
        assertEquals(View.GONE, binding.gradient.visibility)
    }
}
