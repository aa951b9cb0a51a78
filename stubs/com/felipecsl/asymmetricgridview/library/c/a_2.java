// The AsymmetricGridView library's AsymmetricItem (com.felipecsl.asymmetricgridview:library 2.0.1 on the
// class path) under the obfuscated name the code implements
// (com.felipecsl.asymmetricgridview.library.c.a_2): an item's span, v() in columns and D() in rows, which
// the library reads as getColumnSpan and getRowSpan.
package com.felipecsl.asymmetricgridview.library.c;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

public interface a_2 extends AsymmetricItem {
    int v();

    int D();

    @Override
    default int getColumnSpan() {
        return v();
    }

    @Override
    default int getRowSpan() {
        return D();
    }
}
