package com.calrodor.deviceinfo;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** The TLS socket factory DataSender's HTTPS uploads use, built once. */
class DataSenderSSLSocketFactory {

    private static SSLSocketFactory instance;

    private DataSenderSSLSocketFactory() {}

    static synchronized SSLSocketFactory getSocketFactoryInstance() throws DataSenderSSLSocketFactoryException {
        if (instance == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Default key managers, trust managers and randomness: the platform's trust store.
                context.init(null, null, null);
                instance = context.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                throw new DataSenderSSLSocketFactoryException(e);
            }
        }
        return instance;
    }
}
