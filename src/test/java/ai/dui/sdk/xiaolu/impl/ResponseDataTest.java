/*
 * Checks ResponseData.fromValue on a well-formed answer and on a push-flagged frame that it must
 * refuse.
 */
package ai.dui.sdk.xiaolu.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseDataTest {

    @Test
    public void answerFrameGivesOpCodeErrorAndPayload() {
        ResponseData r = ResponseData.fromValue(new byte[]{0x34, 0x12, 0x01, (byte) 0x85, 0x00, 7, 8});
        // As asserted, the first two bytes, read low byte first, give 0x1234, the byte 0x85 read
        // as signed gives -123, and the last two bytes are the payload.
        assertEquals(0x1234, r.getOpCode());
        assertEquals(-123, r.getErrorCode());
        assertArrayEquals(new byte[]{7, 8}, r.getData());
    }

    @Test
    public void pushFlagWithoutErrorCodeIsRefused() {
        assertThrows(RuntimeException.class, () -> ResponseData.fromValue(new byte[]{1, 0, 1, 0, 0}));
    }
}
