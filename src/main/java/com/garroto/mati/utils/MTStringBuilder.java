/*
 * Wraps a StringBuilder that callers append to directly through the public field; toString returns
 * the text gathered so far.
 */
package com.garroto.mati.utils;

/**
 * Collects the parts of a log message; toString answers the text built so far.
 */
public final class MTStringBuilder {
    public final StringBuilder mStringBuilder = new StringBuilder();

    @Override
    public String toString() {
        return mStringBuilder.toString();
    }
}
