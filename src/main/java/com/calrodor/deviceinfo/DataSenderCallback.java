package com.calrodor.deviceinfo;

/** Follows a DataSender: each status line as it happens, then the end of the upload. */
public interface DataSenderCallback {
    void statusUpdate(String status);

    void taskComplete();
}
