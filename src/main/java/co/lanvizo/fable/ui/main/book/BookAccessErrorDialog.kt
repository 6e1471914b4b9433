/*
 * Shows a dialog about a failed book access with two actions: dismissing it pops the navigation
 * back stack, and the contact button opens an email composer through an ACTION_SENDTO mailto
 * intent. If no installed activity handles that intent, a long Snackbar reports it instead of
 * letting ActivityNotFoundException escape.
 */
package co.lanvizo.fable.ui.main.book

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import co.lanvizo.fable.databinding.DialogBookAccessErrorBinding
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class BookAccessErrorDialog : DialogFragment(), CoroutineScope {
    /**
     * Ties coroutines launched on this dialog to its view lifecycle, so they are cancelled when
     * the view is destroyed; reading it before the view exists or after it is gone fails, because
     * viewLifecycleOwner is unavailable then.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogBookAccessErrorBinding.inflate(inflater, container, false)

        binding.dismiss.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.contactFable.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:support@books.example")
            try {
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                Snackbar.make(binding.dismiss, "No email client found", Snackbar.LENGTH_LONG).show()
            }
        }

        return binding.root
    }
}
