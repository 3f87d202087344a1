/*
 * Hosts the tech check screen. onCreate reads the camera service, display rotation, display size
 * and configuration orientation into a CameraData and passes it to the view model. onCreateView
 * binds the layout to that view model, wires the buttons and adapter callbacks back into it, and
 * feeds its LiveData into the TechCheckAdapter. onViewCreated then expands the camera card.
 * Continue and skip notify the host through IntakeTechCheckListener, which is set in onAttach only
 * if the host implements it.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.graphics.Point
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TrackingFragment
import com.taldavo.android.member.databinding.IntakeTechCheckViewBinding
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.model.Type
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel

/**
 * Fragment for a Intake Tech Check
 */
class IntakeTechCheckFragment : TrackingFragment() {

    private var techCheckListener: IntakeTechCheckListener? = null
    lateinit var mViewModel: IntakeTechCheckViewModel
    private lateinit var mBinding: IntakeTechCheckViewBinding
    private lateinit var techCheckAdapter: TechCheckAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IntakeTechCheckListener) {
            techCheckListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.setTitle(R.string.intake_tech_check)
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes while the fragment does.
        mViewModel = ViewModelProvider(this).get(IntakeTechCheckViewModel::class.java)
        // Without an activity, camera data is never gathered and initCameraManager is not called.
        if (activity == null) {
            return
        }

        // gather data for the camera for later use
        val (cameraManager, cameraData) = gatherCameraData()
        mViewModel.initCameraManager(cameraManager, cameraData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.intake_tech_check_view,
            container,
            false
        )
        mBinding.lifecycleOwner = viewLifecycleOwner
        mBinding.viewModel = mViewModel

        mBinding.techCheckContinueButton.setOnClickListener {
            mViewModel.onContinueClicked()
            techCheckListener?.onTechCheckContinue()
        }

        mBinding.techCheckSkipButton.setOnClickListener {
            mViewModel.onSkipClicked()
            techCheckListener?.onTechCheckContinue()
        }

        // These observers are registered before techCheckAdapter is assigned below, which works
        // because LiveData delivers values only once the view lifecycle is started, after this
        // method returns.
        mViewModel.expandedPositionLiveData.observe(viewLifecycleOwner, {
            techCheckAdapter.setPosition(it)
            // A value of -1 means no card is expanded, so there is nothing to scroll to.
            if (it != -1) {
                // auto scroll to the expanded card
                mBinding.techCheckNestedScrollView.postDelayed({
                    // Scroll target is the recycler view's offset in the scroll content plus the
                    // expanded child's offset; for example, 120 + 400 scrolls to y = 520.
                    val top = mBinding.techCheckRecyclerview.top + mBinding.techCheckRecyclerview.getChildAt(it).top
                    mBinding.techCheckNestedScrollView.smoothScrollTo(0, top)
                }, 300L)
            }
        })
        mViewModel.techCheckLiveDataList.observe(viewLifecycleOwner, {
            techCheckAdapter.setItems(it)
        })
        // The view model must already hold a non-null list here, or the !! throws.
        techCheckAdapter = TechCheckAdapter(mViewModel.techCheckLiveDataList.value!!, mViewModel)
        mBinding.techCheckRecyclerview.adapter = techCheckAdapter
        mBinding.techCheckRecyclerview.layoutManager = LinearLayoutManager(activity)
        mBinding.techCheckRecyclerview.setHasFixedSize(true)
        mBinding.techCheckRecyclerview.addItemDecoration(
            DividerItemDecoration(
                mBinding.root.context,
                DividerItemDecoration.VERTICAL
            )
        )

        techCheckAdapter.onItemClick = { position: Int ->
            mViewModel.onExpandCollapse(position)
        }

        techCheckAdapter.onTestStatusClicked = { state: ThreeStateBoolean, position: Int ->
            mViewModel.onUpdateStatus(state, position)
        }

        return mBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The Type.CAMERA ordinal is used as a list position, so the list order must match the
        // declaration order of Type.
        mViewModel.onExpandCollapse(Type.CAMERA.ordinal)
    }

    /**
     * The boolean passed to CameraData is true only when a CameraManager exists and it reports at
     * least one camera id.
     */
    private fun gatherCameraData(): Pair<CameraManager?, CameraData> {
        val cameraManager = requireActivity().getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        val rotation = requireActivity().windowManager
            .defaultDisplay.rotation

        val point = Point()
        requireActivity().windowManager
            .defaultDisplay.getSize(point)
        // AutoFitTextureView uses this orientation to decide whether the texture size is applied
        // as width:height or as height:width.
        val displayOrientation: Int = resources.configuration.orientation
        val cameraData = CameraData(
            rotation,
            point,
            displayOrientation,
            cameraManager != null && cameraManager.cameraIdList?.isNotEmpty() == true
        )
        return Pair(cameraManager, cameraData)
    }

    /**
     * If the host does not implement this interface, Continue and Skip update only the view model
     * and nothing navigates.
     */
    interface IntakeTechCheckListener {
        fun onTechCheckContinue()
    }

    companion object {
        @JvmStatic
        fun newInstance(): IntakeTechCheckFragment {
            return IntakeTechCheckFragment()
        }
    }
}
