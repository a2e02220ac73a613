package net.calnovan;

import com.huawei.hms.network.file.core.Constants;

/**
 * Helpers for response codes.
 */
public final class ResponseCodes {

    /**
     * Checks whether the provided result code is the network kit's success code or an HTTP 2xx code.
     *
     * @param resultCode the provided result code
     * @return {@code true} if OK, otherwise {@code false}
     */
    public static boolean isSuccess(final int resultCode) {
        // Either form counts as success. Example: 204 is true, while 300 is false unless it equals
        // the kit's success code.
        return resultCode == Constants.ErrorCode.SUCCESS.getErrorCode() || (resultCode >= 200 && resultCode < 300);
    }

}
