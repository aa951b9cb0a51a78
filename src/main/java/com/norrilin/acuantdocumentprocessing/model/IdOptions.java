/*
 * Options for processing an ID image: which card side, whether to check orientation, whether to
 * force authentication and how sensitive it is.
 */
package com.norrilin.acuantdocumentprocessing.model;

import com.norrilin.acuantcommon.type.CardSide;

public class IdOptions {

    public CardSide cardSide = CardSide.Front;

    public boolean checkOrientation = false;

    public boolean forceAuthentication;

    public AuthenticationSensitivity sensitivity = AuthenticationSensitivity.Normal;

    public enum AuthenticationSensitivity {
        Normal(0), //Normal Sensitivity
        High(1), //Higher Sensitivity
        Low(2); // Lower Sensitivity

        /**
         * Each label equals the constant's ordinal: Normal 0, High 1, Low 2.
         */
        public final int label;

        AuthenticationSensitivity(int label){
            this.label = label;
        }
    }


}
