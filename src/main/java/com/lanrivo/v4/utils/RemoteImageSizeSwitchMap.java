/*
 * Numbers the RemoteImageSize constants for switches, High 1, Medium 2 and Low 3, once when the
 * class loads.
 */
package com.lanrivo.v4.utils;

/**
 * Maps {@link RemoteImageSize} ordinals to switch case indexes.
 */
public final class RemoteImageSizeSwitchMap {
    /**
     * Indexed by ordinal. A constant not set below reads 0.
     */
    public static final int[] $SwitchMap$com$hyt$v4$utils$RemoteImageSize = new int[RemoteImageSize.values().length];

    static {
        $SwitchMap$com$hyt$v4$utils$RemoteImageSize[RemoteImageSize.High.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$utils$RemoteImageSize[RemoteImageSize.Medium.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$utils$RemoteImageSize[RemoteImageSize.Low.ordinal()] = 3;
    }
}
