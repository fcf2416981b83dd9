/*
 * Runs one timed HTTP upload on its own thread, sending a single random 1 KB block over and over
 * as the POST body. It adds one to the shared HttpUploadTest counter for each chunk written.
 * Several instances may run at once, so that counter is only changed while holding the
 * HttpUploadTest class lock. The loop ends when size bytes have gone out or the time limit passes.
 */
package br.net.rallazo.NetworkTest.SpeedTest;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * One upload of HttpUploadTest: POSTs size random bytes to the URL, adding each kilobyte sent to
 * HttpUploadTest.uploadedKilobytes. Stops after TIMEOUT seconds.
 */
public class HandlerUpload extends Thread {

    private static final int TIMEOUT = 10;

    private final URL url;
    private final int size;

    public HandlerUpload(URL url, int size) {
        this.url = url;
        this.size = size;
    }

    @Override
    public void run() {
        // One random block is reused for every chunk, so size need not be a multiple of 1024: the
        // min below shortens the last write, e.g. size 2500 gives writes of 1024, 1024 and 452
        // bytes.
        byte[] buffer = new byte[1024];
        new Random().nextBytes(buffer);
        long inicio = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length streaming sends the body as it is written instead of buffering all size
            // bytes in memory first.
            conn.setFixedLengthStreamingMode(size);
            try (DataOutputStream dos = new DataOutputStream(conn.getOutputStream())) {
                for (int enviados = 0; enviados < size; enviados += buffer.length) {
                    dos.write(buffer, 0, Math.min(buffer.length, size - enviados));
                    dos.flush();
                    synchronized (HttpUploadTest.class) {
                        HttpUploadTest.uploadedKilobytes++;
                    }
                    // Elapsed time is checked after each chunk, so with TIMEOUT 10 the loop stops
                    // at the first chunk that ends at or after 10 s, even if fewer than size bytes
                    // went out.
                    if ((System.currentTimeMillis() - inicio) / 1000.0 >= TIMEOUT) {
                        break;
                    }
                }
            }
            // Reading the response code makes the request complete before disconnect; its value is
            // not used.
            conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
