/*
 * Int error codes in two blocks, 400–404 and 500–501, each beginning with its own unknown-error
 * code.
 */
package ai.dui.sdk.xiaolu;

public class XiaoLuErrorCode {
    
    public static final int SDK_UNKNOWN_ERROR = 400;
    public static final int PARAM_ERROR = 401;
    public static final int BUSY = 402;
    public static final int TIMEOUT = 403;
    public static final int DISCONNECT_ERROR = 404;

    public static final int CARD_UNKNOWN_ERROR = 500;
    public static final int MISSING_FRAME = 501;

}
