/* Stand-in for the meeting SDK's PDF viewer: keeps the opened document's path and reports taps; it draws no pages. */
package com.belrozo.videobox.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {
    public interface Listener {
        void onTap();

        void onPageChanged();
    }

    private Listener listener;
    private String path;
    private int seekBarBottomPadding;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onTap();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSeekBarBottomPadding(int padding) {
        seekBarBottomPadding = padding;
    }

    /** True when the file is a PDF document; the password is not checked. */
    public boolean openPdf(String pdfPath, String password) throws IOException {
        byte[] head = new byte[5];
        try (InputStream in = new FileInputStream(pdfPath)) {
            if (in.read(head) != head.length || !"%PDF-".equals(new String(head, "US-ASCII"))) {
                return false;
            }
        }
        path = pdfPath;
        return true;
    }

    public String getPath() {
        return path;
    }

    public void release() {
        path = null;
    }
}
