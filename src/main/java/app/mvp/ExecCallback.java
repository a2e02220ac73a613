package app.mvp;

import app.error.ExecError;

/**
 * Receives, on the main thread, the error that ended a presenter's exec block.
 */
public interface ExecCallback {

    void onError(ExecError error);
}
