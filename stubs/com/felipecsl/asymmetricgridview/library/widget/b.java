// The AsymmetricGridView library's AsymmetricGridViewAdapter (com.felipecsl.asymmetricgridview:library
// 2.0.1 on the class path; build/Relocate.java opens the final class) under the obfuscated name the code
// uses (com.felipecsl.asymmetricgridview.library.widget.b): packs the items of the wrapped adapter (an
// ArrayAdapter of the span items, which gives T) into the grid's rows by their spans (c.a_2).
package com.felipecsl.asymmetricgridview.library.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.felipecsl.asymmetricgridview.library.c.a_2;

public class b<T extends a_2> extends AsymmetricGridViewAdapter<T> {

    public b(Context context, AsymmetricGridView listView, ArrayAdapter<T> adapter) {
        super(context, listView, adapter);
    }
}
