/*
 * Hands out reusable 2001-byte arrays from a static ring that is shared by all callers.
 * ensureCapacity grows the ring to twice the chunk size and never shrinks it. nextBuffer cycles
 * through the slots, creating each array the first time its slot is reached.
 */
package com.veldano.streaming.source;

import java.util.ArrayList;

class PacketBufferPool {

    private static final int POOL_MULTIPLIER = 2;
    private static ArrayList pool;
    private static int poolSize = 0;
    private static int nextIndex;

    static void ensureCapacity(int chunkSize) {
        int size = POOL_MULTIPLIER * chunkSize;
        // With ensureCapacity(5), size is 10; a later ensureCapacity(3) gives 6 and changes
        // nothing.
        if (size > poolSize) {
            if (pool == null) {
                pool = new ArrayList();
                nextIndex = -1;
            }

            for (int i = poolSize; i < size; i++) {
                pool.add(null);
            }
            poolSize = size;
        }
    }

    static byte[] nextBuffer() {
        if (pool == null) {
            ensureCapacity(1);
        }

        ++nextIndex;
        // After slot 9 of a 10-slot ring it wraps to 0 and returns the same array again, so a
        // caller must be done with it by then.
        if (nextIndex >= poolSize) {
            nextIndex = 0;
        }

        byte[] buf = (byte[]) pool.get(nextIndex);
        if (buf == null) {
            // Create new buffer
            buf = new byte[2001];
            pool.remove(nextIndex);
            pool.add(nextIndex, buf);
        }

        return buf;
    }
}
