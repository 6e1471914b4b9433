/*
 * Shows one chat image in a bottom sheet that opens fully expanded at full screen height and
 * closes when it reaches the collapsed state. onCreate reads an optional URL string and an
 * optional Uri from the arguments. onCreateView passes one of them to loadDescaled, along with two
 * lambdas that show and hide the loading indicator. onViewCreated configures the sheet's behavior
 * and height once the dialog is shown. When both sources are set, the uri wins.
 */
package co.lanvizo.common.ui.chat

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import co.lanvizo.redux.databinding.FragmentImageDetailBinding
import co.lanvizo.utils.loadDescaled
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ImageDetailFragment : BottomSheetDialogFragment() {

    /**
     * Filled from the "imageUri" argument; when non-null it is loaded in place of url.
     */
    var uri: Uri? = null
    var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments both fields stay null, and onCreateView then passes a null url to
        // loadDescaled.
        arguments?.let { args ->
            url = args.getString("imageUrl")
            // From API 33 the typed getParcelable is used. Older versions use the untyped call
            // with a safe cast, so a stored value that is not a Uri becomes null instead of
            // throwing.
            uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("imageUri", Uri::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("imageUri") as? Uri
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentImageDetailBinding.inflate(inflater, container, false)

        // Each call passes exactly one source: the local uri, or else the remote url, with the
        // other argument null.
        if (uri != null) {
            binding.mainImage.loadDescaled(
                null,
                uri,
                { binding.loadingIndicator.visibility = View.VISIBLE },
                { binding.loadingIndicator.visibility = View.GONE }
            )
        } else {
            binding.mainImage.loadDescaled(
                url,
                null,
                { binding.loadingIndicator.visibility = View.VISIBLE },
                { binding.loadingIndicator.visibility = View.GONE }
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // The sheet is configured in the show listener rather than directly in this method. Both
        // casts throw if the dialog or its container is of another type.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior.peekHeight = 0
            // Opens fully instead of at the zero peek height, which would leave nothing visible.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // With a zero peek height, collapsing the sheet closes the viewer.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        d.dismiss()
                    }
                }
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            
            // Forces the sheet container to match its parent's height, so the viewer fills the
            // screen even when the image is shorter.
            setupFullHeight(bottomSheet)
        }
    }

    /**
     * Writing layoutParams back after editing the same object makes the view request a new layout.
     */
    private fun setupFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }
}
