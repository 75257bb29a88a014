/*
 * Builds and parses the device's packet framing: every packet starts with the five-byte HEAD and
 * the last packet of a frame ends with TAIL. Requests go out as one packet from getMtuPackage,
 * capped at MTU_SIZE bytes. fromValue reads the first packet of a response, and feedValue extends
 * an unfinished frame until a packet with a tail marks it done.
 */
package ai.dui.sdk.xiaolu.impl;

import java.util.Arrays;

public class TransportFrame {
    public static final byte[] HEAD = new byte[]{0x41, 0x49, 0x43, 0x44, 0x5F}; // AICD_
    public static final byte[] TAIL = new byte[]{0x0D, 0x0A}; // <CR><LF>
    public static final int MTU_SIZE = 180;

    public byte[] payload;
    public int payLoadLength;
    /**
     * Set when a packet ending in TAIL is taken in; feedValue refuses a done frame.
     */
    public boolean done;

    public TransportFrame(RequestData data) {
        this.payload = data.getByteData();
        this.payLoadLength = data.getLength();
    }

    public TransportFrame(byte[] payload, boolean done) {
        this.payload = payload;
        this.payLoadLength = payload.length;
        this.done = done;
    }

    /**
     * data comes with head and tail already stripped, and its first HEAD.length bytes are skipped
     * too. Example: a 20-byte payload plus a 30-byte chunk grows to 45 bytes; if that chunk ends
     * the frame, byte 4 becomes 40, the length after the first five bytes, kept to its low eight
     * bits.
     */
    private void appendPayload(byte[] data, boolean done) {
        if (data.length < HEAD.length) {
            throw new RuntimeException("receive illegal value");
        }
        int newPayloadLength = payLoadLength + data.length - HEAD.length;
        // A finished payload needs at least five bytes so index 4 exists for the length fix.
        if (done && newPayloadLength < 5) {
            throw new RuntimeException("receive illegal value");
        }
        byte[] newPayload = new byte[newPayloadLength];

        System.arraycopy(this.payload, 0, newPayload, 0, payLoadLength);
        System.arraycopy(data, HEAD.length, newPayload, payLoadLength, data.length - HEAD.length);
        this.payLoadLength = newPayloadLength;
        this.payload = newPayload;
        this.done = done;
        // fix frame length
        if (done) {
            newPayload[4] = (byte) ((newPayloadLength - 5) & 0xff);
        }
    }

    /**
     * 将后续收到的数据包追加到未完成的帧
     */
    public static void feedValue(TransportFrame frame, byte[] data) {
        if (!hasHead(data)) {
            throw new RuntimeException("receive illegal value");
        }

        if (frame.isDone()) {
            throw new RuntimeException("frame is done");
        }

        if (hasTail(data)) {
            frame.appendPayload(Arrays.copyOfRange(data, HEAD.length, data.length - TAIL.length), true);
        } else {
            frame.appendPayload(Arrays.copyOfRange(data, HEAD.length, data.length), false);
        }
    }

    public static TransportFrame fromValue(byte[] data) {
        if (!hasHead(data)) {
            throw new RuntimeException("receive illegal value");
        }

        if (hasTail(data)) {
            // Example: a 12-byte packet of HEAD, five bytes and TAIL yields a done frame with a
            // five-byte payload.
            return new TransportFrame(Arrays.copyOfRange(data, HEAD.length, data.length - TAIL.length), true);
        } else {
            return new TransportFrame(Arrays.copyOfRange(data, HEAD.length, data.length), false);
        }
    }

    public static boolean hasHead(byte[] data) {
        if (data == null || data.length < HEAD.length) {
            return false;
        }
        for (int i = 0; i < HEAD.length; i++) {
            if (data[i] != HEAD[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasTail(byte[] data) {
        // Seven bytes, head plus tail, is the shortest packet that can count as tailed; there is
        // no null check, and callers here check hasHead first.
        if (data.length < HEAD.length + TAIL.length) {
            return false;
        }
        if (data[data.length - 1] == TAIL[1] && data[data.length - 2] == TAIL[0]) {
            return true;
        }
        return false;
    }

    public byte[] getMtuPackage() {
        int frameLength = payLoadLength + HEAD.length + TAIL.length;
        // Head and tail add seven bytes, so the payload can be at most 173 bytes.
        if (frameLength > MTU_SIZE) {
            throw new UnsupportedOperationException("size > MTU_SIZE " + MTU_SIZE);
        }

        byte[] frame = new byte[frameLength];
        System.arraycopy(HEAD, 0, frame, 0, HEAD.length);
        System.arraycopy(payload, 0, frame, HEAD.length, payLoadLength);
        System.arraycopy(TAIL, 0, frame, HEAD.length + payLoadLength, TAIL.length);

        return frame;
    }

    public int getPayLoadLength() {
        return payLoadLength;
    }

    public byte[] getPayload() {
        return payload;
    }

    public boolean isDone() {
        return done;
    }
}
