package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.NetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the ad SDK's DownloadTask: fetches a URL into a file with URLConnection (file:
 * and http: URLs), with the timeouts of the NetConfig and one more attempt when it allows retries.
 * On failure the file is deleted and getErrorCode/getErrorMessage say why: the HTTP status for
 * an answer other than 200, ERROR_IO when the connection or the copy fails.
 */
public class DownloadTask {
    public static final int ERROR_IO = 1;

    private final String url;
    private final File file;
    private final NetConfig config;
    private int errorCode;
    private String errorMessage;

    // mode: 1 in the only caller; this stand-in always fetches the whole file in one piece
    public DownloadTask(String url, File file, int mode, NetConfig config) {
        this.url = url;
        this.file = file;
        this.config = config;
    }

    public boolean execute() {
        int attempts = config.retryEnabled ? 2 : 1;
        for (int i = 0; i < attempts; i++) {
            if (fetch()) {
                return true;
            }
            file.delete();
        }
        return false;
    }

    private boolean fetch() {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                int status = http.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    errorCode = status;
                    errorMessage = "HTTP " + status + " " + http.getResponseMessage();
                    http.disconnect();
                    return false;
                }
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            errorCode = ERROR_IO;
            errorMessage = e.toString();
            return false;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
