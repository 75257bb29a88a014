/*
 * Scans a code and turns the scanned text into a new customer file. dealDecode sends the decoded
 * text to ScanModel.query. Data arrives on the LiveData registered in dataObserver and opens
 * CreateFileFragment. Errors that reach showError display the message and restart scanning after
 * three seconds. The view model must exist before any observer is registered, so onCreate creates
 * it first.
 */
package com.dalreria.salesTools.app.old.ui.activitys

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.google.zxing.Result
import com.google.zxing.client.android.BaseCaptureActivity
import com.gyf.immersionbar.ImmersionBar
import com.dalreria.salesTools.app.dynatown.old.R
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.Createarchivesdata
import com.dalreria.salesTools.app.old.mvvm.mode.consultant.ScanModel
import com.dalreria.salesTools.app.old.ui.fragments.consultant.CreateFileFragment
import com.dalreria.salesTools.app.old.utils.FragmentUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.util.concurrent.TimeUnit

import org.prinolor.android.live.LoadInterface
import org.prinolor.android.live.LoadObserver
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.view.HeaderLayout
import org.prinolor.android.view.toast.ToastUtils

class YJScanActivity : BaseCaptureActivity(), LoadInterface {
    protected var mViewModel: ScanModel? = null
    /**
     * Pending delayed rescan from showError; disposed in onDestroy so reScan does not run after
     * the screen is gone.
     */
    private var reScanDisposable: Disposable? = null
    public override fun getClassName(): String {
        return this.javaClass.simpleName
    }

    override fun getStateEventKey(): String = TODO("Not yet implemented")

    val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before dataObserver because registerObserver reads mViewModel and throws if it
        // is null.
        mViewModel = ViewModelProvider(this).get(ScanModel::class.java)
        mViewModel?.setFragmentName(className)
        // Load-state updates go to a LoadObserver that is given this activity as its
        // LoadInterface.
        mViewModel?.getLoadState()?.observe(this, LoadObserver(this))
        dataObserver()
        setContentView(R.layout.yjsales_activity_scan)
        // Runs after setContentView because it uses headerlayout as the title bar.
        initImmersionBar()
        findViewById<HeaderLayout>(R.id.headerlayout).titleView.text = "扫一扫"
        findViewById<HeaderLayout>(R.id.headerlayout).navigationView.setOnClickListener { finish() }
    }

    override fun dataObserver() {
        // At least one of openId, mobile or headImgUrl must be present; if all three are null
        // strings, only a toast is shown and the scanner stays open. Otherwise any missing field
        // is passed as an empty string, createType is 2, and the activity finishes after starting
        // CreateFileFragment.
        registerObserver(Createarchivesdata::class.java).observe(this) { cagegoryListBen ->
            if (RxDataTool.isNullString(cagegoryListBen.openId) && RxDataTool.isNullString(cagegoryListBen.mobile) && RxDataTool.isNullString(
                    cagegoryListBen.headImgUrl
                )) {
                ToastUtils.show(this, "暂无数据返回！", 1)
            } else {
                val bundle = Bundle()
                bundle.putString(
                    "openId",
                    if (RxDataTool.isNullString(cagegoryListBen.openId)) "" else cagegoryListBen.openId
                )
                bundle.putString(
                    "tel",
                    if (RxDataTool.isNullString(cagegoryListBen.mobile)) "" else cagegoryListBen.mobile
                )
                bundle.putString(
                    "hederUrl",
                    if (!RxDataTool.isNullString(cagegoryListBen.headImgUrl)) cagegoryListBen.headImgUrl else ""
                )
                bundle.putInt("createType", 2)
                FragmentUtil.startFragment(context, CreateFileFragment::class.java, bundle)
                finish()
            }
        }
    }

    /**
     * 设置observer
     */
    fun <M> registerObserver(tClass: Class<M>): MutableLiveData<M> {
        // The key is the class name plus the type's simple name, for example YJScanActivity +
        // Createarchivesdata = YJScanActivityCreatearchivesdata. The cast is unchecked, and a null
        // mViewModel makes it throw.
        val key = this.className + tClass.simpleName
        return mViewModel?.putLiveBus<Any>(key) as MutableLiveData<M>
    }

    fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById<HeaderLayout>(R.id.headerlayout)).statusBarDarkFont(true, 0.2f).init()
    }

    override fun onDestroy() {
        // Unsubscribes and clears the model, then disposes the pending rescan timer; super runs
        // last.
        mViewModel?.unSubscribe()
        mViewModel = null
        reScanDisposable?.dispose()
        super.onDestroy()
    }

    public override fun showError(state: Int, msg: String) {
        ToastUtils.show(this, msg, 1)
        // After the message, scanning restarts through reScan 3000 ms later on the main thread.
        reScanDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .subscribe { reScan() }
    }

    public override fun showSuccess(state: Int, msg: String) {
        TODO("not implemented")
    }

    public override fun showLoading() {
        TODO("not implemented")
    }

    public override fun dealDecode(rawResult: Result?, barcode: Bitmap?, scaleFactor: Float) {
        // rawResult must be non-null; its text goes to ScanModel.query after the beep and
        // vibration.
        playBeepSoundAndVibrate(false, true)
        mViewModel?.query(rawResult!!.getText())
    }
}
