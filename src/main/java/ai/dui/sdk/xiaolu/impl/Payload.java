/*
 * Lets a model object supply raw bytes; RequestData.Builder.payload(T) calls getByteData to fill
 * the request body.
 */
package ai.dui.sdk.xiaolu.impl;

/**
 * 抽象的用于收到二进制转换成Java对象传递的过程
 * */
public interface Payload {
    byte[] getByteData();
}
