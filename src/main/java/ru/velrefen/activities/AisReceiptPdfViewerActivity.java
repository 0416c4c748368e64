package ru.velrefen.activities;

import android.content.Context;
import android.content.Intent;

import ru.velrefen.screens.pdf_viewer.PdfViewerActivity;

/**
 * The PDF of a receipt that the accounting system builds for a chosen month; it is viewed as any
 * PDF is.
 */
public class AisReceiptPdfViewerActivity extends PdfViewerActivity {

    public static void open(Context context, String fileUrl, String fileName) {
        context.startActivity(new Intent(context, AisReceiptPdfViewerActivity.class)
                .putExtra(ARG_FILE_URL, fileUrl)
                .putExtra(ARG_FILE_NAME, fileName));
    }
}
