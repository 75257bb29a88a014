/*
 * Pairs each outgoing request index with the callback and adapter that will handle its reply. It
 * uses two shared static SparseArrays and one timeout Handler running on WorkLooper.get().
 * putCallback registers an entry and arms a 10-second timer; consumeCallback then cancels that
 * timer, takes the entry out, and either reports the error code or parses the bytes through the
 * adapter. If the timer fires first, TimeoutHandler removes the entry and reports TIMEOUT. Stream
 * entries are also kept in streamSparseArray, which only a later non-stream putCallback on the
 * same index clears, so replies after the first still reach the same callback.
 */
package ai.dui.sdk.xiaolu.impl;

import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.XiaoLuErrorCode;
import ai.dui.sdk.xiaolu.impl.adapter.DataAdapter;
import ai.dui.sdk.xiaolu.log.Log;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.google.gson.JsonSyntaxException;

/**
 * 数据回调的处理上下文对象<br>
 * * 有数据回来时候进行解析数据，然后回调用户接口<br>
 * * 因为发送的时候会保存索引，所以一旦有数据回来，可以找到索引解析数据，<br>
 * * */
public class CallbackHandler<T> {
    /**
     * Shared by every instance; each timer is an empty message whose what field is the request
     * index, so cancelling and firing work per index.
     */
    public static final TimeoutHandler handler = new TimeoutHandler(WorkLooper.get());
    /**
     * 数据消息中存在flag，标识请求收到QoS的回调
     * 所以可以使用SparseArray来管理消息索引
     * */
    public static final SparseArray<CallbackHandler> callbackSparseArray = new SparseArray<>();
    /**
     * 针对连续返回的callback特殊处理
     * */
    public static final SparseArray<CallbackHandler> streamSparseArray = new SparseArray<>();
    /**
     * 实际回调
     * */
    public final Callback<T> callback;
    /**
     * 结果解析方式的适配器
     * */
    public final DataAdapter<T> dataAdapter;
    /**
     * 是否是连续数据，因为部分接口会连续返回多次数据
     * */
    public final boolean stream;

    public CallbackHandler(Callback<T> callback, DataAdapter<T> dataAdapter) {
        this.callback = callback;
        this.dataAdapter = dataAdapter;
        this.stream = false;
    }

    public CallbackHandler(Callback<T> callback, DataAdapter<T> dataAdapter, boolean stream) {
        this.callback = callback;
        this.dataAdapter = dataAdapter;
        this.stream = stream;
    }

    /**
     * 消耗一调index回调，通过返回的数据来解析
     * @param index 回调的消息索引
     * @param errorCode 返回的错误码，0为正常
     * @param data 返回的消息体
     * */
    public static void consumeCallback(int index, int errorCode, byte[] data) {
        // Cancelled before the lookup so that a timer still queued for this index cannot report
        // TIMEOUT after the reply has already been delivered.
        handler.cancel(index);
        CallbackHandler call = callbackSparseArray.get(index);
        if (null != call) {
            // 先对回调移除，连续回调除外
            callbackSparseArray.remove(index);
        } else {
            // Fallback for stream entries: after their first reply they are gone from
            // callbackSparseArray but remain here. An index found in neither array is dropped
            // without any callback.
            call = streamSparseArray.get(index);
        }
        if (null != call) {
            // A nonzero code skips the adapter entirely, ignores the payload bytes and passes no
            // throwable.
            if (0 != errorCode) {
                //有错误码
                //那么直接回调错误接口
                call.callback.onFailure(errorCode, null);
            } else {
                // 解析数据，成功回调
                try {
                    call.callback.onSuccess(call.dataAdapter.fromByte(data));
                } catch (Exception e) {
                    // The try also wraps onSuccess, so an exception thrown by the caller's own
                    // callback is reported back to it through onFailure. Gson's
                    // JsonSyntaxException maps to MISSING_FRAME, and anything else maps to
                    // SDK_UNKNOWN_ERROR.
                    if (e instanceof JsonSyntaxException) {
                        Log.e("XiaoLuSdk", "receive exception, missing frame: " + index);
                        call.callback.onFailure(XiaoLuErrorCode.MISSING_FRAME, e);
                    } else {
                        Log.e("XiaoLuSdk", "receive exception, unknown failure: " + index + " exception : " + e);
                        call.callback.onFailure(XiaoLuErrorCode.SDK_UNKNOWN_ERROR, e);
                    }
                }
            }
        }
    }

    /**
     * Registers only when the index is free, then returns true and starts the timer. If an entry
     * is already waiting on that index, it is left in place, the new callback gets BUSY, and false
     * is returned.
     */
    public static boolean putCallback(int index, CallbackHandler callback) {
        if (null == callbackSparseArray.get(index)) {
            callbackSparseArray.put(index, callback);
            handler.timeout(index);
            if (callback.stream) {
                streamSparseArray.put(index, callback);
            } else {
                // Clears any stream entry left on this index by an earlier request, so its later
                // replies are not routed to the old callback.
                streamSparseArray.remove(index);
            }
            return true;
        } else {
            callback.callback.onFailure(XiaoLuErrorCode.BUSY, null);
            return false;
        }
    }

    public static class TimeoutHandler extends Handler {
        public static final int TIMEOUT = 10_000;

        public TimeoutHandler(Looper looper) {
            super(looper);
        }

        public void cancel(int index) {
            removeMessages(index);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only callbackSparseArray is checked, so a timer for an index that was already
            // answered does nothing, and a stream entry stays in streamSparseArray even after
            // timing out.
            CallbackHandler call = callbackSparseArray.get(msg.what);
            if (null != call) {
                Log.e("XiaoLuSdk", "receive timeout: " + msg.what);
                callbackSparseArray.remove(msg.what);
                //超时了
                call.callback.onFailure(XiaoLuErrorCode.TIMEOUT, null);
            }
        }

        public void timeout(int index) {
            // Handler delays are in milliseconds, so TIMEOUT gives 10 seconds from registration.
            sendEmptyMessageDelayed(index, TIMEOUT);
        }
    }
}
