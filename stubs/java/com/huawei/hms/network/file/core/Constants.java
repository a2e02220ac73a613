// Stand-in for the Huawei network kit's Constants (not on Maven Central): only the success code that
// net.calnovan.ResponseCodes compares a result code against.
package com.huawei.hms.network.file.core;

public final class Constants {

    public enum ErrorCode {
        SUCCESS(0);

        private final int errorCode;

        ErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
