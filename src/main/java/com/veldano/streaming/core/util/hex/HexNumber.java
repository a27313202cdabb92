package com.veldano.streaming.core.util.hex;

/**
 * Base class for hex number types.
 */
public abstract class HexNumber extends Number {
    private static final long VERSION_ID = -6404256963187584919L;

    // hex digits
    protected static final char[] HEX_DIGITS = { 
        '0', '1', '2', '3', '4', '5', '6', '7', 
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' 
    };

    public abstract void setLength(int length);

    public abstract byte[] toByteArray();

    /**
     * Returns the hex string representation without preceding zeroes.
     * 
     * @return the hex string
     */
    public String toHexString() {
        // Delegates with padding off, so leading zero bytes are dropped rather than printed as
        // "00".
        return toHexString(false);
    }

    /**
     * Returns the hex string representation with or without the preceding
     * zeroes.
     * 
     * @param withLeadingZeros
     *            true if the hex string should be padded with zeros and false
     *            otherwise
     * @return the hex string
     */
    public String toHexString(boolean withLeadingZeros) {
        StringBuilder sb = new StringBuilder();

        // loop over all bytes
        byte[] bytes = toByteArray();
        // Stays false until the first nonzero byte, so only zero bytes before it count as leading;
        // zero bytes after it print as "00".
        boolean startBitFound = false;

        for (byte b : bytes) {
            if (!startBitFound && b == 0) {
                // leading zero byte: only written out when padding is requested
                if (withLeadingZeros) {
                    sb.append("00");
                }
                continue;
            }

            // Masking with 0xf after the shift drops the sign extension of negative bytes, e.g.
            // (byte) 0xA5 gives 'A' then '5'.
            sb.append(HEX_DIGITS[(b >> 4) & 0xf]);
            sb.append(HEX_DIGITS[b & 0xf]);
            startBitFound = true;
        }

        // An all-zero or empty byte array without padding would give an empty string, so "0" is
        // returned instead.
        if (sb.length() == 0) {
            return "0";
        }
        
        return sb.toString();
    }

    public abstract void shiftLeft(int rotation);

    public abstract int compareTo(HexNumber other);

    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();

    @Override
    public abstract String toString();
}
