/* Stand-in for the Tencent IM SDK v2 (com.tencent.imsdk.v2; the served imsdk 5.1.62 needs its Android-only native library, which cannot load on the JVM): only the members this app calls, with the server held in memory. */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;
    private final long nextSeq;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, long nextSeq) {
        this.conversationList = conversationList;
        this.nextSeq = nextSeq;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return nextSeq == 0;
    }
}
