/*
 * Holds one outgoing frame: an opCode, a flag byte and a private copy of the body, created through
 * Builder. getByteData lays these out as a 5-byte header followed by the body, and getLength
 * returns that same total.
 */
package ai.dui.sdk.xiaolu.impl;

import java.util.Arrays;

/**
 * 发送的实际数据结构
 * */

public class RequestData {
    //消息索引
    public final int opCode;
    //请求标识
    public final byte flag;
    //消息体
    public byte[] data;
    //消息长度
    public final int dataLength;

    /**
     * Header layout: opCode low byte, opCode high byte, flag, a zero byte, then the body length.
     */
    public static final int OP_HEAD_LENGTH = 2 + 1 + 1 + 1; // 5

    private RequestData(int opCode, byte flag, byte[] data) {
        this.opCode = opCode;
        this.flag = flag;
        // A null or empty body gives a length of 0 and leaves data null, so getByteData copies
        // nothing.
        dataLength = data == null ? 0 : data.length;
        if (dataLength > 0) {
            this.data = Arrays.copyOf(data, dataLength);
        }
    }

    public byte[] getByteData() {
        final byte[] result = new byte[OP_HEAD_LENGTH + dataLength];
        result[0] = (byte) (opCode & 0xff);
        result[1] = (byte) ((opCode >> 8) & 0xFF);
        result[2] = flag;
        result[3] = 0;
        // Example: cmd 0x0121, flag 0 and body {0x00, 0x0A, 0x61} serialize to {0x21, 0x01, 0x00,
        // 0x00, 0x03, 0x00, 0x0A, 0x61}.
        result[4] = (byte) dataLength;
        if (dataLength > 0) {
            System.arraycopy(data, 0, result, OP_HEAD_LENGTH, dataLength);
        }
        return result;
    }

    public int getLength() {
        return OP_HEAD_LENGTH + dataLength;
    }

    public int getOpCode() {
        return opCode;
    }

    public static class Builder<T extends Payload> {
        public int opCode;
        public byte flag;
        public byte[] payload;

        public Builder() {
            // 转义默认值是请求 QoS
            flag = 0x00;
        }

        public Builder cmd(int opCode) {
            this.opCode = opCode;
            return this;
        }

        /**
         * When bit 0 of flag is set, no acknowledgement is requested. The default of 0 therefore
         * requests one, and needAck(true) just clears the bit again.
         */
        public Builder needAck(boolean needAck) {
            if (needAck) {
                flag &= 0xfe;
            } else {
                flag |= 0x01;
            }
            return this;
        }

        public Builder payload(T data) {
            payload = data.getByteData();
            return this;
        }
        public Builder payload(byte[] data) {
            payload = data;
            return this;
        }

        /**
         * The constructor copies payload, so later changes to the array passed in do not alter the
         * built request.
         */
        public RequestData build() {
            return new RequestData(opCode, flag, payload);
        }
    }
}
