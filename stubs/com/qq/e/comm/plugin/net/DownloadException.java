package com.qq.e.comm.plugin.net;

/**
 * Stand-in for the ad SDK's DownloadException: a failed download with its error code.
 */
public class DownloadException extends Exception {
    private final int errorCode;

    public DownloadException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
