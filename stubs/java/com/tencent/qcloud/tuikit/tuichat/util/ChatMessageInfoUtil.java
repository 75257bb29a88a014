/* Stand-in for the Tencent IM UI kit chat module (com.tencent.qcloud.tuikit.tuichat; not served by the registry): only the members this app calls. */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

import java.io.File;

/** Builds the chat's messages, new ones to send and ones the SDK holds. */
public class ChatMessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return convert(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = uri.getPath() != null ? uri.getPath() : uri.toString();
        return convert(V2TIMManager.getMessageManager().createImageMessage(path));
    }

    public static MessageInfo buildCustomMessage(String data, String description, byte[] extension) {
        return convert(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(), description, extension));
    }

    public static MessageInfo convert(V2TIMMessage m) {
        MessageInfo info;
        if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            info = new MessageInfo(m, MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(m.getTextElem().getText());
        } else if (m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            info = new MessageInfo(m, MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
            info.setDataUri(Uri.fromFile(new File(m.getImageElem().getPath())));
        } else {
            info = new MessageInfo(m, MessageInfo.MSG_TYPE_CUSTOM);
            String description = m.getCustomElem().getDescription();
            info.setExtra(description == null || description.isEmpty() ? "[自定义消息]" : description);
        }
        return info;
    }
}
