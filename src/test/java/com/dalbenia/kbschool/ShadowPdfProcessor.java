/*
 * Lets Robolectric open and draw PDFs by reading the file with PDFBox. create loads the document
 * that every other method then reads. Page counts and sizes come straight from it, and renderPage
 * draws a page scaled so that its width fills the bitmap. ensurePdfDestroyed closes the document.
 * retainPage and releasePage do nothing, since each call reads its page from the loaded document.
 */
package com.dalbenia.kbschool;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * PdfRenderer hands its work to PdfProcessor, whose native PDF engine Robolectric lacks; here
 * PDFBox reads the file: its pages, their sizes in points, and each page drawn to the bitmap's width.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {
    /**
     * Set by create and null until then; the size and render methods read it without a check.
     */
    private PDDocument document;

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        document = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int index) {
        // The media box width is in PDF points and is cut to an int, so 595.28 becomes 595.
        return (int) document.getPage(index).getMediaBox().getWidth();
    }

    @Implementation
    protected int getPageHeight(int index) {
        return (int) document.getPage(index).getMediaBox().getHeight();
    }

    @Implementation
    protected void renderPage(int index, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params, boolean forms) throws IOException {
        // The scale is the bitmap width over the page width, so a 1190-pixel bitmap for a
        // 595-point page renders at 2.0.
        BufferedImage page = new PDFRenderer(document).renderImage(index, (float) bitmap.getWidth() / getPageWidth(index));
        // Only the overlap of the two images is copied, so a rendering that rounds larger than the
        // bitmap does not write past its edges.
        int width = Math.min(page.getWidth(), bitmap.getWidth());
        int height = Math.min(page.getHeight(), bitmap.getHeight());
        bitmap.setPixels(page.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    @Implementation
    protected void retainPage(int index) {
    }

    @Implementation
    protected void releasePage(int index) {
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        // create may never have run if loading failed.
        if (document != null) {
            document.close();
        }
    }
}
