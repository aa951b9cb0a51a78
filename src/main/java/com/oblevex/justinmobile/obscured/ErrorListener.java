package com.oblevex.justinmobile.obscured;

/**
 * Listener interface for raising state machine errors.
 */
public interface ErrorListener<C extends StateContext> extends CicoTermsFragment {

    /**
     * Receives the transition failure and the context it ran with.
     */
    void onError(TransitionException stateHolder, C context);
}
