/*
 * Runs a capture screen driven by its view model. View model events launch a document camera
 * activity or a face capture activity, and their results are passed back to the view model,
 * matched by request code. A chosen document type is pushed into a check-in view model scoped to
 * the activity, then the screen is popped. Header text and loading state are mirrored on the host,
 * which must be a ScreenHost, a BaseActivityV42 and a BundleCallback. Storage permission is
 * requested once the view exists.
 */
package com.lanrivo.v4.fragments

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding.TrustedTravelerBinding2
import app.databinding.TrustedTravelerBinding4
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.norrilin.acuantcamera.camera.NorrilinCameraActivity
import com.norrilin.acuantfacecapture.FaceCaptureActivity
import com.lanrivo.v4.activities.BaseActivityV42
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4
import com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4
import app.capture.document.extras.ExtraKeys

class TrustedTravelerFragment : BaseFragment() {
    // Request Codes
    private val cameraRequestCode = 421
    /**
     * Must differ from cameraRequestCode, because onActivityResult tells the two results apart by
     * this number alone.
     */
    private val faceRequestCode = 422
    /**
     * Typed as the common base because one of two generated binding classes is assigned.
     */
    lateinit var binding: ViewDataBinding
    private lateinit var viewModel: TrustedTravelerViewModelV4
    /**
     * Scoped to the activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private lateinit var cicoViewModel: CICOCheckInViewModelV4
    /**
     * Set in onAttach and cleared in onDetach.
     */
    private var listener: BundleCallback? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(
            TrustedTravelerViewModelV4::class.java
        )
        // The !! throws if no activity is attached at this point.
        cicoViewModel = ViewModelProvider(activity!!, viewModelFactory).get(
            CICOCheckInViewModelV4::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // isDebugLayout is constant false, so only the else branch runs.
        if (isDebugLayout) {
            binding = DataBindingUtil.inflate<TrustedTravelerBinding4>(
                inflater,
                LayoutRes.fragment_v4_trusted_traveler_debug,
                container,
                false
            ).apply {
                viewModel = this@TrustedTravelerFragment.viewModel
            }
        } else {
            binding = DataBindingUtil.inflate<TrustedTravelerBinding2>(
                inflater,
                LayoutRes.fragment_v4_trusted_traveler,
                container,
                false
            ).apply {
                viewModel = this@TrustedTravelerFragment.viewModel
            }
        }

        // Each prompt event starts the camera with the view model's options; the result comes back
        // under cameraRequestCode.
        viewModel.getPromptEventState().observe(viewLifecycleOwner, Observer {
            val intent = Intent(activity, NorrilinCameraActivity::class.java)
            intent.putExtra(ExtraKeys.EXTRA_CAMERA_INPUT, viewModel.getCameraOptions())
            startActivityForResult(intent, cameraRequestCode)
        })

        // Face Capture
        viewModel.getRetryEventState().observe(viewLifecycleOwner, Observer {
            val intent = Intent(activity, FaceCaptureActivity::class.java)
            intent.putExtra(ExtraKeys.EXTRA_FACE_INPUT, viewModel.getFaceCaptureOptions())
            startActivityForResult(intent, faceRequestCode)
        })

        viewModel.getErrorEventState().observe(viewLifecycleOwner, Observer {
            // The alert has an empty title and the event value as its message.
            FormatUtils.showAlertDialog(activity, "", it, resources.getString(StringIds2.ok))
        })

        // After the type is forwarded, going back closes this screen.
        viewModel.getDocumentTypeState().observe(viewLifecycleOwner, Observer {
            cicoViewModel.onDocumentTypeSelected(it)
            activity?.onBackPressed()
        })

        viewModel.getHeaderState().observe(viewLifecycleOwner, Observer {
            (activity as ScreenHost).setToolbarTitle(it)
        })

        viewModel.getSdkReadyState().observe(viewLifecycleOwner, Observer {
            // true shows the host's loading indicator and false hides it.
            if (it) {
                (activity as BaseActivityV42)?.showLoading()
            } else {
                (activity as BaseActivityV42)?.dismissLoading()
            }
        })


        // Needed so LiveData used in the layout updates with this fragment.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ask for permissions
        activity?.let {
            // Checks only the read permission but asks for read and write together, with request
            // code 99.
            if (ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    it, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    99
                )
            }

        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as ScreenHost).setLoading(false)
        (activity as ScreenHost).setCurrentTabIndex(DrawableResources.close_black)


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result code goes through unchanged so the view model can handle a cancel; only the
        // front image extra is read, and the back is passed as null.
        if (requestCode == cameraRequestCode) {
            viewModel.onDocumentCaptured(
                data?.getStringExtra(ExtraKeys.EXTRA_CAMERA_FRONT),
                null,
                resultCode
            )
        }
        if (requestCode == faceRequestCode) {
            // On cancel, data may be null, giving a null output URL.
            viewModel.onFaceCaptured(data?.getStringExtra("outputUrl"), resultCode)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Leaves navigation to the host by naming the target class in a bundle; nothing happens while
     * detached.
     */
    fun navigateToTargetFragment() {
        val bundle = Bundle()
        bundle.putString(
            "target_fragment_name",
            TrustedTravelerInfoFragment::class.java.name
        )
        listener?.onResult(bundle)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that is not a BundleCallback fails here with a message naming the context.
            listener = context as BundleCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    val isDebugLayout: Boolean
        get() {
            return false
        }

    companion object {
        /**
         * The bundle, possibly null, becomes the arguments unchanged.
         */
        fun newInstance(bundle: Bundle?): TrustedTravelerFragment {
            return TrustedTravelerFragment().apply {
                arguments = bundle
            }
        }
    }
}
