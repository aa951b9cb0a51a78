/*
 * Holds static int tables that turn an enum constant into a small case number. Each array is
 * indexed by ordinal(), sized by its enum's values().length, and filled once when the class is
 * initialized. Slots are found through ordinal() at that moment, so reordering an enum's constants
 * keeps every mapping correct. Constants a table does not list keep Java's default int value of 0.
 * Numbering differs from table to table even for the same enum, so each table only fits code that
 * expects its particular numbering.
 */
package com.lanrivo.v4.viewmodels;

import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness;

// Ordinal lookup tables for switches over TrustedTravelerViewModelV4.NextStep,
// NorrilinIDValidation.Status and NorrilinPassiveLiveness.LivenessAssessment.
public final class EnumSwitchMaps {
    /**
     * Initialized at its declaration, which runs before the static block in textual order, so the
     * block's first writes find the array already allocated; every other table is allocated inside
     * the block just before its first write.
     */
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep = new int[TrustedTravelerViewModelV4.NextStep.values().length];
    /**
     * These tables are blank static finals: each must be assigned exactly once in the static
     * block, and the Java compiler rejects the class if one is missed or assigned twice.
     */
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$;
    /**
     * The Status tables declared here and on the next line number NONE 3 and RETRY 4; the later
     * Status tables swap these to RETRY 3 and NONE 4.
     */
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$;
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$;
    /**
     * The only table for LivenessAssessment, an enum from the imported
     * com.norrilin.acuantpassiveliveness package; it is filled between the Status tables in the
     * static block.
     */
    public static final int[] $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment;
    /**
     * Declaration order has no effect on the values; only the order of assignments in the static
     * block decides when each table is filled.
     */
    public static final int[] $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$$;

    static {
        // Lists SCAN_FRONT 1, SCAN_BACK 2, SELFIE 3; other NextStep constants such as
        // RETRY_SCAN_FRONT, SUCCESS or NONE read 0 here, a value no listed entry uses.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep[TrustedTravelerViewModelV4.NextStep.SELFIE.ordinal()] = 3;
        // Same three-entry numbering as the table above, kept as a separate array.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$ = new int[TrustedTravelerViewModelV4.NextStep.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$[TrustedTravelerViewModelV4.NextStep.SELFIE.ordinal()] = 3;
        // Six entries, with SELFIE moved to 6 after the three RETRY steps; for example
        // RETRY_SCAN_BACK reads 4 here but 0 in the table above.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$ = new int[TrustedTravelerViewModelV4.NextStep.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$[TrustedTravelerViewModelV4.NextStep.RETRY_SCAN_FRONT.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$[TrustedTravelerViewModelV4.NextStep.RETRY_SCAN_BACK.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$[TrustedTravelerViewModelV4.NextStep.RETRY_SELFIE.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$[TrustedTravelerViewModelV4.NextStep.SELFIE.ordinal()] = 6;
        // Back to the three-entry SCAN_FRONT, SCAN_BACK, SELFIE numbering.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$ = new int[TrustedTravelerViewModelV4.NextStep.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$[TrustedTravelerViewModelV4.NextStep.SELFIE.ordinal()] = 3;
        // Only the two scan steps are listed, so SELFIE reads 0 in this table although it reads 3
        // in the one above.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$ = new int[TrustedTravelerViewModelV4.NextStep.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 2;
        // Three entries again, identical to the first NextStep table.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$ = new int[TrustedTravelerViewModelV4.NextStep.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$[TrustedTravelerViewModelV4.NextStep.SELFIE.ordinal()] = 3;
        // Fullest NextStep table: each step is followed by its retry, then SUCCESS 7 and NONE 8; a
        // constant reads 0 here only if NextStep has more constants than these eight.
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$ = new int[TrustedTravelerViewModelV4.NextStep.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.SCAN_FRONT.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.RETRY_SCAN_FRONT.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.SCAN_BACK.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.RETRY_SCAN_BACK.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.SELFIE.ordinal()] = 5;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.RETRY_SELFIE.ordinal()] = 6;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.SUCCESS.ordinal()] = 7;
        $SwitchMap$com$hyt$v4$viewmodels$TrustedTravelerViewModelV4$NextStep$$$$$$[TrustedTravelerViewModelV4.NextStep.NONE.ordinal()] = 8;
        // SUCCESS 1, FAILED 2, NONE 3, RETRY 4 for the four Status constants this class uses.
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status = new int[NorrilinIDValidation.Status.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status[NorrilinIDValidation.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status[NorrilinIDValidation.Status.FAILED.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status[NorrilinIDValidation.Status.NONE.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status[NorrilinIDValidation.Status.RETRY.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$ = new int[NorrilinIDValidation.Status.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$[NorrilinIDValidation.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$[NorrilinIDValidation.Status.FAILED.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$[NorrilinIDValidation.Status.NONE.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$[NorrilinIDValidation.Status.RETRY.ordinal()] = 4;
        // From this table on, the numbering becomes SUCCESS 1, FAILED 2, RETRY 3, NONE 4.
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$ = new int[NorrilinIDValidation.Status.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$[NorrilinIDValidation.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$[NorrilinIDValidation.Status.FAILED.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$[NorrilinIDValidation.Status.RETRY.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$[NorrilinIDValidation.Status.NONE.ordinal()] = 4;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$ = new int[NorrilinIDValidation.Status.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$[NorrilinIDValidation.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$[NorrilinIDValidation.Status.FAILED.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$[NorrilinIDValidation.Status.RETRY.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$[NorrilinIDValidation.Status.NONE.ordinal()] = 4;
        // Live 1, NotLive 2, PoorQuality 3; any other LivenessAssessment constant reads 0.
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment = new int[NorrilinPassiveLiveness.LivenessAssessment.values().length];
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.Live.ordinal()] = 1;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.NotLive.ordinal()] = 2;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.PoorQuality.ordinal()] = 3;
        // Filled last, after the LivenessAssessment table, with the swapped RETRY 3, NONE 4
        // numbering.
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$$ = new int[NorrilinIDValidation.Status.values().length];
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$$[NorrilinIDValidation.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$$[NorrilinIDValidation.Status.FAILED.ordinal()] = 2;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$$[NorrilinIDValidation.Status.RETRY.ordinal()] = 3;
        $SwitchMap$com$hyt$v4$viewmodels$NorrilinIDValidation$Status$$$$[NorrilinIDValidation.Status.NONE.ordinal()] = 4;
    }
}
