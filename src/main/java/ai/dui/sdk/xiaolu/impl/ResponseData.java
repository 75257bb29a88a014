/*
 * Parses one received frame: bytes 0 and 1 give the opCode, low byte first; byte 2 carries flags;
 * byte 3 holds the error code; and the body starts after the 5-byte header.
 */
package ai.dui.sdk.xiaolu.impl;

import ai.dui.sdk.xiaolu.ByteUtil;

import java.util.Arrays;

/**
 * 用于保存收到回复信息
 * */
public class ResponseData {
    public static final int HEAD_LENGTH = 2 + 1 + 1 + 1; // 5
    public final int opCode;
    public final int errorCode;
    public final byte[] data;

    public ResponseData(int opCode, int errorCode, byte[] data) {
        this.opCode = opCode;
        this.errorCode = errorCode;
        this.data = data;
    }

    public static ResponseData fromValue(byte[] value) {
        // 解析协议数据
        final int opCode = ByteUtil.byteTwoToIntLittle(value, 0);
        // Read as a signed byte, so 0xFF gives -1.
        final int errorCode = value[3];
        // When flag bit 0 is set, the frame must carry a nonzero error code; otherwise a
        // RuntimeException is thrown instead of returning.
        boolean push = (value[2] & 0x01) > 0;
        if (push && errorCode == 0) {
            throw new RuntimeException("response error, but code = 0");
        }
        // Arrays shorter than 5 bytes throw rather than yield an empty body; an array of exactly 5
        // bytes gives an empty body.
        return new ResponseData(opCode, errorCode, Arrays.copyOfRange(value, HEAD_LENGTH, value.length));
    }

    public byte[] getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getOpCode() {
        return opCode;
    }
}
