// Stand-in for the AsymmetricGridView library's AsymmetricItem under the obfuscated name the code
// implements (com.felipecsl.asymmetricgridview.library.c.a_2): an item's span, v() in columns and D()
// in rows.
package com.felipecsl.asymmetricgridview.library.c;

import android.os.Parcelable;

public interface a_2 extends Parcelable {
    int v();

    int D();
}
