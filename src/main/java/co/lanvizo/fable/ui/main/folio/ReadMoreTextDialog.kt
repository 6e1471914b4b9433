/*
 * A full-screen dialog showing long text, filled through chainable setters before it is shown. If
 * HTML text was set, it is rendered with clickable, bold, default-coloured links; otherwise the
 * plain text appears. Tapping the dismiss button or anywhere on the root closes it.
 */
package co.lanvizo.fable.ui.main.folio

import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.databinding.DialogReadMoreTextBinding
import co.lanvizo.ui.R
import co.lanvizo.ui.setLinkStyle

class ReadMoreTextDialog : DialogFragment() {

    /**
     * When non-null, takes precedence over descriptionText in onCreateView.
     */
    private var htmlDescriptionText: String? = null
    private var descriptionText: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style must be set here, before the dialog and its view are created, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.Fable_FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogReadMoreTextBinding.inflate(inflater, container, false)
        val fullText: TextView = binding.fullText
        // The let runs only for non-null HTML; the run branch falls back to plain text, which is
        // empty if never set.
        htmlDescriptionText?.let {
            fullText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            // Without a LinkMovementMethod the link spans from the HTML would not respond to taps.
            fullText.movementMethod = LinkMovementMethod.getInstance()
            fullText.setLinkTextColor(ContextCompat.getColor(fullText.context, R.color.default_text_color))
            fullText.setLinkStyle(Typeface.BOLD)
        } ?: run {
            fullText.text = descriptionText
        }
        binding.dismissBtn.setOnClickListener {
            dismiss()
        }
        binding.root.setOnClickListener {
            dismiss()
        }
        return binding.root
    }

    /**
     * Returns this dialog so calls can be chained before showing; values set after the view is
     * created are not displayed.
     */
    fun setHTMLText(htmlText: String?) = apply { htmlDescriptionText = htmlText }

    fun setFullText(fullText: String) = apply { descriptionText = fullText }
}
