/* Stand-in for the Tencent IM UI kit conversation module (com.tencent.qcloud.tuikit.tuiconversation; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuiconversation.ui.view;

import android.view.View;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

/** The conversation list; this app uses only its row-tap listener type. */
public class ConversationListLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }
}
