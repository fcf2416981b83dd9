/*
 * Measures download throughput on its own thread. run fetches four URLs built from a server base
 * and a path pattern, reads each body in 10 KB chunks and counts the bytes. After each chunk it
 * refreshes an instant rate that other threads can poll. A single start time covers all four
 * downloads, so both the 15-second limit and the final rate span the whole sequence. Callers start
 * the thread, wait for isFinished, then read getFinalDownloadRate.
 */
package br.net.rallazo.NetworkTest.SpeedTest;

import android.util.Log;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HttpDownloadTest extends Thread {

    private final String urlServer;
    private final String pathDownload;
    /**
     * Megabits per second over the whole run, stored unrounded; getFinalDownloadRate rounds it on
     * each read.
     */
    private double finalDownloadRate = 0.0;
    private boolean finished = false;
    /**
     * Rounded megabits per second so far, rewritten after every chunk is read.
     */
    private double instantDownloadRate = 0;
    private HttpURLConnection httpConn = null;

    public HttpDownloadTest(String urlServer, String pathDownload) {
        this.urlServer = urlServer;
        this.pathDownload = pathDownload;
    }

    /**
     * CALCULE ROUND  FUNCION
     */
    private double round(double value) {
        // new BigDecimal(double) throws for NaN or infinity, so those return 0.00; for example, 0
        // bytes over 0.0 s gives 0/0 = NaN. Finite values round half-up to two decimals, so 5.126
        // becomes 5.13.
        BigDecimal bd;
        try {
            bd = new BigDecimal(value);
        } catch (Exception e) {
            return 0.00;
        }
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public double getInstantDownloadRate() {
        return instantDownloadRate;
    }

    /**
     * SET DOWNLOAD FUNCION
     */
    private void setInstantDownloadRate(int downloadedByte, double downloadElapsedTime) {
        if (downloadedByte >= 0) {
            // Bytes times 8 gives bits, and dividing by 1e6 and then by seconds gives Mbit/s:
            // 2,500,000 bytes after 4.0 s gives 20,000,000 / 1e6 / 4 = 5.0.
            this.instantDownloadRate = round(downloadedByte * 8 / 1e6f / downloadElapsedTime);
        } else {
            this.instantDownloadRate = 0.0;
        }
    }

    public double getFinalDownloadRate() {
        return round(finalDownloadRate);
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        int timeout = 15;
        int downloadedByte = 0;
        int responseCode = 0;
        List<String> mUrls = new ArrayList<>();

        // nextInt(max + 1 - min) + min yields 1,000,000 to 2,000,000 inclusive. String.format
        // inserts that value into pathDownload's format specifier, and each of the four URLs gets
        // its own value.
        int max = 2000000;
        int min = 1000000;
        Random rand = new Random();

        mUrls.add(String.format("%s%s", urlServer, String.format(pathDownload, rand.nextInt((max + 1) - min) + min)));
        mUrls.add(String.format("%s%s", urlServer, String.format(pathDownload, rand.nextInt((max + 1) - min) + min)));
        mUrls.add(String.format("%s%s", urlServer, String.format(pathDownload, rand.nextInt((max + 1) - min) + min)));
        mUrls.add(String.format("%s%s", urlServer, String.format(pathDownload, rand.nextInt((max + 1) - min) + min)));

        // Taken once before the loop, so connection setup and all earlier downloads count toward
        // every later elapsed time.
        long startTime = System.currentTimeMillis();
        loop:
        for (String url : mUrls) {
            try {
                final URL mUrl = new URL(url);
                this.httpConn = (HttpURLConnection) mUrl.openConnection();
                responseCode = this.httpConn.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    byte[] buffer = new byte[10240];
                    int bufferRead;
                    InputStream input = httpConn.getInputStream();
                    while ((bufferRead = input.read(buffer)) != -1) {
                        downloadedByte += bufferRead;
                        long endTime = System.currentTimeMillis();
                        double downloadElapsedTime = (endTime - startTime) / 1000.0;
                        setInstantDownloadRate(downloadedByte, downloadElapsedTime);

                        // The labeled break leaves the outer loop, so once 15 seconds have passed
                        // in total, no further URLs are tried.
                        if (downloadElapsedTime >= timeout) {
                            break loop;
                        }
                    }
                    input.close();
                    httpConn.disconnect();

                } else {
                    Log.v("HttpDownloadTest", "Link not found...");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } // for

        long endTime = System.currentTimeMillis();
        double downloadElapsedTime = (endTime - startTime) / 1000.0;
        // Uses the full elapsed time, which includes time spent on URLs that failed or returned a
        // non-200 code.
        finalDownloadRate = downloadedByte * 8 / 1e6 / downloadElapsedTime;
        finished = true;

    }
}
