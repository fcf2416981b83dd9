/*
 * Supports the app tests. A static block sets JVM-wide properties once per run. inicia starts a
 * StubServer on a free port and points the server and api_valida_conexao properties at it. espera
 * drives the main looper until an asynchronous result lands. Tests call inicia in their setup and
 * stop the returned server themselves.
 */
package br.net.rallazo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the stand-in server on a free port, the app pointed at it, and waiting on the main looper. */
public final class Servidor {
    static {
        // Retrofit hands callbacks to the main looper only on Android ("Dalvik"), as the app expects.
        System.setProperty("java.vm.name", "Dalvik");
        // Error reports go by SMTP to App's email_porta; javax.mail keeps its first Session for the JVM, so the free port is chosen once here.
        try (java.net.ServerSocket livre = new java.net.ServerSocket(0)) {
            // The socket closes when the try block ends, so the port is only probed: it was free
            // at that moment but is not reserved.
            System.setProperty("email_porta", String.valueOf(livre.getLocalPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Servidor() { }

    /** A fresh server with the data anew; the app's server settings point at it. */
    public static StubServer inicia() {
        try {
            // Port 0 lets the system pick a free port for each new server.
            StubServer s = StubServer.start(0);
            System.setProperty("server", s.url());
            System.setProperty("api_valida_conexao", s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void espera(BooleanSupplier condicao) {
        // The deadline is computed once. Each pass idles the looper for 100 ms of virtual time,
        // then sleeps 20 ms of real time so background threads can post their results.
        long fim = System.currentTimeMillis() + 10_000;
        while (!condicao.getAsBoolean()) {
            // Fails the test with "timed out" instead of looping forever.
            assertTrue("timed out", System.currentTimeMillis() < fim);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling.
                Thread.currentThread().interrupt();
            }
        }
    }
}
