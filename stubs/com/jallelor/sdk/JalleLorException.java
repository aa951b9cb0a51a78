// Stand-in for the face-liveness SDK's exception (com.jallelor.sdk.JalleLorException): the reason
// a face scan could not run.
package com.jallelor.sdk;

public class JalleLorException extends Exception {
    public JalleLorException(String message) {
        super(message);
    }
}
