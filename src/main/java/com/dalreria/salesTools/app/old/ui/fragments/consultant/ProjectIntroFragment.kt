/*
 * Shows one building project's introduction. initView triggers a fetch with the two ids from the
 * arguments. The view model's result reaches the ProjectIntroduceBean observer, which fills the
 * text fields and the banner image. A failure shows the message in emptyLayout, whose retry click
 * runs the same fetch again.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ProjectIntroduceBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ProjectIntroModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.prinolor.app.lib.imageloader.ImageLoaderManager

//楼盘介绍
class ProjectIntroFragment :
    BaseFragment<ProjectIntroModel>() {
    companion object {
        /**
         * Both ids must be present, because fetchData casts the stored values straight to Int.
         */
        fun newInstance(buildprojectid: Int, projectInfoId: Int): ProjectIntroFragment {
            return ProjectIntroFragment().apply {
                arguments = Bundle().apply {
                    putInt("buildProjectId", buildprojectid)
                    putInt("projectInfoId", projectInfoId)
                }
            }
        }
    }

    override fun setCreatedLayoutViewId() = R.layout.yjsales_fragment_project_intro
    override fun initView() {
        super.initView()
        // Retry repeats the fetch with the same argument ids.
        emptyLayout!!.setErrorClickListener {
            fetchData()
        }
        fetchData()
    }

    override fun dataObserver() {
        // Tied to the fragment lifecycle; showView replaces the loading state before the fields
        // are filled.
        registerObserver(ProjectIntroduceBean::class.java).observe(this, Observer {
            with(it!!) {
                emptyLayout.showView()
                view!!.findViewById<TextView>(R.id.tv_project_name).text = buildprojectname
                view!!.findViewById<TextView>(R.id.tv_time).text =
                    getString(R.string.yjsales_endtiem) + time
                view!!.findViewById<TextView>(R.id.tv_address).text = buildprojectaddress
                view!!.findViewById<TextView>(R.id.tv_define_rule).text = definitionrule
                view!!.findViewById<TextView>(R.id.tv_commission_rule).text = commissionrule
                view!!.findViewById<TextView>(R.id.tv_protect_time).text = achievementprotecttime
                // The same mipmap is passed for both fallback image slots.
                ImageLoaderManager.loadImage(
                    img,
                    R.mipmap.yjsales_transverse,
                    R.mipmap.yjsales_transverse,
                    view?.findViewById<ImageView>(R.id.iv_estate)
                )
            }
        })
    }

    private fun fetchData() {
        // Shows loading first; the observer or showError later replaces it.
        emptyLayout.showLoading()
        mViewModel.fetchProjectIntroData(
            arguments!!.get("buildProjectId") as Int,
            arguments!!.get("projectInfoId") as Int
        )
    }

    override fun showError(state: Int, msg: String) {
        // Only msg is shown; the state code is ignored.
        emptyLayout.showError(msg)
    }

}
