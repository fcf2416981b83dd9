/*
 * Sends EmailMessage objects over authenticated SMTP with STARTTLS through a lazily created single
 * instance. The constructor reads host, port and credentials from App into a mail Session, and
 * sendMessage uses it to build and send one MIME message per recipient, with an HTML part plus one
 * part per attachment path.
 */
package br.net.rallazo.Util.Email;

import br.net.rallazo.App;

import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.IllegalWriteException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

class EmailService {

    private static final String PROTOCOL = "smtp";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static EmailService emailService = null;

    private Session mailSession;

    private EmailService() {
        try {
            Properties props = new Properties();

            props.setProperty("mail.smtp.host", App.getHost());
            props.setProperty("mail.smtp.port", App.getPorta());
            props.put("mail.smtp.auth", "true");
            props.put("mail.smtp.starttls.enable", "true");
            props.put("mail.debug", "false");
            props.put("", "");
            props.put("mail.transport.protocol", PROTOCOL);

            // The Authenticator supplies App's user and password whenever the server asks for
            // them, because mail.smtp.auth is "true".
            mailSession = Session.getDefaultInstance(props, new Authenticator() {
                @Override
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(
                            App.getUsuarioEmail(), App.getSenhaEmail()
                    );
                }
            });
        } catch (Exception e) {
            // On failure the error is only printed and mailSession is left unset.
            e.printStackTrace();
        }
    }


    public static EmailService getInstance() {

        if (emailService == null) {
            emailService = new EmailService();
        }
        return emailService;
    }


    /**
     * Each address in getTo gets its own message, so recipients do not see one another; because
     * the catch is outside the loop, an exception stops sending to the remaining addresses.
     */
    void sendMessage(EmailMessage message) {
        try {
            for (String para : message.getTo()) {

                Message msg = createMessage(message, para);

                // The multipart is rebuilt for every recipient, with the body part first and the
                // attachments after it.
                Multipart mp = createContent(message);
                for (String attach : message.getAttachments()) {
                    mp.addBodyPart(createAttachment(attach));
                }

                msg.setContent(mp);
                Transport.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MimeBodyPart createAttachment(String attach) throws MessagingException {

        MimeBodyPart attachment = new MimeBodyPart();
        // The attachment is read from the file at that path, and the part takes the file's name.
        FileDataSource fds = new FileDataSource(attach);

        attachment.setFileName(fds.getName());
        attachment.setDataHandler(new DataHandler(fds));
        return attachment;
    }

    private Multipart createContent(EmailMessage message) throws MessagingException {

        Multipart mp = new MimeMultipart();
        MimeBodyPart htmlPart = new MimeBodyPart();

        // The body is sent with whatever MIME type the message reports.
        htmlPart.setContent(message.getContent(), message.getMimeType());
        mp.addBodyPart(htmlPart);
        return mp;
    }

    private Message createMessage(EmailMessage message, String para) throws MessagingException {

        Message msg = new MimeMessage(mailSession);
        // The sender comes from the message; the recipient is only the address of the current loop
        // pass.
        msg.setFrom(new InternetAddress(message.getFrom()));
        msg.addRecipient(Message.RecipientType.TO, new InternetAddress(para));

        msg.setSubject(message.getSubject());
        return msg;
    }

}
