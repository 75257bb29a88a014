/*
 * Maps each device setting or query to one request frame and sends it through TransportEngine.
 * Each frame is paired with a CallbackHandler whose adapter decides how the reply bytes become the
 * callback's value. Getters send no body and differ only in opcode and adapter, while setters
 * first pack their argument into a short body. Only startThroughputTest registers a stream
 * handler, so it alone can deliver more than one success for a single call. Arguments are not
 * validated here; where handled at all, out-of-range values are masked or capped rather than
 * rejected.
 */
package ai.dui.sdk.xiaolu.impl;

import ai.dui.sdk.xiaolu.ByteUtil;
import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.SettingsController;
import ai.dui.sdk.xiaolu.impl.adapter.ChargingInfoAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.Int16Adapter;
import ai.dui.sdk.xiaolu.impl.adapter.Int8Adapter;
import ai.dui.sdk.xiaolu.impl.adapter.IntegerAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.NoBodyAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.RecordStateAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.StringAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.ThroughputAdapter;
import ai.dui.sdk.xiaolu.model.ChargingInformation;
import ai.dui.sdk.xiaolu.model.NoBody;
import ai.dui.sdk.xiaolu.model.RecordStateInfo;
import ai.dui.sdk.xiaolu.model.Throughput;

public class SettingsControllerImpl implements SettingsController {
    /**
     * The only collaborator; every method ends with engine.send and a freshly built
     * CallbackHandler.
     */
    public final TransportEngine engine;

    public SettingsControllerImpl(TransportEngine engine) {
        this.engine = engine;
    }

    @Override
    public void getDeviceType(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_DEVICE_TYPE)
                .build();
        // StringAdapter turns the reply body into the String passed to onSuccess.
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void getDeviceId(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_DEVICE_ID)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void getBatteryLevel(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_BATTERY_LEVEL)
                .build();
        // Int8Adapter decodes the reply body into the Integer delivered to onSuccess.
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void getChargingInformation(Callback<ChargingInformation> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_CHARGING_INFO)
                .build();

        // ChargingInfoAdapter builds the ChargingInformation object from the reply.
        engine.send(requestData, new CallbackHandler<>(callback, new ChargingInfoAdapter()));
    }

    @Override
    public void getFirmwareVersion(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_FIRMWARE_VERSION)
                .build();
        // Firmware and protocol versions are both returned as text through StringAdapter.
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void getProtocolVersion(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_PROTOCOL_VERSION)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void getAlgorithmModel(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_ALGORITHM_MODEL)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void getProductInformation(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_PRODUCT_INFO)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void bindUser(String userId, Callback<NoBody> callback) {
        // The user id bytes, in the platform default charset, form the whole body; a null userId
        // throws NullPointerException before anything is sent.
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_BIND_USER)
                .payload(userId.getBytes())
                .build();
        // NoBodyAdapter maps the reply to the NoBody result type, as it does for the other set
        // commands here.
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getBindUser(Callback<String> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_BIND_INFO)
                .build();
        // The bind information comes back as a String, read with GET_BIND_INFO rather than the
        // SET_BIND_USER code.
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void unbindUser(Callback<NoBody> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_UNBIND_USER)
                .build();
        // Unbinding takes no user id, so the body is empty.
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void startRecord(Callback<NoBody> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_START_RECORD)
                .build();
        // Start and stop recording use separate opcodes with empty bodies, unlike pause and
        // resume, which share one opcode.
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void stopRecord(Callback<NoBody> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_STOP_RECORD)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void setRecordingLedShown(int value, Callback<NoBody> callback) {
        // Only bit 0 is sent: 1 or 3 give 0x01, and 0 or 2 give 0x00.
        final byte data = (byte) (value & 0x01);
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RECORD_LED)
                .payload(new byte[]{data})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getRecordingLedShown(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORD_LED)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void setAudioRecordEnabled(int value, Callback<NoBody> callback) {
        // Same bit-0 masking as setRecordingLedShown; the opcode is SET_RECORD_AUTO, which pairs
        // with getAutoRecordEnabled.
        final byte data = (byte) (value & 0x01);
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RECORD_AUTO)
                .payload(new byte[]{data})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getAutoRecordEnabled(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORD_AUTO)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void setRecordMode(int type, Callback<NoBody> callback) {
        // Keeps the whole low byte, unlike the on/off setters, so values 0 to 255 pass through
        // unchanged.
        final byte data = (byte) (type & 0xFF);
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RECORD_MODE)
                .payload(new byte[]{data})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getRecordMode(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORD_MODE)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void setKeepOriginalFile(int value, Callback<NoBody> callback) {
        // Bit-0 mask again: any odd value sends 1, and any even value sends 0.
        final byte data = (byte) (value & 0x01);
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RECORD_ORIGIN)
                .payload(new byte[]{data})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getKeepOriginalFile(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORD_ORIGIN)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void getAudioFormat(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_AUDIO_TYPE)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void reset(Callback<NoBody> callback) {
        // No body and no confirmation step here; the request goes straight to engine.send.
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RESTORE_FACTORY)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void setUMode(int type, Callback<NoBody> callback) {
        // Also reduced to bit 0, so only two values can be requested.
        final byte data = (byte) (type & 0x01);
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_U_MODE)
                .payload(new byte[]{data})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getUMode(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_U_MODE)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void getRecordState(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORD_STATUS)
                .build();
        // Uses GET_RECORD_STATUS, a different code from the GET_RECORDING_STATE_INFO used by
        // getRecordStateInfo.
        engine.send(requestData, new CallbackHandler<>(callback, new Int8Adapter()));
    }

    @Override
    public void getTotalSpace(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_STORAGE_ALL_SIZE)
                .build();
        // IntegerAdapter decodes the three storage sizes and the card time.
        engine.send(requestData, new CallbackHandler<>(callback, new IntegerAdapter()));
    }

    @Override
    public void getUsedSpace(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_STORAGE_USED_SIZE)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new IntegerAdapter()));
    }

    @Override
    public void getAvailableSpace(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_STORAGE_REMAIN_SIZE)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new IntegerAdapter()));
    }

    @Override
    public void getCardTimestamp(Callback<Integer> callback) {
        // 时间戳
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_CARD_TIME)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new IntegerAdapter()));
    }

    /**
     * The int is converted by ByteUtil.intToBytesLittle, and that array forms the whole body; no
     * range check is made.
     */
    @Override
    public void setCardTimestamp(int value, Callback<NoBody> callback) {
        // 时间戳
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_CARD_TIME)
                .payload(ByteUtil.intToBytesLittle(value))
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void startThroughputTest(int frameLength, byte frameCount, Callback<Throughput> callback) {
        // Body layout: start marker 0x01, then the frame length in two bytes, low byte first, then
        // the frame count; for example, frameLength 512 gives 0x00, 0x02.
        final byte[] parameter = new byte[4];
        parameter[0] = 0x01;
        parameter[1] = (byte) (frameLength & 0xFF);
        parameter[2] = (byte) ((frameLength >> 8) & 0xFF);
        // 帧数按无符号处理，上限 0xA6
        if ((frameCount & 0xFF) > 0xA6) {
            // (byte) 200 is 0xC8, which is above 0xA6, so 0xA6 (166) is sent; (byte) 128 is 0x80
            // and passes through unchanged.
            parameter[3] = (byte) 0xA6;
        } else {
            parameter[3] = frameCount;
        }
        // 参数
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_THROUGHPUT)
                .payload(parameter)
                .build();
        // The stream flag keeps this handler in streamSparseArray, so every further reply on its
        // index reaches onSuccess until a non-stream request registers on the same index.
        engine.send(requestData, new CallbackHandler<>(callback, new ThroughputAdapter(), true));
    }

    @Override
    public void stopThroughputTest(Callback<NoBody> callback) {
        // 全 0
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_THROUGHPUT)
                .payload(new byte[]{0, 0, 0, 0})
                .build();
        // Stop reuses SET_THROUGHPUT with an all-zero body, where the leading 0x00 replaces the
        // start marker, and it expects a single reply.
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void resumeRecord(Callback<NoBody> callback) {
        // Shares opcode 0x0137 with pauseRecord; the one-byte body 0x00 is sent here, while
        // pauseRecord sends 0x01.
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RECORDING_RESUME)
                .payload(new byte[]{0x00})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void pauseRecord(Callback<NoBody> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.SET_RECORDING_PAUSE)
                .payload(new byte[]{0x01})
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new NoBodyAdapter()));
    }

    @Override
    public void getRecordStateInfo(Callback<RecordStateInfo> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORDING_STATE_INFO)
                .build();
        // RecordStateAdapter decodes the reply into a RecordStateInfo.
        engine.send(requestData, new CallbackHandler<>(callback, new RecordStateAdapter()));
    }

    @Override
    public void getRecordPartitionDuration(Callback<Integer> callback) {
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORD_PARTITION_DURATION)
                .build();
        // Int16Adapter is used only here, to decode the partition duration.
        engine.send(requestData, new CallbackHandler<>(callback, new Int16Adapter()));
    }
}
