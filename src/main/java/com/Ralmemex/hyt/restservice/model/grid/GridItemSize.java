/*
 * Size and position of one cell in an asymmetric grid, passed between Android components as a
 * Parcelable. Width and height become the cell's column and row spans, and index keeps its place
 * in the grid.
 */
package com.Ralmemex.hyt.restservice.model.grid;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class GridItemSize implements com.felipecsl.asymmetricgridview.library.model.AsymmetricItem {

    private int width;

    private int height;

    private int index;

    public GridItemSize(int width, int height, int index) {
        this.width = width;
        this.height = height;
        this.index = index;
    }

    // Reads the values in the same order writeToParcel writes them
    private void readFromParcel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        index = in.readInt();
    }

    /**
     * The row span comes from the height.
     */
    @Override
    public int getRowSpan() {
        return height;
    }

    /**
     * The column span comes from the width.
     */
    @Override
    public int getColumnSpan() {
        return width;
    }

    /**
     * Returning 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(index);
    }

    @Override
    public String toString() {
        // Prints the index, then the height and width, so width 1, height 2 and index 3 give "3:
        // 2x1".
        return String.format("%s: %sx%s", index, height, width);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel, and this field must stay public,
     * static and named CREATOR for that to work.
     */
    public static final Parcelable.Creator<GridItemSize> CREATOR = new Parcelable.Creator<GridItemSize>() {
        @Override
        public GridItemSize createFromParcel(@NonNull Parcel in) {
            return new GridItemSize(in);
        }

        @Override
        @NonNull
        public GridItemSize[] newArray(int size) {
            return new GridItemSize[size];
        }
    };

    /**
     * This constructor rebuilds an instance from a parcel that writeToParcel wrote.
     */
    public GridItemSize(Parcel in) {
        readFromParcel(in);
    }
}
