// Stand-in for the maker's unserved org.altavik library.
package org.altavik.Exception;

public class CommonException extends RuntimeException {
    public CommonException(String message) {
        super(message);
    }
}
