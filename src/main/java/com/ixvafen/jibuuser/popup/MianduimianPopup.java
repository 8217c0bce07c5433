/*
 * Shows a centered dialog with a 500x500 QR code of the share URL from BaseApp's util, with the
 * bundled logo drawn in the middle. The nested AsyncTask offers a second path: it downloads an
 * image named by the user's head_img into the static bitmap off the main thread, then renders the
 * same QR code with that image. The two steps pass the image through the shared static field.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.utils.EncodingUtils;

public class MianduimianPopup extends CenterPopupView {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    public MianduimianPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_mianduimiansongka;
    }

    /**
     * Static, so the background step and the main-thread step of Task exchange the image through
     * it. It is null until doInBackground has run.
     */
    public static Bitmap bitmap;

    public static class Task extends AsyncTask<String, Integer, Void> {
        ImageView ivQr;
        Context ctx;
        String url;

        public void Task(Context ctx, ImageView ivQr) {
            this.ivQr = ivQr;
            this.ctx = ctx;
        }

        // Loads the user's avatar to be used as the QR code logo
        @Override
        protected Void doInBackground(String... params) {
            bitmap = EncodingUtils.netToLoacalBitmap("http://images.example/" + BaseApp.getmUtil().getMyinfo().user.head_img);
            return null;
        }

        @Override
        protected void onPostExecute(Void statscode) {
            super.onPostExecute(statscode);
            ivQr.setImageBitmap(EncodingUtils.createQRCode(BaseApp.getmUtil().getShareurl(), 500, 500, bitmap));
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The QR code is built at once from a drawable resource, so no network call is needed to
        // show it.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        ivQr.setImageBitmap(EncodingUtils.createQRCode(BaseApp.getmUtil().getShareurl(), 500, 500, mBitmap));
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
