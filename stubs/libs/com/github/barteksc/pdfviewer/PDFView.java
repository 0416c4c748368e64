// Stand-in for the PDF viewer library (com.github.barteksc AndroidPdfViewer), which no package
// registry serves: a plain view with the members PdfViewerActivity calls. It reads the document
// off the main thread, checks that it is a PDF and counts its pages; it draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** A page object of the document (not the /Pages tree node). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The pages of the document last loaded; 0 before one loads. */
    public int getPageCount() {
        return pageCount;
    }

    public interface OnLoadListener {
        void onLoaded(int pageCount);
    }

    public interface OnErrorListener {
        void onError(Throwable error);
    }

    public class Configurator {

        private final InputStream stream;
        private OnLoadListener onLoad;
        private OnErrorListener onError;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = stream) {
                    String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                    int pages = 0;
                    for (Matcher matcher = PAGE.matcher(text); matcher.find(); ) pages++;
                    if (!text.startsWith("%PDF-") || pages == 0) throw new IOException("Not a PDF document");
                    int loaded = pages;
                    main.post(() -> {
                        pageCount = loaded;
                        invalidate();
                        if (onLoad != null) onLoad.onLoaded(loaded);
                    });
                } catch (IOException e) {
                    main.post(() -> {
                        if (onError != null) onError.onError(e);
                    });
                }
            }, "pdf-view").start();
        }
    }
}
