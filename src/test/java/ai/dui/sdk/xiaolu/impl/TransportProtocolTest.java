/*
 * Drives the card protocol's classes directly, with no device. TransportFrame builds and joins
 * packets, TransportEngine's receive handler frees request permits, and CallbackHandler's static
 * registry turns replies, errors and timeouts into Callback calls; Robolectric supplies Message
 * and the handlers.
 */
package ai.dui.sdk.xiaolu.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ai.dui.sdk.xiaolu.Callback;
import ai.dui.sdk.xiaolu.impl.adapter.Int8Adapter;
import ai.dui.sdk.xiaolu.impl.adapter.ListCardDirAdapter;
import ai.dui.sdk.xiaolu.model.CardDirList;

import android.os.Message;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The card protocol's framing and its error paths (busy, card error, bad data, bad JSON, timeout). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransportProtocolTest {

    /**
     * Casts each int to a byte, so chars and values above 127 fit in one list without casts; only
     * the low eight bits are kept.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void requestFramesCarryOpCodeFlagAndBodyBetweenHeadAndTail() {
        RequestData setMode = new RequestData.Builder().cmd(OpCode.SET_RECORD_MODE).payload(new byte[]{2}).build();
        // A one-byte payload gives a frame that starts with the AICD_ head and ends with the CR LF
        // tail.
        assertArrayEquals(bytes('A', 'I', 'C', 'D', '_', 0x18, 0x01, 0, 0, 1, 2, 0x0D, 0x0A), new TransportFrame(setMode).getMtuPackage());
        RequestData tooLong = new RequestData.Builder().cmd(OpCode.SET_BIND_USER).payload(new byte[170]).build();
        // A 170-byte payload is refused with UnsupportedOperationException when the packet bytes
        // are asked for.
        assertThrows(UnsupportedOperationException.class, () -> new TransportFrame(tooLong).getMtuPackage());
    }

    @Test
    public void repliesSpreadOverPacketsAreJoinedAndAStrayPacketIsRefused() {
        // The first packet has no CR LF tail, so the frame stays open until a packet that ends
        // with it arrives.
        TransportFrame frame = TransportFrame.fromValue(bytes('A', 'I', 'C', 'D', '_', 0x02, 0x01, 0, 0, 9, 'X', 'L', 'C'));
        assertTrue(!frame.isDone());
        TransportFrame.feedValue(frame, bytes('A', 'I', 'C', 'D', '_', 0x02, 0x01, 0, 0, 9, '1', '-', '7', 0x0D, 0x0A));
        assertTrue(frame.isDone());
        ResponseData reply = ResponseData.fromValue(frame.getPayload());
        assertEquals(OpCode.GET_DEVICE_ID, reply.getOpCode());
        assertEquals("XLC1-7", new String(reply.getData()));
        // The byte at index 4 of the joined payload is 6, the data bytes of both packets (3 + 3).
        assertEquals(6, frame.getPayload()[4]);
        TransportFrame open = TransportFrame.fromValue(bytes('A', 'I', 'C', 'D', '_', 0x02, 0x01, 0, 0, 9, 'X'));
        // A packet without the AICD_ head, fed to an open frame, is refused rather than joined.
        assertThrows(RuntimeException.class, () -> TransportFrame.feedValue(open, bytes(0x02, 0x01, 0, 0, 9, 'Y', 0x0D, 0x0A)));
    }

    /** With one request in flight, two replies (a send's whose wait timed out, and the lost request's late one) leave one permit. */
    @Test
    public void repliesBeyondTheRequestsInFlightAddNoPermit() throws Exception {
        TransportEngine engine = new TransportEngine(null);
        // Taking one permit stands for the single request in flight.
        engine.semaphore.acquire();
        for (int i = 0; i < 2; i++) {
            engine.handler.handleMessage(Message.obtain(engine.handler, TransportEngine.ReceiveHandler.WHAT_RECEIVE,
                    bytes('A', 'I', 'C', 'D', '_', 0x18, 0x01, 0, 0, 1, 2, 0x0D, 0x0A)));
        }
        // Had each reply released a permit, the count would end at 2.
        assertEquals(1, engine.semaphore.availablePermits());
    }

    @Test
    public void failuresReachTheCallbackWithTheirCodes() {
        List<Integer> codes = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        Callback<Integer> battery = new Callback<Integer>() {
            public void onSuccess(Integer data) { values.add(data); }
            public void onFailure(int code, Exception e) { codes.add(code); }
        };
        // A second callback for an op code whose first is still pending is refused with 402, the
        // first expected code.
        CallbackHandler.putCallback(OpCode.GET_BATTERY_LEVEL, new CallbackHandler<>(battery, new Int8Adapter()));
        CallbackHandler.putCallback(OpCode.GET_BATTERY_LEVEL, new CallbackHandler<>(battery, new Int8Adapter()));
        // Card error 5 reaches onFailure unchanged; consuming removes the pending entry, so the
        // next put is accepted.
        CallbackHandler.consumeCallback(OpCode.GET_BATTERY_LEVEL, 5, new byte[0]);
        CallbackHandler.putCallback(OpCode.GET_BATTERY_LEVEL, new CallbackHandler<>(battery, new Int8Adapter()));
        // Two bytes for a one-byte adapter fail with 400.
        CallbackHandler.consumeCallback(OpCode.GET_BATTERY_LEVEL, 0, new byte[]{50, 1});
        CallbackHandler.putCallback(OpCode.GET_BATTERY_LEVEL, new CallbackHandler<>(battery, new Int8Adapter()));
        // 200 arrives as 200, not -56, so the adapter reads the byte unsigned; this is the only
        // success.
        CallbackHandler.consumeCallback(OpCode.GET_BATTERY_LEVEL, 0, new byte[]{(byte) 200});
        CallbackHandler.putCallback(OpCode.GET_AUDIO_DIR, new CallbackHandler<>(new Callback<CardDirList>() {
            public void onSuccess(CardDirList data) { }
            public void onFailure(int code, Exception e) { codes.add(code); }
        }, new ListCardDirAdapter(new Gson())));
        // Truncated JSON makes ListCardDirAdapter fail with 501.
        CallbackHandler.consumeCallback(OpCode.GET_AUDIO_DIR, 0, "{\"list\":[".getBytes());
        CallbackHandler.putCallback(OpCode.GET_RECORD_MODE, new CallbackHandler<>(battery, new Int8Adapter()));
        // Handing the handler a message whose what is the op code stands for a timed-out reply,
        // which fails with 403.
        CallbackHandler.handler.handleMessage(Message.obtain(CallbackHandler.handler, OpCode.GET_RECORD_MODE));

        assertEquals(Arrays.asList(402, 5, 400, 501, 403), codes);
        assertEquals(Arrays.asList(200), values);
    }
}
