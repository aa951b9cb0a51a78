package com.oblevex.justinmobile.obscured;

/**
 * Listener interface for state machine transitions.
 */
public interface ExecutionCallback<C extends StateContext> extends CicoTermsFragment {

    /**
     * Called on a state transition.
     *
     * @param actualStateHolder The state being left.
     * @param eventHolder The event that triggered the transition.
     * @param nextStateHolder The state being reached.
     * @param context The current context that moves on the transition
     */
    void runTransition(StateHolder actualStateHolder, ElementHolder eventHolder, ElementHolder nextStateHolder, C context) throws Exception;
}
