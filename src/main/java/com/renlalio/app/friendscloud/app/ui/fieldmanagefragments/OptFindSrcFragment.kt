/*
 * Lets the user pick channels from a server-supplied list of categories and hands the selection
 * back to the calling activity. The selection lives in a CreateFileChecks passed in under the
 * "model" argument. The checkbox listeners edit its ids and names, and it is returned under the
 * same key. Loading starts in initView through the view model. Results arrive in dataObserver,
 * which fills the shared datas list that the outer adapter renders as one nested grid per
 * category.
 */
package com.renlalio.app.friendscloud.app.ui.fieldmanagefragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.lifecycle.Observer
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.adapter.MyGridCommonAdapter
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FindSrcBean
import com.renlalio.app.friendscloud.app.mvvm.model.OptFindSrcViewModel
import com.renlalio.app.friendscloud.app.ui.base.BaseFragment
import com.renlalio.app.friendscloud.app.utils.CreateFileChecks
import com.renlalio.app.friendscloud.app.widget.EmptyLayout
import com.renlalio.app.friendscloud.app.widget.NoScrollGridView
import java.io.Serializable

class OptFindSrcFragment : BaseFragment<OptFindSrcViewModel>() {
    /**
     * Backing list shared with the outer adapter; dataObserver appends into it and then asks the
     * list to redraw.
     */
    var datas: ArrayList<FindSrcBean>? = ArrayList<FindSrcBean>()
    var adapter: CommonRecyclerAdapter<FindSrcBean>? = null
    /**
     * Placeholder until onCreate replaces it with the caller's selection, so channels chosen
     * earlier show as ticked.
     */
    var check = CreateFileChecks();

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.friendscloud_fragment_opt_findsrc;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments carrying a CreateFileChecks under "model"; if the arguments are
        // missing or the value has another type, this line throws.
        check = arguments!!.getSerializable("model") as CreateFileChecks;
    }

    override fun initView() {
        super.initView()
        // Tapping the error state reissues the same request that initView starts below.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list)
            .setErrorClickListener(View.OnClickListener { mViewModel.getFindsrc() })
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showLoading()
        mViewModel.getFindsrc();
        initAdapter();
        requireView().findViewById<Button>(R.id.btn_determine).setOnClickListener {
            // With nothing ticked, the screen closes through finishFramager without setting a
            // result; otherwise the edited selection is returned with RESULT_OK.
            if(check.ids.size==0){
                finishFramager();
            } else{
                var intent = Intent();
                intent.putExtra("model",check as Serializable);
                getThisActivity().setResult(Activity.RESULT_OK, intent);
                finishActivity();
            }
        }

    }

    private fun initAdapter() {
        adapter = object :
            CommonRecyclerAdapter<FindSrcBean>(
                getThisContext(),
                datas,
                R.layout.friendscloud_item_opt_findsrc
            ) {
            override fun convert(holder: ViewRecyclerHolder, item: FindSrcBean?) {
                // Each category row gets its own grid adapter over item.dataList, built anew every
                // time the row is bound.
                holder.setText(R.id.tv_title, item!!.type);
                (holder.getView(R.id.gird_view) as NoScrollGridView).setAdapter(object :
                    MyGridCommonAdapter<FindSrcBean.ListBean>(
                        getThisContext(), item.dataList, R.layout.friendscloud_item_opt_findsrc_item
                    ) {
                    override fun convert(viewHelper: ViewHolder?, itemBean: FindSrcBean.ListBean) {
                        viewHelper!!.setText(R.id.ck_item, itemBean.channelName);

                        // Ticks the box when this channel's id is already in the selection, e.g.
                        // ids [3, 7] ticks channels 3 and 7; this loop only ticks and never
                        // unticks.
                        for(id in check.ids){
                            if (itemBean.channelId == id){
                                (viewHelper.getView(R.id.ck_item) as CheckBox).isChecked=true;
                            }
                        }
                        (viewHelper.getView(R.id.ck_item) as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                                if(isChecked){
                                    // ids and names are changed together so both hold the same
                                    // channels; removal below is by value, not by position.
                                    check.ids.add(itemBean.channelId);
                                    check.names.add(itemBean.channelName);
                                } else {
                                    check.ids.remove(itemBean.channelId);
                                    check.names.remove(itemBean.channelName);
                                }
                        }
                    }

                })
            }


        }
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).setAdapter(adapter)

    }

    override fun dataObserver() {
        // Each response appends its data to datas rather than replacing it; a null vo or null data
        // throws here.
        registerObservers(FindSrcBean::class.java).observe(this, Observer { vo ->
                datas?.addAll(vo?.data!!)
            // An empty result shows the empty state and leaves the confirm button as it is;
            // otherwise the list is shown, redrawn and the button revealed.
            if (datas?.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showEmpty();
            } else {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showView();
                requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).notifyDataSetChanged()
                requireView().findViewById<Button>(R.id.btn_determine).setVisibility(View.VISIBLE);
            }
        })
    }

    /**
     * Errors replace the list with the error state, whose click listener from initView retries the
     * load.
     */
    override fun showError(state: Int, msg: String) {
        requireView().findViewById<EmptyLayout>(R.id.emptylayout_list).showError(msg)
    }

    override fun setTitle(): String {
        return "获知渠道"
    }
}
