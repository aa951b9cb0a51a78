/*
 * Two ordinal-indexed lookup tables that number the constants of the imported
 * NorrilinPassiveLiveness LivenessAssessment and PassiveLivenessErrorCode enums, so switches can
 * use a plain int index. The static initializer fills both once, when the class loads. Assessments
 * get 1 to 4 and error codes 1 to 12. A constant not listed keeps 0 and so matches no numbered
 * case.
 */
package com.lanrivo.v4.viewmodels;

import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness;

/**
 * Maps passive liveness assessment and error code ordinals to switch case indexes.
 */
public final class NorrilinLivenessSwitchMap {
    /**
     * The assessment table is sized to the enum's constant count. NotLive is 1, Error 2,
     * PoorQuality 3 and Live 4, so looking up a Live result at Live.ordinal() yields 4.
     */
    public static final int[] $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment = new int[NorrilinPassiveLiveness.LivenessAssessment.values().length];
    /**
     * Declared final without a value, so the static block must assign it exactly once before any
     * of its entries are written.
     */
    public static final int[] $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode;

    static {
        // Case numbers follow the listing order here, not the enum's ordinal order. NotLive gets 1
        // wherever it sits in the enum.
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.NotLive.ordinal()] = 1;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.Error.ordinal()] = 2;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.PoorQuality.ordinal()] = 3;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$LivenessAssessment[NorrilinPassiveLiveness.LivenessAssessment.Live.ordinal()] = 4;
        // Allocated before the twelve writes below, each of which gives one error code its case
        // number. FaceNotFound is 1, Unknown 2, and so on down to InvalidJson as 12.
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode = new int[NorrilinPassiveLiveness.PassiveLivenessErrorCode.values().length];
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceNotFound.ordinal()] = 1;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.Unknown.ordinal()] = 2;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceTooClose.ordinal()] = 3;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceTooSmall.ordinal()] = 4;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceAngleTooLarge.ordinal()] = 5;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.FailedToReadImage.ordinal()] = 6;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.InvalidRequest.ordinal()] = 7;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.InvalidRequestSettings.ordinal()] = 8;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.NotFound.ordinal()] = 9;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.Unauthorized.ordinal()] = 10;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.InternalError.ordinal()] = 11;
        $SwitchMap$com$norrilin$acuantpassiveliveness$NorrilinPassiveLiveness$PassiveLivenessErrorCode[NorrilinPassiveLiveness.PassiveLivenessErrorCode.InvalidJson.ordinal()] = 12;
    }
}
