/*
 * Sends request frames to a BLE device over one GATT characteristic and reassembles its response
 * frames, with one request outstanding at a time when responses arrive within the wait. send hands
 * each request to a thread pool, where the task waits for the shared one-permit semaphore,
 * registers its callback by opcode with CallbackHandler and writes the framed bytes. Incoming
 * packets go from onReceiveData to ReceiveHandler on the worker looper, which rebuilds a
 * TransportFrame, passes the parsed ResponseData to the waiting callback and releases the permit.
 */
package ai.dui.sdk.xiaolu.impl;

import ai.dui.sdk.xiaolu.ByteUtil;
import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.XiaoLuErrorCode;
import ai.dui.sdk.xiaolu.impl.adapter.NoBodyAdapter;
import ai.dui.sdk.xiaolu.log.Log;
import ai.dui.sdk.xiaolu.model.NoBody;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class TransportEngine {
    public static final String TAG = "XiaoLuSdk--Engine";
    public static final boolean SHOW_HEX = true;
    public final BluetoothGatt gatt;
    /**
     * Bound to the shared worker looper, so received packets are handled in arrival order on one
     * thread.
     */
    public final ReceiveHandler handler = new ReceiveHandler(WorkLooper.get());
    /**
     * Shared with the ReceiveHandler, which releases it once a complete response frame has been
     * handled. A send whose wait timed out goes ahead without a permit, so a release never adds
     * one beyond the first.
     */
    public Semaphore semaphore = new Semaphore(1) {
        @Override
        public synchronized void release() {
            if (availablePermits() == 0) {
                super.release();
            }
        }
    };
    /**
     * Each send runs on a pool thread, so waiting in tryAcquire never blocks the caller.
     */
    public ExecutorService executorService = Executors.newCachedThreadPool();

    public TransportEngine(BluetoothGatt gatt) {
        this.gatt = gatt;
        // Links the handler to the permit the senders acquire; without it handleMessage would call
        // release on a null semaphore.
        handler.setSemaphore(semaphore);
    }

    //
    // send
    //
    public BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Until this is set, write returns false and each send hands its permit straight back without
     * reaching the device.
     */
    public void setWriteCharacteristic(BluetoothGattCharacteristic writeCharacteristic) {
        this.writeCharacteristic = writeCharacteristic;
    }

    public <T> void send(RequestData data, CallbackHandler<T> callback) {
        executorService.execute(() -> {
            // 如果有请求还未返回，则阻塞
            try {
                Log.d(TAG, "tryAcquire before");
                // Waits at most 10 seconds.
                semaphore.tryAcquire(10, TimeUnit.SECONDS);
                Log.d(TAG, "tryAcquire end");
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                // Interrupted by shutDownNow on disconnect: nothing is sent, and the callback fails at once.
                callback.callback.onFailure(XiaoLuErrorCode.DISCONNECT_ERROR, e);
                return;
            }
            // Keyed by opcode so consumeCallback can find it from the response's opcode; if
            // putCallback returns false, nothing is written and the permit goes back at once.
            boolean add = CallbackHandler.putCallback(data.getOpCode(), callback);
            if (add) {
                // 将内容同步到ble sdk中
                byte[] packageValue = new TransportFrame(data).getMtuPackage();
                Log.d(TAG, "engine send: " + ByteUtil.hexToString(packageValue));
                boolean success = write(packageValue);
                // A write the stack did not start brings no response, so the permit is returned
                // here instead of by the ReceiveHandler.
                if (!success) {
                    semaphore.release();
                }
            } else {
                semaphore.release();
            }
        });
    }

    /**
     * Returns false when no characteristic is set or when BluetoothGatt does not start the write;
     * WRITE_TYPE_DEFAULT requests a write with response.
     */
    private boolean write(byte[] value) {
        if (writeCharacteristic == null) {
            return false;
        }
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        writeCharacteristic.setValue(value);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Interrupts sends still waiting in tryAcquire, which then fail with DISCONNECT_ERROR; the
     * executor is not recreated, so it rejects later send calls.
     */
    public void shutDownNow() {
        Log.d(TAG, "Send executor ShutDown Now");
        if (!executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    //
    // receive
    //
    public void onReceiveData(byte[] data){
        // Only queues the packet, without copying the array; parsing happens later on the worker
        // thread.
        handler.post(data);

    }

    /**
     * Keeps the partly received frame between messages; all messages run on one looper, so frame
     * needs no locking.
     */
    public static class ReceiveHandler extends Handler {
        public static final int WHAT_RECEIVE = 1;

        public TransportFrame frame;
        public Semaphore semaphore;

        public ReceiveHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RECEIVE:
                    byte[] data = (byte[]) msg.obj;
                    Log.d(TAG, "engine receive size: " + data.length + ", " + data);
                    Log.d(TAG, "engine receive value: " + ByteUtil.hexToString(data));

                    try {
                        // No frame or a finished one means this packet starts a new frame;
                        // otherwise it continues the current one.
                        if (frame == null || frame.isDone()) {
                            frame = TransportFrame.fromValue(data);
                        } else {
                            TransportFrame.feedValue(frame, data);
                        }
                    } catch (RuntimeException e) {
                        Log.d(TAG, "engine receive illegal value: " + e.getMessage());
                        // A bad packet discards any partial frame so the next packet starts fresh;
                        // the permit is not released on this path.
                        frame = null;
                        break;
                    }

                    Log.d(TAG, "Transport frame done: " + frame.isDone());
                    if (frame.isDone()) {
                        ResponseData responseData = ResponseData.fromValue(frame.getPayload());
                        // Cleared before the callback runs so the next packet always begins a new
                        // frame.
                        frame = null;
                        CallbackHandler.consumeCallback(responseData.getOpCode(), responseData.getErrorCode(), responseData.getData());
                        Log.d(TAG, "semaphore release");

                        semaphore.release();
                    }

                    break;
            }
        }

        public void setSemaphore(Semaphore semaphore) {
            this.semaphore = semaphore;
        }

        public void post(byte[] data) {
            Message message = Message.obtain(this, WHAT_RECEIVE, data);
            sendMessage(message);
        }
    }

    /**
     * Sends SET_VERIFY_CARD with the given bytes; the result is only logged and the caller gets
     * nothing back.
     */
    public void verify(byte[] data) {
        RequestData requestData = new RequestData.Builder<NoBody>()
                .cmd(OpCode.SET_VERIFY_CARD)
                .payload(data)
                .build();
        CallbackHandler<NoBody> callbackHandler = new CallbackHandler<>(new Callback<NoBody>() {
            @Override
            public void onSuccess(NoBody data) {
                Log.d(TAG, "verify success");
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                Log.d(TAG, "verify failure: "+errorCode);
            }
        }, new NoBodyAdapter());
        send(requestData, callbackHandler);
    }
}
