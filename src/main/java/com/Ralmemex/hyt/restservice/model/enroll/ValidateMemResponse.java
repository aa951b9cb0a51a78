package com.Ralmemex.hyt.restservice.model.enroll;

import java.io.Serializable;

/**
 * The server's answer that a member number and e-mail belong together (the first step of creating
 * a password); it is handed on to the next step as it came.
 */
public class ValidateMemResponse implements Serializable {
}
