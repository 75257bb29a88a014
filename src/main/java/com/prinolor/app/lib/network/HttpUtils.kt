/*
 * Sends HTTP requests through one shared OkHttp client and resolves relative paths against the
 * base URL. post and upload block the calling thread and return the body text. downloadFile and
 * downloadBitmap each run on a new thread, postForm runs on an IO coroutine, and their callbacks
 * all reach the main thread. post and postForm go through execute, which picks a client for the
 * timeout and retries failed calls, and every text answer passes through text. Call init before
 * any request, since it sets the base URL and rebuilds the client.
 */
package com.prinolor.app.lib.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import com.prinolor.app.lib.network.interfaces.NetWorkResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client: JSON posts, uploads and downloads against the base URL given to init.
 * Blocking calls (post, upload) run on the caller's thread; the others call back on the main thread.
 */
class HttpUtils {
    companion object {
        var baseUrl: String = ""
            private set
        /**
         * HttpBuilder copies timeout and retry when it is created, so a builder made before init
         * keeps 30 seconds and no retry.
         */
        var timeout: Int = 30
            private set
        var retry: Int = 0
            private set
        private var debug = false
        private var client = OkHttpClient()
        /**
         * The Handler is created on first use and is bound to the main looper, so the download
         * callbacks posted through it run on the main thread.
         */
        private val main by lazy { Handler(Looper.getMainLooper()) }

        fun init(baseUrl: String, timeout: Int, retry: Int, debug: Boolean) {
            this.baseUrl = baseUrl
            this.timeout = timeout
            this.retry = retry
            this.debug = debug
            // The new shared client is built from the previous one with this timeout for connect,
            // read and write. execute reuses it whenever a call asks for this same timeout.
            client = clientFor(timeout)
        }

        /** A path relative to the base URL, or a whole URL as it is. */
        fun url(path: String): String = if (path.startsWith("http://") || path.startsWith("https://")) path else baseUrl + path

        /** Posts json to url with the headers, tries again up to retry times, and returns the answer's text. */
        fun post(url: String, headers: Map<String, String?>, json: String, timeout: Int, retry: Int): String {
            val builder = Request.Builder().url(url(url)).post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
            // Headers whose value is null are skipped and not sent.
            headers.forEach { (k, v) -> if (v != null) builder.header(k, v) }
            return execute(builder.build(), timeout, retry)
        }

        /** Sends file (and params as form fields) as a multipart post and returns the answer's text. */
        fun upload(url: String, headers: Map<String, String?>, file: File, params: Map<String, Any?>?): String {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            params?.forEach { (k, v) -> if (v != null) body.addFormDataPart(k, v.toString()) }
            val builder = Request.Builder().url(url(url)).post(body.build())
            headers.forEach { (k, v) -> if (v != null) builder.header(k, v) }
            // This runs once on the shared client, without execute's retries or per-call timeout,
            // and use closes the response after its text is read.
            return client.newCall(builder.build()).execute().use { text(it) }
        }

        /** Downloads url into the file at path, reporting progress; onNext gets the path. */
        @JvmOverloads
        fun downloadFile(owner: Any? = null, url: String, path: String, cb: DownLoadResult<String>) {
            Thread {
                try {
                    val request = Request.Builder().url(url(url)).tag(owner).build()
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                        val body = response.body!!
                        val total = body.contentLength()
                        var done = 0L
                        // Any missing folders above the target file are created first.
                        File(path).parentFile?.mkdirs()
                        FileOutputStream(path).use { out ->
                            val buffer = ByteArray(8192)
                            val input = body.byteStream()
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                out.write(buffer, 0, n)
                                done += n
                                val current = done
                                // Progress is posted only when the length is known: 4096 of 16384
                                // bytes gives 4096 * 100 / 16384 = 25. An unknown length (-1)
                                // gives no progress calls. current is a copy of done, so each
                                // posted lambda reports the count at that chunk.
                                if (total > 0) main.post { cb.Progress((current * 100 / total).toInt(), current, total) }
                            }
                        }
                    }
                    // onNext is posted after both streams are closed, so the file is complete when
                    // the callback reads it.
                    main.post { cb.onNext(path) }
                } catch (e: Exception) {
                    // Any failure, including a non-success status, goes to onError on the main
                    // thread.
                    main.post { cb.onError(e) }
                }
            }.start()
        }

        /** Downloads url and decodes it as an image. */
        fun downloadBitmap(url: String?, cb: DownLoadResult<Bitmap>) {
            Thread {
                try {
                    val bitmap = client.newCall(Request.Builder().url(url(url ?: "")).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                        // decodeStream returns null for data it cannot decode, and the elvis below
                        // turns that null into an IOException.
                        BitmapFactory.decodeStream(response.body!!.byteStream())
                    } ?: throw IOException("not an image: $url")
                    main.post { cb.onNext(bitmap) }
                } catch (e: Exception) {
                    main.post { cb.onError(e) }
                }
            }.start()
        }

        /** Posts the builder's path as a form, tagged with owner, and calls back on the main thread. */
        fun postForm(builder: HttpBuilder, owner: Any?, cb: NetWorkResult): Job {
            // Callbacks run on Main because the coroutine resumes there after withContext.
            // Cancelling the returned Job is not caught here, so then neither callback runs.
            return GlobalScope.launch(Dispatchers.Main) {
                try {
                    val text = withContext(Dispatchers.IO) {
                        // The form body has no fields, so the request carries only the path, the
                        // tag and the POST method.
                        val request = Request.Builder().url(url(builder.path)).tag(owner).post(FormBody.Builder().build()).build()
                        execute(request, builder.timeout, builder.retry)
                    }
                    cb.onNext(text)
                } catch (e: IOException) {
                    cb.onError(e)
                } catch (e: IllegalArgumentException) {
                    // A malformed address makes the Request builder throw
                    // IllegalArgumentException, and it reaches the callback wrapped in an
                    // IOException.
                    cb.onError(IOException(e))
                }
            }
        }

        private fun execute(request: Request, timeout: Int, retry: Int): String {
            // The shared client is reused when the timeout matches init's; otherwise clientFor
            // builds one with this call's timeout.
            val http = if (timeout == this.timeout) client else clientFor(timeout)
            var attempt = 0
            while (true) {
                try {
                    return http.newCall(request).execute().use { text(it) }
                } catch (e: IOException) {
                    // text also throws on a non-success status, so such answers are retried too.
                    // With retry = 2 the call is tried three times: attempts 0 and 1 fail and
                    // loop, and attempt 2 fails and rethrows.
                    if (attempt++ >= retry) throw e
                }
            }
        }

        private fun text(response: Response): String {
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + " " + response.request.url)
            // A missing body reads as an empty string.
            val text = response.body?.string() ?: ""
            if (debug) Log.d("HttpUtils", response.request.url.toString() + " -> " + text)
            return text
        }

        /**
         * newBuilder keeps the shared client's connection pool and dispatcher, so these clients
         * reuse its connections.
         */
        private fun clientFor(seconds: Int): OkHttpClient = client.newBuilder()
            .connectTimeout(seconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(seconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(seconds.toLong(), TimeUnit.SECONDS)
            .build()
    }
}
