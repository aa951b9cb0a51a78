package app.crypto;

import kotlin.TuplesKt;

public final class IntValueEvent extends KeyedAttributes {
    public IntValueEvent(int data) {
        super(Attributed.Kind.INT_VALUE,
            TuplesKt.to(
                StringTable.decodeKeyed(
                    "",
                        '\u0080',
                        '\u0002'
                ),
                data
            )
        );
    }
}
