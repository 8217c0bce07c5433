// Stand-in for zxing-lite 1.x CaptureFragment (com.king.zxing). There is no camera here: the
// frame is the image file named by the system property "jibu.scan.image". It is decoded with zxing
// core when the fragment resumes; a found code is handed back as the scanner does, as
// setResult(RESULT_OK, intent with extra "SCAN_RESULT") on the activity, which is then finished.
// No file or no code found: the screen stays open, as a scanner that sees nothing.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;

public class CaptureFragment extends Fragment {
    public static final String KEY_RESULT = "SCAN_RESULT";

    private CaptureHelper captureHelper = new CaptureHelper();

    public static CaptureFragment newInstance() {
        return new CaptureFragment();
    }

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().post(new Runnable() {
            @Override
            public void run() {
                scanFrame();
            }
        });
    }

    private void scanFrame() {
        Activity activity = getActivity();
        String path = System.getProperty("jibu.scan.image");
        if (activity == null || activity.isFinishing() || path == null) {
            return;
        }
        Bitmap frame;
        try (FileInputStream in = new FileInputStream(path)) {
            frame = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        if (frame == null) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (NotFoundException e) {
            return;
        }
        if (captureHelper.isVibrate()) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_RESULT, result.getText()));
        activity.finish();
    }
}
