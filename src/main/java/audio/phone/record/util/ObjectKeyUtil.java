package audio.phone.record.util;

import com.teldeto.audiolib.bean.RecordParams;

import java.text.MessageFormat;

/**
 * The OSS object key of one reception's recording, records/{org}/{project}/{signId}.mp3. Every
 * upload of the reception appends to it, so it depends on the reception alone.
 */
public class ObjectKeyUtil {

    public static String getObjectKey(RecordParams params) {
        return MessageFormat.format("records/{0}/{1}/{2}.mp3", params.getOrgCode(), params.getPid(), params.getSignId());
    }
}
