package com.dalbenia.kbschool.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A square convolution kernel applied to bitmaps. Each channel of a pixel becomes the weighted
 * sum of its 3x3 neighbourhood divided by Factor, plus Offset, clamped to 0..255. A Factor of 0
 * is taken as 1. Edge pixels are copied unchanged.
 */
public class ConvolutionMatrix {

    public static final int SIZE = 3;

    public double[][] Matrix;
    public double Factor = 1;
    public double Offset = 1;

    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void applyConfig(double[][] config) {
        for (int x = 0; x < Matrix.length; x++) {
            for (int y = 0; y < Matrix[x].length; y++) {
                Matrix[x][y] = config[x][y];
            }
        }
    }

    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        int[] out = in.clone();
        double factor = matrix.Factor == 0 ? 1 : matrix.Factor;

        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                double sumR = 0, sumG = 0, sumB = 0;
                for (int i = 0; i < SIZE; i++) {
                    for (int j = 0; j < SIZE; j++) {
                        int p = in[(y + j - 1) * width + (x + i - 1)];
                        double w = matrix.Matrix[i][j];
                        sumR += Color.red(p) * w;
                        sumG += Color.green(p) * w;
                        sumB += Color.blue(p) * w;
                    }
                }
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]),
                        clamp(sumR / factor + matrix.Offset),
                        clamp(sumG / factor + matrix.Offset),
                        clamp(sumB / factor + matrix.Offset));
            }
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }

    /**
     * The balance rounded to two decimals, e.g. "1049.995" gives "1050.00". Text that is not a
     * number is returned as it is.
     */
    public static String roundBalance(String balance) {
        try {
            return new BigDecimal(balance.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return balance;
        }
    }
}
