/*
 * Extends the repository base with coroutine jobs. Form posts run through HttpUtils as Jobs, are
 * recorded, and are all cancelled when unSubscribe runs after the base cleanup.
 */
package com.dalreria.comm.library.live

import com.prinolor.app.lib.network.HttpBuilder
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.NetWorkResult

import kotlinx.coroutines.Job

import org.prinolor.android.live.AbsRepository

/**
 * Kotlin Repository层,使用了 Kotlin 新增的 Api
 */
open class KotlinRepository : AbsRepository() {

    private val jobs = ArrayList<Job>()

    override fun unSubscribe() {
        super.unSubscribe()
        if (!jobs.isNullOrEmpty()) {
            jobs.forEach {
                it.cancel()
            }
        }
    }

    fun postForm(builder: HttpBuilder, subscriber: RxSubscriber) {
        // The returned Job is registered so that unSubscribe can cancel the request. Results and
        // errors are passed to the subscriber unchanged.
        addJob(HttpUtils.postForm(builder, getViewModel(), object : NetWorkResult {
            override fun onNext(result: String) {
                subscriber.onNext(result)
            }

            override fun onError(
                e: Throwable
            ) {
                subscriber.onError(e)
            }
        }))
    }

    /**
     * 添加协程,取消订阅时会一并取消
     */
    fun addJob(job: Job) {
        jobs.add(job)
    }
}
