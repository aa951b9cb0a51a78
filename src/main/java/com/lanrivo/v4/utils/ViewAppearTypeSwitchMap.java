/*
 * Assigns case numbers 1 to 5 to five ViewAppearType constants, in the order listed. The static
 * initializer fills the table once, so a switch over the type can index it by ordinal.
 */
package com.lanrivo.v4.utils;

/**
 * Maps {@link ViewAppearType} ordinals to switch case indexes.
 */
public final class ViewAppearTypeSwitchMap {
    /**
     * The length follows values().length, so every constant has a slot. Constants not set below
     * read 0 and match none of the numbered cases.
     */
    public static final int[] $SwitchMap$com$hyt$v4$utils$ViewAppearType = new int[ViewAppearType.values().length];

    static {
        $SwitchMap$com$hyt$v4$utils$ViewAppearType[ViewAppearType.OnboardingViewAppear.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$utils$ViewAppearType[ViewAppearType.SignInViewAppear.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$utils$ViewAppearType[ViewAppearType.HomeViewAppear.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$utils$ViewAppearType[ViewAppearType.HomeCardsAppear.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$utils$ViewAppearType[ViewAppearType.HomeStaysAppear.ordinal()] = 5;
    }
}
