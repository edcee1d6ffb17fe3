/*
 * Receives the collected JSON as a callback and POSTs it as UTF-8 JSON on an AsyncTask background
 * thread, reporting progress strings and completion to an optional DataSenderCallback. handleData
 * builds a one-element URL array from the configured endpoint, stores the data and executes the
 * task. For each URL, a key made of the URL plus values picked by the hashKeys paths is looked up
 * in shared preferences, and a 2xx response records it, so the same data is not sent twice to the
 * same URL. The endpoint and credentials must be set before handleData, and an AsyncTask instance
 * can run only once.
 */
package com.calrodor.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSender extends AsyncTask<URL, String, Long> implements HandleDataCallback {

    /**
     * Dotted paths into the data; the string values they reach are concatenated to form the
     * deduplication key.
     */
    public static final List<String> hashKeys = Arrays.asList(
            "info.version",
            "data.build.fingerprint"
    );

    private static final String TAG = DataSender.class.getName();
    public static final String URLS_SENT_TO = "URLS_SENT_TO_";
    public static final String PREFS_NAME = "DC_SETTINGS";
    /**
     * Default target, replaced by setDataCollectorEndpoint when called before handleData.
     */
    private String dataCollectorEndpoint = "https://collector-endpoint.example/collector/";
    private JSONObject data = null;
    private DataSenderCallback callback;
    private Context context;
    private String authUser = null;
    private String authPassword = null;

    public DataSender(Context context) {
        this.context = context;
    }

    public DataSender(Context context, DataSenderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The preference key is the prefix plus URL plus data hash; a missing key reads as not sent.
     */
    private boolean dataAlreadySentToUrl(String hashedUrl) {
        return getSharedPreferencesForDC().getBoolean(URLS_SENT_TO + hashedUrl, false);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    private boolean flagUrlAsDataAlreadySent(String hashedUrl) {
        SharedPreferences.Editor preferencesEditor = getSharedPreferencesForDC().edit();
        preferencesEditor.putBoolean(URLS_SENT_TO + hashedUrl, true);
        return preferencesEditor.commit();
    }

    /**
     * Each path is walked one level at a time, staying on the last object found when a level is
     * missing, and a String reached at a step is appended. With info.version "1.0.2" and no
     * data.build.fingerprint, the result is "1.0.2".
     */
    private String generateHashFromData(JSONObject dataToSend) {
        String generatedHash = "";
        try {
            for (String hashKey : hashKeys) {
                String[] keyPieces = hashKey.split("\\.");
                Object tempObject = dataToSend;
                for (String keyPiece : keyPieces) {
                    if (tempObject instanceof JSONObject) {
                        JSONObject iteratedObject = (JSONObject) tempObject;
                        if (iteratedObject.has(keyPiece)) {
                            tempObject = iteratedObject.get(keyPiece);
                        }
                    }
                    if (tempObject instanceof String) {
                        generatedHash = generatedHash + tempObject;
                    }
                }
            }
        } catch (JSONException e) {
            // Any JSON error replaces the whole hash with this fixed marker.
            generatedHash = "invalid_data_JSON";
        }

        return generatedHash;
    }

    private SharedPreferences getSharedPreferencesForDC() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the total bytes written across all URLs, or 0 when no data was set.
     */
    @Override
    public Long doInBackground(URL... urls) {
        OutputStream os = null;
        HttpURLConnection conn = null;
        Long sent = 0L;

        if (data==null) {
            this.publishProgress("Data to send is null.");
            return sent;
        }

        String hashedData = generateHashFromData(data);
        String jdata = data.toString();

        this.publishProgress("Sending data to: " +  urls.length + " URLs");
        for (URL url : urls) {
            String cleanedUrl = url.toString();
            String hashedUrl = cleanedUrl + hashedData;

            if (!dataAlreadySentToUrl(hashedUrl)) {
                this.publishProgress("POST " + cleanedUrl);
                try {
                    // Installs a process-wide default Authenticator, and only when both
                    // credentials are non-null.
                    if (authUser != null && authPassword != null) {
                        Authenticator.setDefault (new Authenticator() {
                            @Override
                            public PasswordAuthentication getPasswordAuthentication() {
                                return new PasswordAuthentication(authUser, authPassword.toCharArray());
                            }
                        });
                    }

                    byte[] outBytes = jdata.getBytes("UTF-8");

                    conn = (HttpURLConnection) url.openConnection();
                    if (conn != null) {
                        if (conn instanceof HttpsURLConnection) {
                            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                            // HTTPS connections take their socket factory from
                            // DataSenderSSLSocketFactory; its exception is caught below and that
                            // URL is skipped.
                            httpsConn.setSSLSocketFactory(DataSenderSSLSocketFactory.getSocketFactoryInstance());
                        }
                        // Enabling output makes HttpURLConnection send the request as a POST.
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json");
                        os = conn.getOutputStream();
                        os.write(outBytes);
                        // Counted once written, whatever status the server later returns.
                        sent += outBytes.length;
                    }

                    os.close();
                    int statusCode = conn.getResponseCode();
                    // Update cache if sending was successful
                    if (statusCode / 100 == 2) {
                        flagUrlAsDataAlreadySent(hashedUrl);
                    }

                    this.publishProgress(outBytes.length + " bytes sent");
                    // Reads the status again; the connection returns the code already received.
                    this.publishProgress("HTTP response code: " + conn.getResponseCode());
                    conn.disconnect();
                } catch (DataSenderSSLSocketFactoryException e) {
                    this.publishProgress("Could not send data https connection issue");
                    Log.e(TAG, "Could not send data https connection issue");
                } catch (IOException e) {
                    this.publishProgress("Could not send data: " + e.getMessage());
                    Log.e(TAG, "Could not send data : " + e.getMessage());
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        // A failed close is ignored; the next URL is tried
                    }
                }
            } else {
                this.publishProgress("Skipping as data already sent to url " + cleanedUrl);
            }
        }

        return sent;
    }

    /**
     * Reached from DataCollector.doCallback on the main thread. A malformed endpoint is reported
     * to the callback and nothing is sent, so taskComplete is not called in that case.
     */
    @Override
    public void handleData(JSONObject data) {
        URL[] urls = null;

        try {
            urls = new URL[] {
                    new URL(dataCollectorEndpoint),
            };
        } catch (MalformedURLException e) {
            Log.e(TAG, e.getMessage());
            DataSenderCallback callback = this.callback;
            if (callback != null) {
                callback.statusUpdate(e.getMessage());
            }
            return;
        }

        this.setData(data);
        this.execute(urls);
    }

    @Override
    public void onPostExecute(Long result) {
        if (callback != null) {
            callback.taskComplete();
        }
    }

    @Override
    public void onProgressUpdate(String... progress) {
        if (callback != null) {
            for(String status: progress) {
                callback.statusUpdate(status);
            }
        }
    }

    /**
     * A null user or password turns authentication off for the next run.
     */
    public void setAuthentication(String authUser, String authPassword) {
        this.authUser = authUser;
        this.authPassword = authPassword;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setDataCollectorEndpoint(String dataCollectorEndpoint) {
        this.dataCollectorEndpoint = dataCollectorEndpoint;
    }
}
