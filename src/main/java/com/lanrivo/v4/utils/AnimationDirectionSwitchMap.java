/*
 * Holds three lookup tables that turn an AnimationDirection constant into a small case number, so
 * a switch can index an int array by the constant's ordinal. The static initializer fills all
 * three tables once, with the same numbering in each: TOP 1, BOTTOM 2, START 3, END 4.
 */
package com.lanrivo.v4.utils;

/**
 * Maps {@link AnimationDirection} ordinals to switch case indexes, one table per switch.
 */
public final class AnimationDirectionSwitchMap {
    /**
     * The array is sized to the enum's constant count, so every ordinal is a valid index. A
     * constant not set below keeps the default 0 and matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$hyt$v4$utils$AnimationDirection = new int[AnimationDirection.values().length];
    public static final int[] $SwitchMap$com$hyt$v4$utils$AnimationDirection$;
    public static final int[] $SwitchMap$com$hyt$v4$utils$AnimationDirection$$;

    static {
        $SwitchMap$com$hyt$v4$utils$AnimationDirection[AnimationDirection.TOP.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection[AnimationDirection.BOTTOM.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection[AnimationDirection.START.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection[AnimationDirection.END.ordinal()] = 4;
        // The second and third tables are final without an initializer, so each is allocated here
        // in the static block and then given the same four numbers as the first.
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$ = new int[AnimationDirection.values().length];
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$[AnimationDirection.TOP.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$[AnimationDirection.BOTTOM.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$[AnimationDirection.START.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$[AnimationDirection.END.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$$ = new int[AnimationDirection.values().length];
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$$[AnimationDirection.TOP.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$$[AnimationDirection.BOTTOM.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$$[AnimationDirection.START.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$utils$AnimationDirection$$[AnimationDirection.END.ordinal()] = 4;
    }
}
