/*
 * Shows a barcode capture screen with a title header and wires a ScanModel to it. onCreate obtains
 * the model, observes its load state with this activity as the LoadInterface, and registers a
 * String channel before setting the layout. On an error state, the message is toasted and a rescan
 * is scheduled 3 s later. onDestroy unsubscribes the model and cancels any pending rescan.
 */
package com.renlalio.app.friendscloud.app.ui.activity

import android.graphics.Bitmap
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.Result
import com.google.zxing.client.android.BaseCaptureActivity
import com.gyf.immersionbar.ImmersionBar
import com.renlalio.app.friendscloud.R
import com.renlalio.app.friendscloud.app.mvvm.model.ScanModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.prinolor.android.live.LoadInterface
import org.prinolor.android.live.LoadObserver
import org.prinolor.android.view.HeaderLayout
import org.prinolor.android.view.toast.ToastUtils

class YSScanActivity:BaseCaptureActivity(),LoadInterface {
    protected var mViewModel: ScanModel? = null
    /**
     * Pending delayed rescan, kept so that a newer error or onDestroy can cancel it.
     */
    private var reScanDisposable: Disposable? = null
     override fun getClassName(): String {
        return javaClass.simpleName
    }

    override fun getStateEventKey(): String {
        TODO("Not yet implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(ScanModel::class.java)
        mViewModel?.setFragmentName(getClassName())
        mViewModel?.getLoadState()?.observe(this, LoadObserver(this))
        dataObserver()
        setContentView(R.layout.friendscloud_activity_scan)
        initImmersionBar()
        findViewById<HeaderLayout>(R.id.headerlayout).titleView.setText("扫一扫")
        findViewById<HeaderLayout>(R.id.headerlayout).navigationView.setOnClickListener { finish() }
    }


    fun <M> registerObserver(tClass: Class<M>): MutableLiveData<M> {
        // The channel key is this class's simple name followed by the type's simple name, for
        // example YSScanActivityString for String.
        return mViewModel?.putLiveBus<M>(getClassName() + tClass.simpleName) as MutableLiveData<M>
    }


    override fun dataObserver() {
        registerObserver(String::class.java).observe(this) {

        }
    }
    override fun onDestroy() {
        // The model is unsubscribed and the timer disposed before the reference is cleared, so no
        // rescan fires after destruction.
        mViewModel?.unSubscribe()
        reScanDisposable?.dispose()
        reScanDisposable = null
        mViewModel = null
        super.onDestroy()
    }

    fun getContext(): Context {
        return this
    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(findViewById<HeaderLayout>(R.id.headerlayout))
            .statusBarDarkFont(true,0.2f)
            .init()
    }
    override fun showError(state: Int, msg: String) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG)
        // Any earlier timer is disposed first, so repeated errors leave a single pending rescan,
        // which runs on the main thread 3000 ms after the latest error.
        reScanDisposable?.dispose()
        reScanDisposable = Observable.timer(3000,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            reScan()
        }
    }

    override fun dealDecode(rawResult: Result?, barcode: Bitmap?, scaleFactor: Float) {
        // A decode only plays the sound-and-vibrate feedback; the decoded result is not used here.
        playBeepSoundAndVibrate(false, true);
    }

    override fun showSuccess(state: Int, msg: String) {
        TODO("not implemented")
    }

    override fun showLoading() {
        TODO("not implemented")
    }

}
