/*
 * Renders a string as a black-and-white QR code bitmap, optionally with a logo pasted at its
 * centre. createQRCode encodes through ZXing, copies the cell matrix into ARGB pixels and passes
 * the bitmap to addLogin, which returns it unchanged without a logo or as a new composite with
 * one; a WriterException or a failed overlay yields null.
 */
package com.dortanor.im;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {


    //生成二维码,可以设置logo
    public static Bitmap createQRCode(String url, int width, int height, Bitmap logoBm) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Map<EncodeHintType, String> hst = new HashMap<>();
            // 指定编码格式
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            //生成二维码矩阵信息
            BitMatrix matrix = null;
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height,hst);
            // 定义数组长度为矩阵高度*矩阵宽度，用于记录矩阵中像素信息
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {// 记录黑块信息
                        // Row-major indexing: for width 200, cell (3, 2) lands at 2*200+3 = 403;
                        // set cells are opaque black, clear ones opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            Bitmap mqr = null;
            // With a null logo this is the plain code bitmap; a failed overlay leaves mqr null, so
            // the caller gets null.
            if (addLogin(bitmap, logoBm) != null) {
                mqr = addLogin(bitmap, logoBm);
            }
            return mqr;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return  null;

    }


    private static Bitmap addLogin(Bitmap mBitmap, Bitmap login) {
        if (mBitmap == null) {
            return null;
        }
        if (login == null) {
            return mBitmap;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int logoW = login.getWidth();
        int logoH = login.getHeight();
        // The logo is scaled to a fifth of the code's width: w = 500 and logoW = 200 give
        // (500/5)/200 = 0.5, a 100-pixel logo, with the same factor on both axes.
        float scaleSize = ((w * 1.0f) / 5) / logoW;
        Bitmap newmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newmap);
            // The pivot point stays fixed under scaling, so a logo drawn at ((w - logoW)/2, (h -
            // logoH)/2) keeps its midpoint at the canvas centre.
            canvas.drawBitmap(mBitmap, 0, 0, null);canvas.scale(scaleSize, scaleSize, w/2, h/2);
            canvas.drawBitmap(login, (w - logoW) / 2, (h - logoH) / 2, null);
            canvas.save( Canvas.ALL_SAVE_FLAG );
            canvas.restore();
        } catch (Exception e) {
            newmap = null;
            e.getStackTrace();
        }

        return newmap;
    }




}
