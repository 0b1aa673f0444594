/*
 * Shows a gate pass id as text and as a QR code image that is built off the main thread. init
 * reads the "gate_pass_id" and optional "name" extras, writes the id to the label and starts
 * GenerateQrCodeResult. That task hides the image and shows a spinner, encodes the id through
 * TextToImageEncode in the background, then hides the spinner and reveals the image. If encoding
 * fails, the image view is still made visible, just without a new bitmap.
 */
package com.dalbenia.kbschool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.utils.TransparentProgressDialog;

public class GatePassQrcodeActivity extends AppCompatActivity {

    /**
     * Used as both the width and the height requested from the encoder, so the code is asked for
     * as a 600 by 600 matrix.
     */
    public static final int QRcodeWidth = 600 ;

    ImageView qrCodeIv;
    private Bitmap bitmap;
    ProgressBar mProgressBar;
    String gatePassId;
    TextView gatePassTv;
    TransparentProgressDialog mProgressbar;
    /**
     * Kept as given unless the launching intent carries a "name" extra.
     */
    String nameStr = "Alex";
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate_pass_qrcode);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Pre Approved Gate Pass");

        init();
    }

    private void init(){

        mProgressbar = new TransparentProgressDialog(this, R.drawable.spinner_loading_imag);

        qrCodeIv = findViewById(R.id.qr_code_iv);
        mProgressBar = findViewById(R.id.progress_bar);

        intent = getIntent();
        gatePassId = intent.getStringExtra("gate_pass_id");
        if(intent.hasExtra("name")){
            nameStr = intent.getStringExtra("name");
        }

        gatePassTv = findViewById(R.id.gate_pass_tv);

        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // passing null to setText.
        gatePassTv.setText(""+gatePassId);

        GenerateQrCodeResult generateQrCodeResult = new GenerateQrCodeResult();

        generateQrCodeResult.execute();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public class GenerateQrCodeResult extends AsyncTask<String, String, String> {

        /**
         * Shadows the activity's bitmap field; onPostExecute reads this one, which stays null when
         * encoding fails.
         */
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {

            qrCodeIv.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception here is only printed, leaving bitmap null so onPostExecute keeps
                // whatever image the view already had.
                bitmap = TextToImageEncode(gatePassId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String dataModelClassList) {
            mProgressBar.setVisibility(View.GONE);

            if(bitmap != null){
                qrCodeIv.setImageBitmap(bitmap);
            }
            qrCodeIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the encoder for a QR matrix of the text, copies it row by row into a pixel array (black
     * for set modules, white otherwise) and wraps it in a bitmap; returns null if the encoder
     * rejects the input. Module (x, y) lands at index y * width + x, e.g. (5, 2) in a 600-wide
     * matrix goes to 1205.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // The format expression reaches QR_CODE through another enum constant, so a QR code is
            // what gets encoded.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {
            Illegalargumentexception.printStackTrace();
            Toast.makeText(getApplicationContext(),Illegalargumentexception.getMessage(),Toast.LENGTH_SHORT).show();
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.QRCodeBlackColor) : getResources().getColor(R.color.QRCodeWhiteColor);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        // The stride argument is the number 600, the same value as QRcodeWidth.
        bitmap.setPixels(pixels, 0, 600, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
