package com.prinolor.app.lib.network;

/**
 * One request's path (relative to the base URL) with its own timeout (seconds) and retry count.
 */
public class HttpBuilder {
    private final String path;
    private int timeout = HttpUtils.Companion.getTimeout();
    private int retry = HttpUtils.Companion.getRetry();

    private HttpBuilder(String path) {
        this.path = path;
    }

    public static HttpBuilder getBuilder(String path) {
        return new HttpBuilder(path);
    }

    public String getPath() {
        return path;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }
}
