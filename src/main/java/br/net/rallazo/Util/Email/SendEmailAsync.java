/*
 * Background task passing the first EmailMessage given to execute to the shared EmailService for
 * sending.
 */
package br.net.rallazo.Util.Email;

import android.os.AsyncTask;

class SendEmailAsync extends AsyncTask<EmailMessage, Void, Void> {

    @Override
    protected Void doInBackground(EmailMessage... messages) {

        EmailService emailService = EmailService.getInstance();

        emailService.sendMessage(messages[0]);
        return null;
    }

}
