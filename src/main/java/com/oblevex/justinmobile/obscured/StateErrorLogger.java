/*
 * Logs a state machine failure: it builds a message from the exception's state, its event when
 * present and its context, then wraps the exception as the cause of a new one so its stack trace
 * is kept.
 */
package com.oblevex.justinmobile.obscured;

/**
 * Basic implementation of ErrorListener that outputs the error using a logger.
 */
public class StateErrorLogger implements ErrorListener<StateContext> {

    private AppLogger logger = AppLoggerFactory.getLogger(StateErrorLogger.class);

    @Override
    public void onError(TransitionException stateHolder, StateContext context){
		String errorMessage = String.format("Execution Error in StateHolder [%s] ", stateHolder.getStateHolder());
		if (stateHolder.getEventHolder() != null) {
            errorMessage += String.format("on EventHolder [%s] ", stateHolder.getEventHolder());
        }
        errorMessage += String.format("with Context [%s] ", stateHolder.getContext());
        Exception exception = new Exception(errorMessage, stateHolder);
		logger.exception("Error", exception);
    }
}
