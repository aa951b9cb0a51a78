// Stand-in for the ID-document capture SDK's card side type (com.norrilin.acuantcommon.type, which
// can't be had).
package com.norrilin.acuantcommon.type;

/**
 * The side of an ID document an image shows.
 */
public enum CardSide {
    Front,
    Back
}
