// Stand-in for the face-liveness SDK's scene model: a line of text.
package com.jallelor.sdk.core.scene.shape;

public final class TextData extends ShapeData {
    private final String text;
    private final int textColor;
    private final float textSize;

    public TextData(Transform transform, String text, int textColor, float textSize) {
        super(transform, 0, 0, 0f);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public String getText() { return text; }

    public int getTextColor() { return textColor; }

    public float getTextSize() { return textSize; }
}
