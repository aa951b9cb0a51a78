/*
 * Shows a still bitmap of a GIF and, once playback is requested, decodes the frames on a
 * background thread and animates them by invalidating from onDraw. The setters supply the source
 * and still frame and reset state. start() sets playing, and the next draw begins decoding. The
 * result is published on the UI thread, after which onDraw advances frames by their delays.
 * playState moves from 0 (not decoded) to 1 (decoding) to 2 (decoded).
 */
package com.Ralmemex.hyt.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class GifView extends View {

    /**
     * Set after decoding: 1 when the decoder reported zero width or height, so the still bitmap is
     * drawn; 2 when decoded frames are drawn.
     */
    public int loadStatus = 0;
    public int playState = 0;
    private boolean playing = false;
    private long lastFrameTime;
    private Bitmap frameBitmap = null;
    private int resourceId;
    private String filePath;
    private int frameIndex;
    private GifDecoder decoder;
    private int width;
    private int height;
    /**
     * Incremented on each decode start; a background result whose generation no longer matches is
     * dropped.
     */
    private int decodeGeneration;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private InputStream getInputStream() {
        InputStream inputStream = null;
        // A file path takes precedence. If the file cannot be opened, the raw resource is used
        // when resourceId is positive; otherwise null is returned.
        if (filePath != null) {
            try {
                inputStream = new FileInputStream(filePath);

            } catch (FileNotFoundException ignored) {

            }
        }
        if (inputStream == null && resourceId > 0) {
            inputStream = getContext().getResources().openRawResource(resourceId);
        }
        return inputStream;
    }

    private void startDecoding() {
        releaseDecoder();
        frameIndex = 0;
        playState = 1;
        final int generation = ++decodeGeneration;
        new Thread() {
            @Override
            public void run() {
                // Decodes into a local and publishes it on the UI thread, where onDraw reads these
                // fields, and only if no new image was set and decoding was not restarted meanwhile.
                final GifDecoder gifDecoder = new GifDecoder();
                gifDecoder.read(getInputStream());
                post(() -> {
                    if (playState != 1 || generation != decodeGeneration) {
                        return;
                    }
                    decoder = gifDecoder;
                    if (decoder.width == 0 || decoder.height == 0) {
                        loadStatus = 1;
                    } else {
                        loadStatus = 2;
                    }
                    invalidate();
                    lastFrameTime = System.currentTimeMillis();
                    playState = 2;
                });
            }
        }.start();
    }

    private void advanceFrame() {
        frameIndex++;
        // Wraps to the first frame after the last, so playback loops.
        if (frameIndex >= decoder.getFrameCount()) {
            frameIndex = 0;
        }
    }

    public void releaseDecoder() {
        decoder = null;
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    public void start() {
        lastFrameTime = System.currentTimeMillis();
        playing = true;
        invalidate();
    }

    public void setGif(String fileName) {
        setFileGif(fileName, BitmapFactory.decodeFile(fileName));
    }

    public void setGif(int resourceId) {
        setResourceGif(resourceId, BitmapFactory.decodeResource(getResources(), resourceId));
    }

    public void setResourceGif(int resourceId, Bitmap bitmap) {
        this.filePath = null;
        this.resourceId = resourceId;
        // Resetting playState to 0 also makes a decode still running for the previous source
        // discard its result, because its post requires playState 1.
        loadStatus = 0;
        playState = 0;
        playing = false;
        this.frameBitmap = bitmap;
        this.width = frameBitmap.getWidth();
        this.height = frameBitmap.getHeight();
        // Sizes the view to the still bitmap using LinearLayout params.
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setFileGif(String fileName, Bitmap bitmap) {
        resourceId = 0;
        this.filePath = fileName;
        loadStatus = 0;
        playState = 0;
        playing = false;
        this.frameBitmap = bitmap;
        this.width = frameBitmap.getWidth();
        this.height = frameBitmap.getHeight();
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void reset() {
        playing = false;
        frameIndex = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameBitmap == null) {
            return;
        } else if (playState == 0) {
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            if (playing) {
                // Decoding starts lazily on the first draw after start(); invalidate keeps drawing
                // so state 1 is reached.
                startDecoding();
                invalidate();
            }
        } else if (playState == 1) {
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            // While decoding, the still frame is shown and redraws continue, so the decoded result
            // is picked up on the next frame.
            invalidate();
        } else if (playState == 2) {
            if (loadStatus == 1) {
                canvas.drawBitmap(frameBitmap, 0, 0, null);
            } else if (loadStatus == 2) {
                if (playing) {
                    long now = System.currentTimeMillis();
                    // Adds the delay to lastFrameTime instead of resetting it to now, keeping a
                    // steady cadence. For example, with lastFrameTime 1000, delay 100 and now
                    // 1150, it advances one frame and lastFrameTime becomes 1100. At most one
                    // frame is advanced per draw.
                    if (lastFrameTime + decoder.getDelay(frameIndex) < now) {
                        lastFrameTime += decoder.getDelay(frameIndex);
                        advanceFrame();
                    }
                    Bitmap bitmap = decoder.getFrame(frameIndex);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, 0, 0, null);
                    }
                    invalidate();
                } else {
                    // Paused: draws the current frame once without scheduling another draw.
                    Bitmap bitmap = decoder.getFrame(frameIndex);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }
            } else {
                canvas.drawBitmap(frameBitmap, 0, 0, null);
            }
        }
    }
}
