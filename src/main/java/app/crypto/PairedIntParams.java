package app.crypto;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class PairedIntParams extends KeyedAttributes {

    private final int secondValue;
    private final int firstValue;

    public PairedIntParams(int value, int base) {
        super(Attributed.Kind.INT_PAIR, new Pair[]{TuplesKt.to(StringTable.decodeKeyed("", 'g', '\u0003'), value), TuplesKt.to(StringTable.decode("", '{', '\u00d4', '\u0001'), base)});
        this.firstValue = value;
        this.secondValue = base;
    }

    public final int getSecondValue() {
        return this.secondValue;
    }

    public final int getFirstValue() {
        return this.firstValue;
    }
}
