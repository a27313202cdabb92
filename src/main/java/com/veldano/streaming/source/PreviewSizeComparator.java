package com.veldano.streaming.source;

import java.util.Comparator;

/**
 * Orders {aspect, width, height, fit, index} rows by fit, lowest (best) first.
 */
class PreviewSizeComparator implements Comparator<float[]> {
    @Override
    public int compare(float[] a, float[] b) {
        // Only fit (index 3) is compared; NaN fits sort last.
        return Float.compare(a[3], b[3]);
    }
}
