/*
 * Shows an update popup filled from a VersionBean, downloads the new APK into the public Downloads
 * folder and hands it to the system installer. Callers chain Builder.setContent, optionally
 * setUpdateInterface, then show; setContent must come first because initPopupContent dereferences
 * the bean with !!. The inner popup keeps the download state in mDownloading, mDownloadComplete
 * and mApkFile, and the commit button reads that state to decide its next step. HttpUtils reports
 * progress, failure and success through a DownLoadResult callback. On success the APK's signatures
 * are checked against the running app's before an install intent is sent.
 */
package com.prinolor.app.lib.update

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.prinolor.app.lib.aop.Permissions
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import com.prinolor.app.lib.update.interfaces.UpdateInterface

import java.io.File

class UpdateDialog {
    /**
     * Creates the one popup instance up front, so setContent can pass it the bean before show
     * attaches it to XPopup.
     */
    class Builder constructor(private val mContext: AppCompatActivity) {
        // 提示框进度条popupview
        private val updatePopurView = UpdatePopurView(mContext)

        // 回调
        private var mCallBack: UpdateInterface? = null

        /**
         * Declared inner so its listeners can read the Builder's mCallBack.
         */
        inner class UpdatePopurView(context: Context) : CenterPopupView(context) {
            // 升级信息类
            private var mVersionBean: VersionBean? = null

            override fun getImplLayoutId(): Int {
                return R.layout.update_dialog
            }

            // 取消按钮
            lateinit var mCloseView: TextView

            // 开始下载按钮
            lateinit var mUpdateView: TextView

            // 按钮之间的分隔线
            lateinit var viewline: View

            // 进度
            lateinit var mProgressView: ProgressBar

            // 下载完成的apk文件
            @JvmField
            var mApkFile: File? = null
            // 下载状态
            /**
             * 是否下载中
             */
            @JvmField
            var mDownloading = false

            // 是否下载完成
            @JvmField
            var mDownloadComplete = false

            override fun initPopupContent() {
                super.initPopupContent()
                mCloseView = findViewById(R.id.btn_cancel)
                mUpdateView = findViewById(R.id.btn_commit)
                viewline = findViewById(R.id.view_line)
                mProgressView = findViewById(R.id.pb_update_progress)
                setText(R.id.tv_title, mVersionBean!!.title)
                setText(R.id.tv_version, mVersionBean!!.versionNum)
                setText(R.id.tv_apksize, mVersionBean!!.apkSize)
                setText(R.id.tv_updatecreate, mVersionBean!!.createDate)
                setText(R.id.tv_msg, mVersionBean!!.updateContent)
                // For a forced update the cancel button and its divider are hidden, leaving the
                // commit button as the only way out.
                if (mVersionBean!!.is_must_update) {
                    mCloseView.isClickable = false
                    viewline.visibility = GONE
                    mCloseView.visibility = GONE
                }
                // The callback's succeed() runs only after the popup has finished dismissing.
                mCloseView.setOnClickListener { v: View? ->
                    dismissWith {
                        if (mCallBack != null) {
                            mCallBack!!.succeed()
                        }
                    }
                }
                // A tap installs if the download is complete and the file still exists. It
                // downloads again if the download is complete but the file is gone, or if nothing
                // is running. It does nothing while a download is in progress.
                mUpdateView.setOnClickListener { v: View? ->
                    if (mDownloadComplete) //下载完毕后，点击安装
                    {
                        if (mApkFile!!.isFile) {
                            installApk()
                        } else {
                            downloadApk()
                        }
                    } else if (!mDownloading) {
                        downloadApk()
                    }
                }
            }

            override fun getMaxWidth(): Int {
                // A maxWidth of 0 means unset, so the popup falls back to 90% of the window width;
                // for example, 1080 px gives 972.
                return if (popupInfo.maxWidth == 0) (XPopupUtils.getWindowWidth(context) * 0.9f).toInt() else popupInfo.maxWidth
            }

            fun setContent(uploadBean: VersionBean?) {
                mVersionBean = uploadBean
            }

            /**
             * An empty msg leaves the view as the layout defined it. If the TextView already holds
             * text, such as a label, msg is appended after it, so "Version: " plus "2.1" shows
             * "Version: 2.1".
             */
            private fun setText(i: Int, msg: String) {
                if (!TextUtils.isEmpty(msg)) {
                    val textView = findViewById<TextView>(i)
                    if (TextUtils.isEmpty(textView.text.toString())) {
                        textView.text = msg
                    } else {
                        textView.append(msg)
                    }
                    textView.visibility = VISIBLE
                    //设置滚动效果
                    textView.movementMethod = ScrollingMovementMethod.getInstance()
                }
            }

            @Permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            fun downloadApk() {
                // 文件保存的路径
                val apkFolder =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // The file name is the app name plus "_v", the version and ".apk"; for example,
                // versionNum "2.1" gives "<app name>_v2.1.apk".
                val apkName =
                    context.getString(R.string.app_name) + "_v" + mVersionBean!!.versionNum + ".apk"
                mApkFile = File(apkFolder, apkName)
                mDownloading = true
                mDownloadComplete = false
                // Cancel is hidden once the download starts and is not shown again on error, so
                // after a failure only the retry button remains.
                mCloseView.visibility = GONE
                viewline.visibility = GONE
                mProgressView.progress = 0
                mProgressView.visibility = VISIBLE
                mUpdateView.setText(R.string.update_status_start)
                // 下载文件
                HttpUtils.downloadFile(
                    null, mVersionBean!!.download_url,
                    mApkFile!!.absolutePath, object : DownLoadResult<String> {
                        override fun Progress(
                            progress: Int,
                            currentSize: Long,
                            totalSize: Long
                        ) {
                            mUpdateView.text = String.format(
                                context.getString(R.string.update_status_running),
                                progress
                            )
                            mProgressView.progress = progress
                        }

                        // Resetting both flags and deleting the partial file lets the next tap
                        // start a fresh download.
                        override fun onError(throwable: Throwable) {
                            mDownloadComplete = false
                            mDownloading = false
                            mUpdateView.setText(R.string.update_status_failed)
                            mApkFile!!.delete()
                        }

                        // Installs right away on success; because mDownloadComplete stays true, a
                        // later tap reinstalls from the same file while it exists.
                        override fun onNext(s: String) {
                            mUpdateView.setText(R.string.update_status_successful)
                            mDownloadComplete = true
                            mDownloading = false
                            installApk()
                        }
                    }
                )
            }

            /**
             * Returns true only when the archive can be parsed and its non-empty set of signatures
             * equals the installed app's set. An unparseable file or null signatures give false,
             * and comparing sets ignores order and duplicates.
             */
            private fun isSignedLikeSelf(file: File): Boolean {
                val pm = context.packageManager
                @Suppress("DEPRECATION")
                val archive = pm.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
                @Suppress("DEPRECATION")
                val own = pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                val a = archive.signatures ?: return false
                val b = own.signatures ?: return false
                return a.isNotEmpty() && a.toSet() == b.toSet()
            }

            @Permissions(Manifest.permission.REQUEST_INSTALL_PACKAGES)
            fun installApk() {
                // A file that fails the signature check is deleted and the complete flag is
                // cleared, so the next tap downloads it again instead of trying to install it.
                if (!isSignedLikeSelf(mApkFile!!)) {
                    mDownloadComplete = false
                    mUpdateView.setText(R.string.update_status_failed)
                    mApkFile!!.delete()
                    return
                }
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                val uri: Uri?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        mApkFile!!
                    )
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                } else {
                    uri = Uri.fromFile(mApkFile)
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        /**
         * Only stores the bean on the popup; the views are filled later, when XPopup calls
         * initPopupContent.
         */
        fun setContent(uploadBean: VersionBean?): Builder {
            updatePopurView.setContent(uploadBean)
            return this
        }

        fun setUpdateInterface(callBack: UpdateInterface?): Builder {
            mCallBack = callBack
            return this
        }

        fun show() {
            XPopup.Builder(mContext).apply {
                // The back key dismisses the popup only when no callback is set. With a callback,
                // the user has to press cancel so that succeed() runs. Touching outside the popup
                // never dismisses it.
                dismissOnBackPressed(mCallBack == null)
                dismissOnTouchOutside(false)
            }.asCustom(updatePopurView).show()
        }
    }
}
