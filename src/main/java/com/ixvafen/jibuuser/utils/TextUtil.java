package com.ixvafen.jibuuser.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TextUtil {

    /**
     * Where the server's relative image and video paths live.
     */
    private static final String IMG_URL = "http://images.example/";

    /**
     * The full URL of a server path. A path that is already a URL (http or https) is returned as
     * it is, so applying this twice changes nothing.
     */
    public static String getImagePath(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return IMG_URL + path;
    }

    /**
     * Loads a server image into the view. type names the kind of picture at the call site
     * (1 avatar, 2, 6, 7 ... other pictures); every kind is loaded the same way.
     */
    public static void getImagePath(Context context, String path, ImageView iv, int type) {
        getImagePath(context, path, iv, type, true);
    }

    /**
     * Loads an image into the view: a server path (made a full URL) when server is true, a local
     * file path or content URI as it is when false.
     */
    public static void getImagePath(Context context, String path, ImageView iv, int type, boolean server) {
        Glide.with(context).load(server ? getImagePath(path) : path).into(iv);
    }

    public static void setText(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * The items joined with the separator, e.g. ("," , [a, b]) gives "a,b".
     */
    public static String listToString(String separator, List<String> list) {
        return TextUtils.join(separator, list);
    }

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the app's pictures folder and returns the file's path, or
     * null when it cannot be written.
     */
    public static String getSaveBitmapPath(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Adds the bitmap to the phone's gallery and says whether that worked.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "jibu_" + System.currentTimeMillis(), null);
        if (url != null) {
            ToolsUtils.showSuccess("已保存到相册");
        } else {
            ToolsUtils.showWarning("保存失败");
        }
    }

    /**
     * The file path behind a media content URI, or null when the provider has none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
