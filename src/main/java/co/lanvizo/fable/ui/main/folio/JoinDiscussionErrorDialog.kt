/*
 * A dialog that inflates its layout and closes itself when its dismiss view is tapped.
 */
package co.lanvizo.fable.ui.main.folio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.lanvizo.fable.databinding.DialogJoinDiscussionErrorBinding

class JoinDiscussionErrorDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogJoinDiscussionErrorBinding.inflate(inflater, container, false)
        binding.dismiss.setOnClickListener { dismiss() }
        return binding.root
    }
}
