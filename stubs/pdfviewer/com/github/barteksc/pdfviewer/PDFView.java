// Stand-in for android-pdf-viewer's PDFView: pdfium's native renderer can't run off Android, so this
// view checks the document, counts its pages and shows that count instead of rendering the pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paginas;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40);
    }

    public int getPageCount() {
        return paginas;
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        canvas.drawText("PDF: " + paginas + " página(s)", 32, 64, paint);
    }

    public interface OnErrorListener { void onError(Throwable t); }

    public interface OnPageErrorListener { void onPageError(int page, Throwable t); }

    public interface OnLoadCompleteListener { void loadComplete(int nbPages); }

    public class Configurator {
        private final InputStream stream;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /**
         * The listener is dropped and never called, unlike the library, which reports per-page
         * render failures through it.
         */
        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        /**
         * Reads and checks the document on the calling thread and calls onLoad before returning,
         * while the library decodes in a background task.
         */
        public void load() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                String pdf = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
                if (!pdf.startsWith("%PDF-")) throw new IOException("not a PDF document");
                Matcher pagina = Pattern.compile("/Type\\s*/Page(?!s)").matcher(pdf);
                paginas = 0;
                while (pagina.find()) paginas++;
                if (paginas == 0) throw new IOException("PDF without pages");
                invalidate();
                if (onLoad != null) onLoad.loadComplete(paginas);
            } catch (IOException e) {
                if (onError != null) onError.onError(e);
            }
        }
    }
}
