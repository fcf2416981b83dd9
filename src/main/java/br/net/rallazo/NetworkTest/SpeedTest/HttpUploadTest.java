/*
 * Measures upload throughput on its own thread. run submits six upload tasks with random sizes to
 * a six-thread pool, waits for all of them, and then computes a final rate from the shared
 * uploadedKilobytes counter and the elapsed time. getInstantUploadRate reads that same counter on
 * demand while the test runs. isFinished turns true when run ends, whether or not it succeeded.
 */
package br.net.rallazo.NetworkTest.SpeedTest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUploadTest extends Thread {
    private final String urlServer;
    private final String pathUpload;
    private long startTime;
    /**
     * Static, so it is shared by every instance. run resets it to zero, and both rate calculations
     * read it.
     */
    static int uploadedKilobytes = 0;
    private boolean finished = false;
    private double finalUploadRate = 0.0;

    public HttpUploadTest(String urlServer, String pathUpload) {
        this.urlServer = urlServer;
        this.pathUpload = pathUpload;
    }

    /**
     * CALCULE ROUND  FUNCION
     */
    private double round(double value) {
        BigDecimal bd;
        try {
            bd = new BigDecimal(value);
        } catch (Exception e) {
            return 0.00;
        }
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    public boolean isFinished() {
        return finished;
    }

    public double getInstantUploadRate() {

        try {
            BigDecimal bd = new BigDecimal(uploadedKilobytes);
        } catch (Exception e) {
            return 0.00;
        }
        // Divides by 1000 and multiplies by 8: a count of 6,000 after 12 s gives 6 * 8 / 12 = 4.0.
        if (uploadedKilobytes >= 0) {
            long now = System.currentTimeMillis();
            double elapsedTime = (now - startTime) / 1000.0;
            return round(((uploadedKilobytes / 1000.0) * 8.0) / elapsedTime);
        } else {
            return 0.0;
        }
    }

    public double getFinalUploadRate() {
        return round(finalUploadRate);
    }

    @Override
    public void run() {
        int max = 2000;
        int min = 1000;
        try {
            uploadedKilobytes = 0;
            startTime = System.currentTimeMillis();
            Random rand = new Random();
            // Six threads for six tasks let every upload run at once.
            final ExecutorService executorService = Executors.newFixedThreadPool(6);
            int uploadValue;

            for (int i = 0; i < 6; i++) {
                // The base is 1000 to 2000 inclusive, times 1024, so 1,024,000 to 2,048,000. That
                // value fills pathUpload's format specifier and is also passed to the task.
                uploadValue = (rand.nextInt((max + 1) - min) + min) * 1024;
                URL mUploadServer = new URL(String.format("%s%s", urlServer, String.format(pathUpload, uploadValue)));
                executorService.execute(new HandlerUpload(mUploadServer, uploadValue));
            }
            // shutdown refuses new tasks. The loop then blocks this thread, polling every 100 ms
            // until all tasks have finished.
            executorService.shutdown();
            while (!executorService.isTerminated()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            long now = System.currentTimeMillis();
            double uploadElapsedTime = (now - startTime) / 1000.0;
            finalUploadRate = ((uploadedKilobytes / 1000.0) * 8.0) / uploadElapsedTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the flag is set even when building a URL fails; finalUploadRate then
        // stays 0.0.
        finished = true;
    }

}
