/*
 * Decodes the bytes as text in the platform default charset, logs it, and parses it with the
 * injected Gson into a CardDirList.
 */
package ai.dui.sdk.xiaolu.impl.adapter;

import ai.dui.sdk.xiaolu.log.Log;
import ai.dui.sdk.xiaolu.model.CardDirList;

import com.google.gson.Gson;

public class ListCardDirAdapter implements DataAdapter<CardDirList> {
    public final Gson gson;

    public ListCardDirAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public CardDirList fromByte(byte[] data) {
        String json = new String(data);
        Log.d("XiaoLuSdk", "card dir list: \n" + json);
        return gson.fromJson(json, CardDirList.class);
    }
}
