package app.error;

import user.ApiException;

/**
 * The error an exec block ended with; the code is the server's when it was an ApiException, else 0.
 */
public final class ExecError extends Exception {
    public final int code;

    public ExecError(Exception e) {
        super(e.getMessage(), e);
        this.code = e instanceof ApiException ? ((ApiException) e).getCode() : 0;
    }

    public final int getCode() {
        return this.code;
    }
}
