/*
 * Turns a failed web-service call into an error e-mail. Both reportFalhaApp overloads build an
 * error text, record which method called them and hand everything to envia. envia turns the sent
 * data into indented JSON and posts the actual send to the main thread. Errors while reporting are
 * printed and swallowed, so callers can report from any callback without extra handling.
 */
package br.net.rallazo.Util;

import android.os.Handler;
import android.os.Looper;

import br.net.rallazo.App;
import br.net.rallazo.Util.Email.EmailSend;

import com.google.gson.Gson;

import retrofit2.Response;

/**
 * Reports a failed call to the web service by e-mail to the app's mail account: the URL, the error
 * or the server's answer, the data sent (without the password) and the app and network details.
 */
public class Alerta {

    private static final String TITULO = "Falha no Aplicativo";

    /**
     * For an answer that came back: an HTTP error, or a 2xx whose body carries an error.
     */
    public static void reportFalhaApp(Response<?> response, Object dadosEnviados, String url) {
        // On a new Throwable's stack this method is at index 0, so getMetodo reads the caller from
        // index 1.
        String metodo = getMetodo(new Throwable().getStackTrace());
        try {
            String erro;
            // A successful HTTP answer is reported with its parsed body as JSON, because the error
            // is carried inside it.
            if (response.isSuccessful()) {
                erro = String.format("HTTP %s\n%s", response.code(), new Gson().toJson(response.body()));
            } else {
                // An errorBody can be read only once, so reading it here uses it up for any later
                // reader.
                String corpo = response.errorBody() != null ? response.errorBody().string() : "";
                erro = String.format("HTTP %s %s\n%s", response.code(), response.message(), corpo);
            }
            // isSuccessful goes to envia as respostaWebservice, so only a 2xx answer gives true.
            envia(response.isSuccessful(), url, dadosEnviados, erro, metodo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a call that failed without an answer; stackTrace is the failure's stack trace.
     */
    public static void reportFalhaApp(String stackTrace, Object dadosEnviados, String url) {
        // Always passes false here, because no answer was received.
        envia(false, url, dadosEnviados, stackTrace, getMetodo(new Throwable().getStackTrace()));
    }

    private static String getMetodo(StackTraceElement[] pilha) {
        // When the stack has one frame or fewer there is no caller, and the name is left empty.
        return pilha.length > 1 ? pilha[1].getClassName() + "." + pilha[1].getMethodName() : "";
    }

    /**
     * EmailSend needs a thread with a Looper and Retrofit may answer on another, so the report
     * goes out from the main thread. A failure here never reaches the caller.
     */
    private static void envia(boolean respostaWebservice, String url, Object dadosEnviados, String erro, String metodo) {
        try {
            // The data is turned into JSON on the calling thread before posting, so later changes
            // to the object don't alter the report.
            String dados = dadosEnviados != null ? Functions.toPrettyFormat(new Gson().toJson(dadosEnviados)) : "";
            // The recipient is also read before posting, on the calling thread.
            String destinatario = App.getUsuarioEmail();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    EmailSend.enviaEmailErroIntegracaoAdapter(respostaWebservice, url, dados, erro != null ? erro : "", metodo, destinatario, TITULO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
