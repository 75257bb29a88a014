/*
 * Shows a customer archive detail screen with four child tab pages, two radio groups kept in step
 * (an inline one and a sticky copy at the top), and buttons that open editing, follow-up, give-up,
 * WeChat linking and conversation-record screens. initView reads the arguments, builds the tab
 * fragments through loadPage and wires every listener. Screens opened for a result report back
 * through onActivityResult, which either refreshes child tabs, starts a WeChat bind through the
 * view model, or closes this screen. The view model's bind and unbind LiveData update the avatar,
 * the link button and the unbind row, and post a CustomEven on the EventBus.
 */
package com.dalreria.salesTools.app.old.ui.fragments.consultant

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.lifecycle.Observer

import com.dalreria.comm.library.flutter.PageRouter
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.common.IConstant
import com.dalreria.salesTools.app.old.event.CustomEven
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralBuildingBean
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ReferralClientBean
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.GuestFileViewModel
import com.dalreria.salesTools.app.old.ui.base.BaseFragment
import com.dalreria.salesTools.app.old.ui.fragments.PortraitFragment
import com.dalreria.salesTools.app.old.widget.windows.SureCancelDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import kotlinx.android.synthetic.main.yjsales_fragment_guestfile_detail.*

import org.greenrobot.eventbus.EventBus
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class GuestFileDetailFragment : BaseFragment<GuestFileViewModel>(),
    View.OnScrollChangeListener {
  /**
   * Index into fragments of the child page now shown; showTab hides this one when switching.
   */
  private var currentTab = 0
  /**
   * These flags are set to true right before the matching child gets onHiddenChanged(false) in
   * onActivityResult; nothing in this class resets them.
   */
  var isRefreshBasic = false
  var isRefreshInfo = false
  var isRefreshFollowState = false

  var myDealStatus: Int = 0
  /**
   * Order matters: onActivityResult addresses children by position (0 basic, 1 info, 2 follow
   * state), and radio button positions map onto these indexes.
   */
  var fragments: MutableList<org.prinolor.android.ui.BaseFragment> = mutableListOf()
  var customId: String = ""
  var isReadStatus = ""
  var openId: String = ""
  var headerImgUrl: String = ""
  var archiveMsg: String = ""
  var clientBean = ReferralClientBean()

  override fun setCreatedLayoutViewId(): Int {
    return R.layout.yjsales_fragment_guestfile_detail
  }

  override fun isStatusBarDarkFont(): Boolean {
    return false
  }

  override fun initView() {
    super.initView()
    headerLayout?.menuTwoView?.visibility = View.GONE
    // toString() on a missing argument yields the text "null", not an empty string.
    customId = arguments?.getString("customId").toString()
    // A missing or null-like value is normalised to "" here, unlike customId above.
    isReadStatus = if (RxDataTool.isNullString(arguments?.getString("isReadStatus"))) {
      ""
    } else {
      arguments?.getString("isReadStatus").toString()
    }

    tvWQBtn.isSelected =
      IConstant.getInstance().merchantBean.workWechatFlag == 1
    loadPage()
    rbtn_basic_info.paint.isFakeBoldText = true
    rbtn_basic_info_top.paint.isFakeBoldText = true
    rgp_change_top.setOnCheckedChangeListener { group, checkedId -> checkedChange(group, checkedId) }
    rgp_change.setOnCheckedChangeListener { group, checkedId -> checkedChange(group, checkedId) }
    // View.setOnScrollChangeListener exists only from API 23, so on older devices the sticky top
    // tab bar never appears.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      my_scrollview.setOnScrollChangeListener(this)
    }

    headerLayout?.menuTwoView?.setOnClickListener {
      val bundle = Bundle()
      bundle.putString("customName", tv_custom_name.text.toString())
      bundle.putString("customId", customId)
      startActivityToFragment(RemindDetailFragment::class.java, bundle)
    }

    tv_referral.setOnClickListener {
      // The client bean is handed over through the ReferralBuildingBean singleton rather than the
      // bundle, and only once a customer name has been loaded.
      if (!RxDataTool.isNullString(clientBean.customName)) {
        val bundle = Bundle()
        ReferralBuildingBean.getInstance().referralClientBean = clientBean
        bundle.putString("buildingType", "1")
        startActivityToFragment(BuildingProjectFragment::class.java, bundle)
      }
    }

    tv_button.setOnClickListener {
      // An empty openId means no WeChat link yet, so the relation picker opens with request code
      // 128; otherwise the portrait opens.
      if (RxDataTool.isNullString(openId)) {
        val bundle = Bundle()
        bundle.putInt("wechatRelation", 2)
        startActivityToFragmentForResult(
          WeChatRelationFragment::class.java,
          bundle,
          128
        )
      } else {
        val bundle = Bundle().apply {
          putString("openId", openId)
          // The true fallback applies only when arguments is null; with arguments present, a
          // missing key gives false from getBoolean.
          putBoolean("isNewCustomPortraint", arguments?.getBoolean("isNewCustomPortraint") ?: true)
        }

        startActivityToFragment(PortraitFragment::class.java, bundle)
      }
    }

    tv_relation.setOnClickListener {
      SureCancelDialog.get(thisContext)
        .setOnConfirmListener {
          // The outcome arrives through the loadUnBindWX observer in dataObserver.
          mViewModel.unBindWX(customId)
        }
        .show("解除微信关联", "解除微信关联后，不能查看客户画像")
    }

    tv_edit.setOnClickListener {
      val bundle = Bundle()
      bundle.putString("customId", customId)
      bundle.putString("msg", archiveMsg)
      startActivityToFragmentForResult(
        EditGuestFileFragment::class.java, bundle,
        257
      )
    }

    tv_giveUpFollow.setOnClickListener {
      val bundle = Bundle()
      bundle.putString("sellCustomArchivesId", customId)
      startActivityToFragmentForResult(
        GiveupFollowFragment::class.java,
        bundle,
        262
      )
    }

    tv_follow.setOnClickListener {
      val bundle = Bundle()
      bundle.putString("customId", customId)
      startActivityToFragmentForResult(
        NewFollowFragment::class.java,
        bundle,
        256
      )
    }

    tv_copyTel.setOnClickListener { copyText(tv_customTel.text.toString()) }

    tvWQBtn.setOnClickListener {
      val hashMap: HashMap<String, String> = HashMap()
      hashMap["sellCustomArchivesId"] = customId
      hashMap["name"] = tv_custom_name.text.toString()
      hashMap["isOpen"] = IConstant.getInstance().merchantBean.workWechatFlag.toString()
      hashMap["roleType"] = "0"
      PageRouter.openPageByUrl(requireContext(), "/conversationalRecordPage", hashMap)
    }
  }

  private fun loadPage() {
    fragments.clear()
    fragments.add(GuestBasicInfoFragment.newInstance())
    fragments.add(InfoMsgFragment.newInstance())
    fragments.add(FollowStateFragment.newInstance())
    fragments.add(BuyHouseMsgFragment.newInstance())
    rb_frame_layout.removeAllViews()
    showTab(-1)
  }

  /**
   * A negative index means first load: all four children are registered in the container with
   * child 0 shown. Otherwise the chosen child is shown and the current one hidden.
   */
  private fun showTab(index: Int) {
    var index = index
    if (index < 0) {
      loadMultipleRootFragment(R.id.rb_frame_layout, 0, fragments)
      index = 0
    } else {
      showHideFragment(fragments[index], fragments[currentTab])
    }
    currentTab = index
  }

  private var checkChangePage = true

  /**
   * Bolds the checked button and mirrors the selection into the other group. Setting isChecked
   * there fires that group's listener, which re-enters this method; checkChangePage is then false,
   * so the nested call only bolds and returns. Example: tapping position 2 in rgp_change checks
   * position 2 in rgp_change_top, and the outer call then runs showTab(2) once.
   */
  private fun checkedChange(group: RadioGroup, checkedId: Int) {
    val selected = group.indexOfChild(group.findViewById(checkedId))
    val childCount = group.childCount
    if (childCount > 0) {
      var i = 0
      do {
        if (selected == i) {
          (group.getChildAt(selected) as RadioButton).paint.isFakeBoldText = true
        } else {
          (group.getChildAt(i) as RadioButton).paint.isFakeBoldText = false
        }
      } while (++i < childCount)
    }
    // keep the sticky top tab group and the inline tab group in sync without re-entering
    if (!checkChangePage) return
    checkChangePage = false
    when (group.id) {
      R.id.rgp_change_top -> (rgp_change.getChildAt(selected) as RadioButton).isChecked = true
      R.id.rgp_change -> (rgp_change_top.getChildAt(selected) as RadioButton).isChecked = true
    }
    checkChangePage = true
    showTab(group.indexOfChild(group.findViewById(checkedId)))
  }

  private var viewHigth = 0
  override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    if (viewHigth == 0) {
      // Computed once on the first scroll: the inline group's top minus 12dp, e.g. 600px at
      // density 3 gives 600 - 36 = 564, and from scrollY 564 the sticky top bar is visible.
      viewHigth = rgp_change.top - ForPxTp.dip2px(context, 12f)
    }
    if (scrollY >= viewHigth) {
      layout_change_top.visibility = View.VISIBLE
    } else {
      layout_change_top.visibility = View.GONE
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled or failed results are ignored for every request code.
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        128 -> {
          // Missing extras become the text "null" through toString() and are still passed to
          // bindWX.
          openId = data?.getStringExtra("openId").toString()
          headerImgUrl = data?.getStringExtra("hederUrl").toString()
          mViewModel.bindWX(customId, openId)
        }
        256 -> {
          isRefreshBasic = true
          // Each refresh sets a flag, then calls onHiddenChanged(false) directly on that child by
          // index.
          fragments[0].onHiddenChanged(false)
          isRefreshFollowState = true
          fragments[2].onHiddenChanged(false)
          EventBus.getDefault().post(CustomEven())
        }

        257 -> {
          isRefreshBasic = true
          fragments[0].onHiddenChanged(false)
          isRefreshInfo = true
          fragments[1].onHiddenChanged(false)
          EventBus.getDefault().post(CustomEven())
        }

        262 -> {
          EventBus.getDefault().post(CustomEven())
          // After giving up on the customer, the list is told through the event and this screen
          // closes.
          finishFramager()
        }
      }
    }
  }

  override fun dataObserver() {
    (mViewModel as GuestFileViewModel).loadBindWX.observe(this, Observer {
      ImageLoaderManager.loadCircleImage(headerImgUrl, iv_headerUrl)
      tv_button.text = "客户画像"
      rlayout_unBind.visibility = View.VISIBLE
      EventBus.getDefault().post(CustomEven())
    })

    (mViewModel as GuestFileViewModel).loadUnBindWX.observe(this, Observer {
      // Clearing openId makes tv_button fall back to the linking flow on its next tap.
      openId = ""
      ImageLoaderManager.loadImage(R.mipmap.perchbig_ico, iv_headerUrl)
      tv_button.text = "立即关联"
      rlayout_unBind.visibility = View.GONE
      EventBus.getDefault().post(CustomEven())
    })
  }

  override fun showError(state: Int, msg: String) {
    // For state 2 the WeChat values stored by onActivityResult are cleared before the error toast;
    // any other state shows only a plain toast.
    if (state == 2) {
      openId = ""
      headerImgUrl = ""
      toastError(msg)
    } else {
      toast(msg)
    }
  }

  override fun setTitle(): String {
    return "客户详情"
  }
}
