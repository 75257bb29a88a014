/*
 * Decodes the bytes as text in the platform default charset, logs it, and parses it with the
 * injected Gson into a CardFileList.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.log.Log;
import ai.dui.sdk.xiaolu.model.CardFileList;

import com.google.gson.Gson;

public class ListCardFileAdapter implements DataAdapter<CardFileList> {
    public final Gson gson;

    public ListCardFileAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public CardFileList fromByte(byte[] data) {
        String json = new String(data);
        Log.d("XiaoLuSdk", "card file list: \n" + json);
        return gson.fromJson(json, CardFileList.class);
    }
}
