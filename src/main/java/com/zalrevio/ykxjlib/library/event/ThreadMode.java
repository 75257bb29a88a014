package com.zalrevio.ykxjlib.library.event;

/**
 * Where XJEventBus delivers an event: on the posting thread or on the main thread.
 */
public enum ThreadMode {
    POSTING,
    MAIN
}
