package com.Ralmemex.hyt.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an animated GIF for GifView into frames taken every FRAME_DELAY_MS of the animation
 * (the platform's GIF decoder gives the picture at a time, not the file's own frames). A stream
 * that isn't a GIF leaves width and height at 0.
 */
class GifDecoder {
    static final int FRAME_DELAY_MS = 100;

    int width;
    int height;
    private Movie movie;
    private int frameCount;
    private Bitmap[] frames = new Bitmap[0];

    /** Reads the whole stream and closes it; a null stream reads nothing. */
    void read(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            byte[] data = bytes.toByteArray();
            movie = Movie.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            movie = null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            return;
        }
        width = movie.width();
        height = movie.height();
        int duration = movie.duration();
        frameCount = Math.max(1, (duration + FRAME_DELAY_MS - 1) / FRAME_DELAY_MS);
        frames = new Bitmap[frameCount];
    }

    int getFrameCount() {
        return frameCount;
    }

    int getDelay(int index) {
        return FRAME_DELAY_MS;
    }

    /** The picture at index * FRAME_DELAY_MS, drawn once and kept; null outside the frames. */
    Bitmap getFrame(int index) {
        if (movie == null || index < 0 || index >= frameCount) {
            return null;
        }
        if (frames[index] == null) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            movie.setTime(index * FRAME_DELAY_MS);
            movie.draw(new Canvas(bitmap), 0, 0);
            frames[index] = bitmap;
        }
        return frames[index];
    }
}
