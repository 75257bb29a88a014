/*
 * Builds a form for publishing a task with a title, a description, a material text, one optional
 * image and a list of receivers grouped by team. initView wires the text watchers, image picker
 * and buttons, then asks the view model for the receiver list. dataObserver turns each TeamBean
 * into a TaskReceiveMainItem holding one TaskReceiveSubItem and hands mList to the adapter. On
 * confirm, judgeAndAddTask validates through isInputValid, joins the chosen operator ids and calls
 * addTask behind a progress dialog; showSuccess and showError then react by state code. mList and
 * choosedImagePath are shared by validation, submission and the back check.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dalreria.app.widget.utils.PictuseSelectorUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.taskreceive.TaskReceiverAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FooterNode
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveMainItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiveSubItem
import com.renlalio.app.friendscloud.app.mvvm.eneitys.TaskReceiverGridBean
import com.renlalio.app.friendscloud.app.mvvm.model.AddTaskViewModel
import com.renlalio.app.friendscloud.app.mvvm.model.TeamBean
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.PosterDisplayDialog
import com.renlalio.app.friendscloud.app.widget.ProgressDialogView
import com.renlalio.app.friendscloud.app.widget.SureCancelDialog
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool

class AddTaskFragment : BaseFragment<AddTaskViewModel>() {
    /**
     * Null until an image is picked, and set to "" when the pick is cancelled; every check on it
     * goes through RxDataTool.isNullString.
     */
    private var choosedImagePath: String? = null
    /**
     * Rebuilt on each TeamBean emission and handed to the adapter; when filled by dataObserver its
     * last element is a FooterNode and every other element is a TaskReceiveMainItem, which
     * isChooseReceiver relies on when it casts.
     */
    private val mList = mutableListOf<BaseNode>()//原始数据
    /**
     * Created on the first submit and reused by later ones.
     */
    private var pdg: ProgressDialogView? = null
    /**
     * Stays null if the layout has no recyclerView, in which case the later adapter calls do
     * nothing.
     */
    private var mAdapter: TaskReceiverAdapter? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_add_task
    }

    /**
     * initListener also starts the first list request, so it must run once the view exists,
     * because every lookup uses requireView.
     */
    override fun initView() {
        initListener()
    }

    private fun initListener() {
        //任务标题文本框监听
        requireView().findViewById<EditText>(R.id.etTaskTitle).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Counts the trimmed length, so "  ab " counts as 2, shows "2/24" and restores the
            // normal background. Lengths 0 and 1 change nothing, so a red background set by
            // isInputValid stays until the user reaches 2 characters.
            override fun afterTextChanged(e: Editable?) {
                val text = e?.toString()?.trim() ?: return
                requireView().findViewById<TextView>(R.id.tvTitleTextNum).text="${text.length}/24"
                when (text.length) {
                    in 2..23 -> {
                        requireView().findViewById<EditText>(R.id.etTaskTitle)
                            .setBackgroundResource(R.drawable.friendscloud_bg_add_task)
                        // Replacing the background can reset the view's padding, so the 15/18 dp
                        // padding is applied again after every background change.
                        requireView().findViewById<EditText>(R.id.etTaskTitle).setPadding(
                            ForPxTp.dp2px(requireContext(), 15f),
                            ForPxTp.dp2px(requireContext(), 18f),
                            ForPxTp.dp2px(requireContext(), 15f),
                            ForPxTp.dp2px(requireContext(), 18f)
                        )
                        // Also restores the counter colour when the length drops from 24 back to
                        // 23.
                        requireView().findViewById<TextView>(R.id.tvTitleTextNum).setTextColor(requireContext().resources.getColor(R.color.friendscloud_d9d9d9,null))

                    }
                    24 -> {
                        // At exactly 24 only the counter colour changes; the background is left as
                        // it is.
                        requireView().findViewById<TextView>(R.id.tvTitleTextNum).setTextColor(requireContext().resources.getColor(R.color.friendscloud_ff6a6a,null))
                    }
                    else -> {
                        // Only lengths above 24 reach the toast, because lengths 0 and 1 also fall
                        // into else.
                        if (text.length > 24) {
                            toast("已超出字数限制")
                        }
                    }
                }
            }
        })
        //任务描述文本框监听
        requireView().findViewById<EditText>(R.id.etTaskDes).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Unlike the other two fields, this counts the untrimmed length and never touches the
            // background, because isInputValid does not check the description. For example, 50
            // characters show "50/48" and toast on every further change.
            override fun afterTextChanged(e: Editable?) {
                requireView().findViewById<TextView>(R.id.tvDesTextNum).text="${e?.length}/48"
                when (e?.length ?: return) {
                    in 0..47 -> {
                        requireView().findViewById<TextView>(R.id.tvDesTextNum).setTextColor(requireContext().resources.getColor(R.color.friendscloud_d9d9d9,null))
                    }
                    48 -> {
                        requireView().findViewById<TextView>(R.id.tvDesTextNum).setTextColor(requireContext().resources.getColor(R.color.friendscloud_ff6a6a,null))
                    }
                    else -> {
                        toast("已超出字数限制")
                    }
                }
            }
        })
        //素材文本框监听
        requireView().findViewById<EditText>(R.id.tvMaterialDoc).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same pattern as the title watcher with a limit of 200, resetting any red background
            // that isInputValid set once the text reaches 2 characters.
            override fun afterTextChanged(e: Editable?) {
                //素材文案
                val text = e?.toString()?.trim() ?: return
                requireView().findViewById<TextView>(R.id.tvMaterialDocTextNum).text="${text.length}/200"

                when (text.length) {
                    in 2..199 -> {
                        requireView().findViewById<EditText>(R.id.tvMaterialDoc)
                            .setBackgroundResource(R.drawable.friendscloud_bg_add_task)
                        requireView().findViewById<EditText>(R.id.tvMaterialDoc).setPadding(
                            ForPxTp.dp2px(requireContext(), 15f),
                            ForPxTp.dp2px(requireContext(), 18f),
                            ForPxTp.dp2px(requireContext(), 15f),
                            ForPxTp.dp2px(requireContext(), 18f)
                        )
                        requireView().findViewById<TextView>(R.id.tvMaterialDocTextNum).setTextColor(requireContext().resources.getColor(R.color.friendscloud_d9d9d9,null))
                    }
                    200 -> {
                        requireView().findViewById<TextView>(R.id.tvMaterialDocTextNum).setTextColor(requireContext().resources.getColor(R.color.friendscloud_ff6a6a,null))
                    }
                    else -> {
                        if (text.length > 200) {
                            toast("已超出字数限制")
                        }
                    }
                }

            }
        })
        //接收方列表
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is created only when the view is found; dataObserver later fills it through
        // setNewInstance.
        if (recyclerView != null) {
            mAdapter = TaskReceiverAdapter()
            recyclerView.adapter = mAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }

        requireView().findViewById<RelativeLayout>(R.id.rlUploadImg).setOnClickListener {
            // The picker opens only while no path is held, so to replace an image the user must
            // first cancel it with ivCancelChoose.
            if (RxDataTool.isNullString(choosedImagePath)) {
                PictuseSelectorUtil.showSingle(this)
            }
        }

        //取消所选图片监听
        requireView().findViewById<ImageView>(R.id.ivCancelChoose).setOnClickListener {
            requireView().findViewById<ImageView>(R.id.ivCancelChoose).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivChoosedImg).visibility = View.GONE
            // Cleared to "", so the next tap on rlUploadImg passes the isNullString check and
            // opens the picker again.
            choosedImagePath = ""
        }

        //已选图片点击
        requireView().findViewById<ImageView>(R.id.ivChoosedImg).setOnClickListener {
            // The thumbnail is visible only after a successful pick, so this tap previews the path
            // set in onActivityResult.
            choosedImagePath?.let { path -> PosterDisplayDialog.get(requireContext(), path).showP() }
        }

        //确定监听
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            judgeAndAddTask()
        }


        //返回箭头
        getHeaderLayout()?.navigationView?.setOnClickListener {
            // Hides the keyboard before backJudge may show the exit dialog.
            RxKeyboardTool.hideSoftInput(activity)
            backJudge()
        }
        //错误页面点击
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout)?.setErrorClickListener {
            // Retry path: the answer arrives either in dataObserver or in showError with state 1,
            // which shows this error view again.
            requireView().findViewById<EmptyLayout>(R.id.emptyLayout)?.showLoading()
            mViewModel?.requestListData()
        }

        // Initial load, shown as loading until dataObserver or showError replaces it.
        requireView().findViewById<EmptyLayout>(R.id.emptyLayout)?.showLoading()
        mViewModel?.requestListData()
    }

    /**
     * 校验输入并发布任务
     */
    private fun judgeAndAddTask() {
        // Fields are read trimmed, so whitespace-only input counts as empty in isInputValid.
        val title = requireView().findViewById<EditText>(R.id.etTaskTitle).text.toString().trim()
        val description = requireView().findViewById<EditText>(R.id.etTaskDes).text.toString().trim()
        val materialDoc = requireView().findViewById<EditText>(R.id.tvMaterialDoc).text.toString().trim()
        if (!isInputValid(title, materialDoc)) {
            return
        }
        //获取所选中的接收方
        val buffer = StringBuffer()
        for (root in mList) {
            if (root is TaskReceiveMainItem) {
                val childNode = root.childNode ?: continue
                for (saleBean in (childNode[0] as TaskReceiveSubItem).saleList) {
                    if (saleBean.isChoose) buffer.append("${saleBean.operatorId},")
                }
            }
        }
        val targetTeam = buffer.toString()
        val result = if (targetTeam.endsWith(",")) targetTeam.substring(0, targetTeam.length - 1) else targetTeam
        // Reuses the dialog from an earlier attempt, so a retry after a state 2 or 3 error shows
        // the same instance again.
        val pd = pdg ?: ProgressDialogView(getThisContext())
        pd.setCanselable(true)
        pd.setMsg("上传中...")
        pd.show()
        pdg = pd
        // pdg is kept so that showError can hide it for states 2 and 3, a retry reuses it, and
        // showSuccess hides it before the fragment finishes.
        mViewModel?.addTask(title, description, materialDoc, choosedImagePath, result)
    }

    override fun dataObserver() {
        // Each emission clears mList first, so a retry replaces the list instead of appending to
        // it.
        registerObservers(TeamBean::class.java).observe(this, Observer {
            mList.clear()
            for (bean in it.data) {
                val teamItem = TaskReceiveMainItem(bean.agentName, mutableListOf())
                val subItem = TaskReceiveSubItem(arrayListOf())
                for (operator in bean.operatorList) {
                    subItem.saleList.add(TaskReceiverGridBean(operator.operatorName, operator.operatorId,true))
                }
                // Teams start collapsed; their single TaskReceiveSubItem holds every operator of
                // that team.
                teamItem.isExpanded = false
                teamItem.childNode?.add(subItem)
                mList.add(teamItem)
            }
            // The footer is added even when data is empty, so the empty state is decided from
            // it.data.size and not from mList.
            mList.add(FooterNode())
            // setNewInstance gets the same mList that submission and validation read, so choices
            // made in the list are what those methods see.
            mAdapter?.setNewInstance(mList)
            mAdapter?.notifyDataSetChanged()
            val size = it.data.size
            if (size == 0) requireView().findViewById<EmptyLayout>(R.id.emptyLayout)?.showEmpty() else requireView().findViewById<EmptyLayout>(R.id.emptyLayout)?.showView()
        })
    }

    override fun showSuccess(state: Int, msg: String) {
        // Only state 1 is handled; it sets RESULT_OK so the host activity can tell a task was
        // published, then closes this screen.
        when (state) {
            1 -> {
                pdg?.hide()
                toast("发布成功")
                activity?.setResult(Activity.RESULT_OK)
                finishFramager()
            }
        }
    }


    override fun showError(state: Int, msg: String) {
        // State 1 goes to the empty layout, whose error click re-requests the list; states 2 and 3
        // close the progress dialog opened by judgeAndAddTask and show the message.
        when (state) {
            1 -> {
                requireView().findViewById<EmptyLayout>(R.id.emptyLayout)?.showError(msg)
            }
            2, 3 -> {
                pdg?.hide()
                toast(msg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores any result that is not a successful picture pick.
        if (!(resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST)) return
        // Takes the first entry of the picker's result list.
        choosedImagePath = PictureSelector.obtainMultipleResult(data)[0].uploadPath()
        //显示图片
        if (choosedImagePath != null) {
            requireView().findViewById<ImageView>(R.id.ivCancelChoose).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivChoosedImg).visibility = View.VISIBLE
            ImageLoaderManager.loadImage(choosedImagePath, requireView().findViewById<ImageView>(R.id.ivChoosedImg))
        }

    }

    /**
     * judge if user has input all the essential data
     */
    private fun isInputValid(taskTitle: String, taskContent: String): Boolean {
        val title = taskTitle
        return when {
            RxDataTool.isNullString(title) -> {
                toast("请输入任务标题")
                requireView().findViewById<EditText>(R.id.etTaskTitle).setBackgroundResource(R.drawable.friendscloud_bg_add_task_red)
                requireView().findViewById<EditText>(R.id.etTaskTitle).setPadding(
                    ForPxTp.dp2px(requireContext(), 15f),
                    ForPxTp.dp2px(requireContext(), 18f),
                    ForPxTp.dp2px(requireContext(), 15f),
                    ForPxTp.dp2px(requireContext(), 18f)
                )
                //素材文案
                requireView().findViewById<EditText>(R.id.tvMaterialDoc).setBackgroundResource(R.drawable.friendscloud_bg_add_task)
                requireView().findViewById<EditText>(R.id.tvMaterialDoc).setPadding(
                    ForPxTp.dp2px(requireContext(), 15f),
                    ForPxTp.dp2px(requireContext(), 18f),
                    ForPxTp.dp2px(requireContext(), 15f),
                    ForPxTp.dp2px(requireContext(), 18f)
                )
                return false
            }
            // Either material text or a chosen image is enough, so an image with empty text passes
            // this rule.
            RxDataTool.isNullString(taskContent) && RxDataTool.isNullString(choosedImagePath) -> {
                toast("请填写素材文案或上传图片")
                requireView().findViewById<EditText>(R.id.tvMaterialDoc).setBackgroundResource(R.drawable.friendscloud_bg_add_task_red)
                requireView().findViewById<EditText>(R.id.tvMaterialDoc).setPadding(
                    ForPxTp.dp2px(requireContext(), 15f),
                    ForPxTp.dp2px(requireContext(), 18f),
                    ForPxTp.dp2px(requireContext(), 15f),
                    ForPxTp.dp2px(requireContext(), 18f)
                )
                return false
            }

            !isChooseReceiver() -> {
                toast("请勾选接收对象")
                return false
            }

            else -> {
                return true
            }
        }
    }

    /**
     * 判断是否选择了接收方
     */
    private fun isChooseReceiver(): Boolean {
        // Skips the footer and treats every other node as a TaskReceiveMainItem. Returns true as
        // soon as a team has isAllChoose set or any operator in its sub item is chosen, and false
        // for an empty list.
        for (root in mList) {
            if (root is FooterNode) {
                continue
            }
            root as TaskReceiveMainItem

            if (root.isAllChoose) {
                return true
            }

            val childNode = root.childNode ?: continue
            for (saleBean in (childNode[0] as TaskReceiveSubItem).saleList) {
                if (saleBean.isChoose) return true
            }
        }

        return false
    }
    /**
     * 判断退出
     */
    private fun backJudge() {
        // Leaves at once only when all three fields are empty, no image is held and no receiver is
        // chosen; any entered data brings up the confirm dialog instead.
        val title = requireView().findViewById<EditText>(R.id.etTaskTitle).text.toString().trim()
        val description = requireView().findViewById<EditText>(R.id.etTaskDes).text.toString().trim()
        val materialDoc = requireView().findViewById<EditText>(R.id.tvMaterialDoc).text.toString().trim()
        if (RxDataTool.isNullString(title) && RxDataTool.isNullString(description) && RxDataTool.isNullString(materialDoc) && RxDataTool.isNullString(choosedImagePath) && !isChooseReceiver()) finishFramager() else showExitDialog()
    }

    private fun showExitDialog() {
        // Only the left button gets a listener, and it closes the screen.
        SureCancelDialog.get(getThisContext(), "确认返回", "是否退出编辑？", "退出", "编辑").setOnLeftListener {
            finishFramager()
        }.showP()
    }

    override fun setTitle(): String {
        return "新增任务"
    }

    /**
     * Returns true so the back press is consumed and backJudge alone decides whether to leave.
     */
    override fun onBackPressedSupport(): Boolean {
        backJudge()
        return true
    }
}
