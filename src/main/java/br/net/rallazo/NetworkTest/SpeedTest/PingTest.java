/*
 * Runs a fixed number of reachability probes to one host on a background thread and keeps the
 * latest and the average round trip in milliseconds. Callers poll isFinished before reading
 * getAvgRtt, while getInstantRtt can be read as the probes go.
 */
package br.net.rallazo.NetworkTest.SpeedTest;

import java.net.InetAddress;

/**
 * Measures the round trip to the test server pingTryCount times, in milliseconds. Each try is an
 * echo request (ICMP, or a TCP echo connection where ICMP is not allowed) timed on this side.
 */
public class PingTest extends Thread {

    private static final int TIMEOUT = 2000;

    private final String server;
    private final int pingTryCount;
    private double instantRtt = 0;
    private double avgRtt = 0.0;
    private boolean finished = false;

    public PingTest(String serverIpAddress, int pingTryCount) {
        this.server = serverIpAddress;
        this.pingTryCount = pingTryCount;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Tries without an answer count neither in the average nor as the instant value. No answer at
     * all leaves the average at 0.
     */
    @Override
    public void run() {
        double soma = 0;
        int respostas = 0;
        try {
            InetAddress endereco = InetAddress.getByName(server);
            // Each probe waits up to TIMEOUT ms and is followed by a 200 ms pause, so n tries take
            // at most about n × 2.2 s.
            for (int i = 0; i < pingTryCount; i++) {
                long inicio = System.nanoTime();
                if (endereco.isReachable(TIMEOUT)) {
                    // The nanosecond difference divided by 1e6 gives fractional milliseconds, e.g.
                    // 12 500 000 ns becomes 12.5 ms.
                    instantRtt = (System.nanoTime() - inicio) / 1e6;
                    soma += instantRtt;
                    respostas++;
                }
                Thread.sleep(200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unresolvable host or an interrupted sleep lands in the catch, and the average still
        // covers the answers gathered before it.
        avgRtt = respostas > 0 ? soma / respostas : 0.0;
        finished = true;
    }
}
