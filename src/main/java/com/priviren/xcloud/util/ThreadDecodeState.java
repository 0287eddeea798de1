/*
 * BitmapManager keeps one of these per thread in a weak map. Decoding is allowed for any state
 * other than CANCEL. options holds the BitmapFactory.Options of the decode in progress and is
 * reset to null when that decode returns.
 */
package com.priviren.xcloud.util;

import android.graphics.BitmapFactory;

/**
 * Holds state for decodes by thread.
 */
final class ThreadDecodeState {
	
    /**
     * Decoding state.
     */
    public DecodeState state = DecodeState.ALLOW;
	
    /**
     * Decoding preferences if any.
     */
	public BitmapFactory.Options options = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder("thread state = ");

        if (state == DecodeState.CANCEL) {
        	buffer.append("Cancel");
        			
        } else if (state == DecodeState.ALLOW) {
        	buffer.append("Allow");
        	
        } else {
        	buffer.append("?");
        }
        
        buffer.append(", options = ").append(options);
        return buffer.toString();
    }
}
