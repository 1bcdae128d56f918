package com.pelrolio.robot.common.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrolio.robot.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the car's plate, stay time and fee with a QR code of the park's payment page, for the
 * driver to scan and pay.
 */
public class PayCodeDialog extends Dialog {

    private TextView mTvPlate;
    private TextView mTvStayTime;
    private TextView mTvCost;
    private ImageView mIvCode;

    public PayCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_code);
        mTvPlate = (TextView) findViewById(R.id.tv_pay_code_plate);
        mTvStayTime = (TextView) findViewById(R.id.tv_pay_code_stay_time);
        mTvCost = (TextView) findViewById(R.id.tv_pay_code_cost);
        mIvCode = (ImageView) findViewById(R.id.iv_pay_code);
    }

    /**
     * @param stayTime the stay time line as already formatted by the caller
     * @param cost     the fee in yuan
     */
    public void setupView(String plate, String url, String stayTime, String cost) {
        Context context = getContext();
        mTvPlate.setText(context.getString(R.string.inside_detil_carnum, plate));
        mTvStayTime.setText(stayTime);
        mTvCost.setText(context.getString(R.string.inside_detail_money, cost + "元"));
        mIvCode.setImageBitmap(createQrCode(url, context.getResources().getDimensionPixelSize(R.dimen.widget_pay_code_size)));
    }

    /**
     * Draws the text as a black-on-white QR code of at least size by size pixels. The URL carries
     * the plate, so it is encoded as UTF-8. Returns null if the text cannot be encoded.
     */
    private static Bitmap createQrCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
