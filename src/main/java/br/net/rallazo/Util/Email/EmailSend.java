/*
 * Builds an HTML report of a failed web-service integration and mails it to several recipients.
 * The public method assembles the body, appends app information, reduces it to ASCII and passes it
 * to sendEmail, which builds an EmailMessage on a Handler and starts SendEmailAsync to deliver it.
 */
package br.net.rallazo.Util.Email;

import android.os.Handler;

import br.net.rallazo.Util.Functions;

import java.text.Normalizer;

public class EmailSend {

    public static void enviaEmailErroIntegracaoAdapter(Boolean isRespostaErroSap, String url, String prettyJson, String erro, String metodo, String destinatarios, String titulo) {

        // Recipients are separated by ';', so "a@x;b@y" gives two addresses; destinatarios, erro
        // and prettyJson must be non-null or this method throws.
        String[] to = destinatarios.trim().split(";");
        String origemErro = isRespostaErroSap ? "Resposta obtida do Webservice" : "Erro";

        String msg = "<strong><span style='color:red'>ATENÇAO!</span></strong><br/>";
        msg += "O seguinte erro foi reportado ao tentar realizar uma integração com WebService:<br/>";
        msg += "<strong>Método do Aplicativo:</strong> " + metodo + "<br/>";
        msg += "<strong>URL:</strong> " + url + "<br/>";
        msg += "<div style='color:red'><strong>" + origemErro + ":</strong> " + erro.replaceAll("\n", "<br/>").replaceAll("\t", "") + "</div><br/><br/>";

        if (!prettyJson.isEmpty())
            msg += "<strong>Dados enviados: </strong><br/>" + prettyJson.replace("\n", "<br/>").replaceAll("\t", "&nbsp&nbsp&nbsp&nbsp");

        try {
            // Any exception from Functions.geraInforApp is swallowed, so the email still goes out,
            // just without the app details.
            msg += "\n\n" + Functions.geraInforApp();
        } catch (Exception e) {
        }

        String subject = titulo;

        // Strip accents so the message body is plain ASCII
        msg = Normalizer.normalize(msg, Normalizer.Form.NFD);
        // After NFD, 'ç' is 'c' plus a combining mark that this removes, so "integração" becomes
        // "integracao".
        msg = msg.replaceAll("[^\\p{ASCII}]", "");

        sendEmail(to, subject, msg, new String[]{});
    }

    private static void sendEmail(String[] to, String subject, String content, String[] attachments) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        new Handler().post(() -> {
            EmailMessage message = new EmailMessage.Builder()
                    .to(to)
                    .subject(subject)
                    .content(content)
                    .attachments(attachments)
                    .build();
            new SendEmailAsync().execute(message);

        });
    }
}
