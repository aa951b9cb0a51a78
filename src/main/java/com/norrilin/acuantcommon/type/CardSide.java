package com.norrilin.acuantcommon.type;

/**
 * The side of an ID document an image shows.
 */
public enum CardSide {
    Front,
    Back
}
