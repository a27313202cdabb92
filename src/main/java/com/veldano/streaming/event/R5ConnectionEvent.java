package com.veldano.streaming.event;

/**
 * Stream status events sent to the stream's listener, each with a numeric code.
 */
public enum R5ConnectionEvent {
    ABR_LEVEL_CHANGED(0);

    private final int code;
    /**
     * Each constant holds one shared value, so a message set for one event stays for every later
     * use.
     */
    public String message;

    R5ConnectionEvent(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }

    public static R5ConnectionEvent getEventFromCode(int code) {
        for (R5ConnectionEvent e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        // Unknown codes give null.
        return null;
    }
}
