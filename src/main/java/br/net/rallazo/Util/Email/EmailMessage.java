/*
 * Holds one outgoing e-mail as fixed fields that are filled only through the nested Builder, whose
 * build() passes itself to the private constructor. The Builder starts every field at a usable
 * default, so a caller may set only recipients and subject and still get empty content, no
 * attachments, the app's mail account as sender and an HTML UTF-8 MIME type. The MIME type has no
 * setter, so it never changes.
 */
package br.net.rallazo.Util.Email;

import br.net.rallazo.App;

/**
 * One e-mail to send: recipients, subject, HTML content and attachment paths. The sender is the
 * app's mail account.
 */
class EmailMessage {

    private final String from;
    private final String[] to;
    private final String subject;
    private final String content;
    private final String mimeType;
    private final String[] attachments;

    private EmailMessage(Builder builder) {
        this.from = builder.from;
        this.to = builder.to;
        this.subject = builder.subject;
        this.content = builder.content;
        this.mimeType = builder.mimeType;
        this.attachments = builder.attachments;
    }

    String getFrom() {
        return from;
    }

    String[] getTo() {
        return to;
    }

    String getSubject() {
        return subject;
    }

    String getContent() {
        return content;
    }

    String getMimeType() {
        return mimeType;
    }

    String[] getAttachments() {
        return attachments;
    }

    static class Builder {
        /**
         * The sender is read from App when the Builder is created, not when build() runs.
         */
        private String from = App.getUsuarioEmail();
        private String[] to = new String[]{};
        private String subject = "";
        private String content = "";
        private String mimeType = "text/html; charset=utf-8";
        private String[] attachments = new String[]{};

        Builder to(String[] to) {
            this.to = to;
            return this;
        }

        Builder subject(String subject) {
            this.subject = subject;
            return this;
        }

        Builder content(String content) {
            this.content = content;
            return this;
        }

        Builder attachments(String[] attachments) {
            this.attachments = attachments;
            return this;
        }

        EmailMessage build() {
            return new EmailMessage(this);
        }
    }
}
