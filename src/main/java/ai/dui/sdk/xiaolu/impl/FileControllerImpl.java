/*
 * Turns file-listing calls into request frames and hands each one to TransportEngine.send,
 * together with a CallbackHandler whose adapter parses the reply. Invalid paging arguments are
 * rejected on the calling thread with PARAM_ERROR before anything is sent. The shared Gson
 * instance is passed to the two list adapters.
 */
package ai.dui.sdk.xiaolu.impl;

import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.FileController;
import ai.dui.sdk.xiaolu.FileTransport;
import ai.dui.sdk.xiaolu.XiaoLuErrorCode;
import ai.dui.sdk.xiaolu.impl.adapter.ListCardDirAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.ListCardFileAdapter;
import ai.dui.sdk.xiaolu.impl.adapter.StringAdapter;
import ai.dui.sdk.xiaolu.model.CardDirList;
import ai.dui.sdk.xiaolu.model.CardFileList;

import com.google.gson.Gson;

public class FileControllerImpl implements FileController {
    public final TransportEngine engine;
    public final Gson gson;
    /**
     * Smallest page size accepted by getCardFiles and getDirTree.
     */
    public static final int SIZE_PER_PAGE_MIN = 10;

    public FileControllerImpl(TransportEngine engine, Gson gson) {
        this.engine = engine;
        this.gson = gson;
    }

    @Override
    public void deleteCardFile(String id, Callback<Boolean> callback) {

    }

    @Override
    public void getCardFiles(String path, int offset, int count, Callback<CardFileList> callback) {
        // Accepts an offset of 0 to 255, a count of at least 10 and a non-empty path. Anything
        // else calls onFailure(PARAM_ERROR) directly, and no handler is registered.
        if (offset < 0 || offset > 0xFF || count < SIZE_PER_PAGE_MIN || null== path || 0 == path.length()) {
            callback.onFailure(XiaoLuErrorCode.PARAM_ERROR, null);
            return;
        }
        // Encoded with the platform default charset, which is UTF-8 on Android.
        final byte[] data = path.getBytes();
        final byte[] parameter = new byte[2 + data.length];
        // Only the low 8 bits of offset and count are sent; offsets above 255 are rejected above.
        // For example, offset 0, count 10 and path "a" give {0x00, 0x0A, 0x61}.
        parameter[0] = (byte) (offset & 0xFF);
        parameter[1] = (byte) (count & 0xFF);
        // The path bytes follow the two paging bytes with no terminator or separate length prefix,
        // so their end is given only by the payload length.
        System.arraycopy(data, 0, parameter, 2, data.length);

        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_AUDIO_LIST)
                .payload(parameter)
                .build();
        // Non-stream handler, so the first reply or the timeout completes the call.
        engine.send(requestData, new CallbackHandler<>(callback, new ListCardFileAdapter(gson)));
    }

    @Override
    public void getDirTree(int offset, int count, Callback<CardDirList> callback) {
        if (offset < 0 || offset > 0xFF || count < SIZE_PER_PAGE_MIN) {
            callback.onFailure(XiaoLuErrorCode.PARAM_ERROR, null);
            return;
        }
        // Same two paging bytes as getCardFiles but without a path; for example, offset 2 and
        // count 20 give {0x02, 0x14}.
        final byte[] data = {(byte) (offset & 0xFF), (byte) (count & 0xFF)};
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_AUDIO_DIR)
                .payload(data)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new ListCardDirAdapter(gson)));
    }

    @Override
    public void getRecordingFile(Callback<String> callback) {
        // No payload, so the frame is only the 5-byte header.
        RequestData requestData = new RequestData.Builder()
                .cmd(OpCode.GET_RECORDING_FILE)
                .build();
        engine.send(requestData, new CallbackHandler<>(callback, new StringAdapter()));
    }

    @Override
    public void requestCardFileDownload(String id, String md5, Callback<FileTransport> callback) {
    }
}
