/*
 * Static face-recognition screen whose visiting-records label opens VisitingRecordsFragment with
 * no arguments.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.ui.base.BaseFragment

import kotlinx.android.synthetic.main.yjsales_fragment_facerecognition.*

class FaceRecognitionFragment : BaseFragment<BaseViewModel<*>>() {
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjsales_fragment_facerecognition
    }

    override fun initView() {
        // Passes null, so VisitingRecordsFragment starts without a Bundle.
        tv_visiting_records.setOnClickListener {
            startActivityToFragment(VisitingRecordsFragment::class.java,null)
        }
    }

    override fun setTitle(): String {

        return "人脸识别客户池"
    }
}
