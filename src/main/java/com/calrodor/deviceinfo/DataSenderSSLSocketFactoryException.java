package com.calrodor.deviceinfo;

/** The HTTPS socket factory of DataSender could not be built. */
public class DataSenderSSLSocketFactoryException extends Exception {
    public DataSenderSSLSocketFactoryException(Throwable cause) {
        super(cause);
    }
}
