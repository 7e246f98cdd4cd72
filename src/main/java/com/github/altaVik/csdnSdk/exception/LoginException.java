/*
 * Signals a missing or expired token, raised by TokenUtil.getTokenInfo.
 */
package com.github.altaVik.csdnSdk.exception;

import org.altavik.Exception.CommonException;

public class LoginException extends CommonException {
    public LoginException(String message) {
        super(message);
    }
}
