/*
 * Runs a rating form for one order: it reads the order, coach and course identifiers from the
 * launching Intent, loads selectable tag titles from the server, and lets the user toggle tags,
 * type text, attach up to six images and give one to five stars in each of three score rows. Image
 * paths arrive in onActivityResult from the camera or gallery picker and are kept as strings in
 * the image adapter's list. The confirm handler reads that list, the checked tags and the three
 * score fields, and sends them as one multipart form through HttpUtils.headImg. initAllMembersView
 * creates both adapters and relies on the bound views, so it must run after binding and before any
 * click or picker result is handled.
 */
package com.ixvafen.jibuuser.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lwj.widget.loadingdialog.SimpleLoadingDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.CommentPingAdapter;
import com.ixvafen.jibuuser.adapter.Img2Adapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.CommentDataBean;
import com.ixvafen.jibuuser.bean.PingjiContentBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.PicPopup;
import com.ixvafen.jibuuser.utils.GlideEngine;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PingjiaJiaolianActivity extends ToolBarActivity {

    //一到五个星分别为 20、40、60、80、100
    Integer environment;//环境
    /**
     * Like environment, this stays null until a star in its row is tapped; confirm treats null as
     * unrated and sends the value as decimal text.
     */
    Integer course_atm;//气氛
    Integer professional;//专业

    /**
     * Five star images per score row, each bound to the click handler below; a status TextView
     * follows each group of five.
     */
    @BindView(R.id.iv_xing1_huanjing)
    ImageView ivXing1Huanjing;
    @BindView(R.id.iv_xing2_huanjing)
    ImageView ivXing2Huanjing;
    @BindView(R.id.iv_xing3_huanjing)
    ImageView ivXing3Huanjing;
    @BindView(R.id.iv_xing4_huanjing)
    ImageView ivXing4Huanjing;
    @BindView(R.id.iv_xing5_huanjing)
    ImageView ivXing5Huanjing;

    @BindView(R.id.tv_xing_huanjing_status)
    TextView tvXingHuanjingStatus;

    @BindView(R.id.iv_xing1_qifen)
    ImageView ivXing1Qifen;
    @BindView(R.id.iv_xing2_qifen)
    ImageView ivXing2Qifen;
    @BindView(R.id.iv_xing3_qifen)
    ImageView ivXing3Qifen;
    @BindView(R.id.iv_xing4_qifen)
    ImageView ivXing4Qifen;
    @BindView(R.id.iv_xing5_qifen)
    ImageView ivXing5Qifen;

    @BindView(R.id.tv_xing_qifen_status)
    TextView tvXingQifenStatus;

    @BindView(R.id.iv_xing1_zhuanye)
    ImageView ivXing1Zhuanye;
    @BindView(R.id.iv_xing2_zhuanye)
    ImageView ivXing2Zhuanye;
    @BindView(R.id.iv_xing3_zhuanye)
    ImageView ivXing3Zhuanye;
    @BindView(R.id.iv_xing4_zhuanye)
    ImageView ivXing4Zhuanye;
    @BindView(R.id.iv_xing5_zhuanye)
    ImageView ivXing5Zhuanye;

    @BindView(R.id.tv_xing_zhuanye_status)
    TextView tvXingZhuanyeStatus;

    /**
     * Free comment text; its length is mirrored into tvZishuLimit by the TextWatcher set up in
     * initAllMembersView.
     */
    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_zishu_limit)
    TextView tvZishuLimit;

    /**
     * Holds the tag grid backed by commentPingAdapter, while recycleViewPing holds the chosen
     * images; both use four columns.
     */
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.recycle_view_ping)
    RecyclerView recycleViewPing;

    /**
     * These values are filled from Intent extras and sent as form fields on confirm; an extra the
     * caller did not pass stays null.
     */
    String order_id;
    String type;
    String coach_id;
    String course_id;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    String coach_head;
    String coach_name;
    CommentPingAdapter commentPingAdapter;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Created lazily on the first showDialog call and reused after that.
     */
    SimpleLoadingDialog loadingDialog;

    /**
     * Any exception raised while creating or showing the dialog is swallowed, so a display problem
     * does not stop the upload that follows.
     */
    public void showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new SimpleLoadingDialog(this);
            }
            loadingDialog.showFirst("正在登录...");
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏dialog
     */
    public void hiddenDialog() {
        // If showDialog never created the dialog, cancel throws on null and the catch absorbs it;
        // this also lets the method run more than once per request.
        try {
            loadingDialog.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call, and initAllMembersView dereferences
        // them.
        ButterKnife.bind(this);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_pingjiajiaolian;
    }

    @Override
    protected String provideTitle() {
        return "评价教练";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    /**
     * No presenter is used; both network calls go straight through HttpUtils.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The extras are read by the keys shown here; coach_head and coach_name are only
        // displayed, and the other four are echoed back in the submit form.
        order_id = getIntent().getStringExtra("order_id");
        type = getIntent().getStringExtra("type");
        coach_id = getIntent().getStringExtra("coach_id");
        course_id = getIntent().getStringExtra("course_id");
        coach_head = getIntent().getStringExtra("coach_head");
        coach_name = getIntent().getStringExtra("coach_name");
        TextUtil.getImagePath(getContext(), coach_head, ivHead, 1, true);
        tvNickname.setText(coach_name);

        commentPingAdapter = new CommentPingAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycleView.setAdapter(commentPingAdapter);

        // The request is asynchronous, so the tag grid stays empty until the response arrives, and
        // until then no tag can be selected.
        getCommentData();

        // Tapping a tag flips its isCheckecd flag and redraws only that cell; confirm reads the
        // flag later to build the title list.
        commentPingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PingjiContentBean bean = commentPingAdapter.getData().get(position);
                if (bean.isCheckecd) {
                    bean.isCheckecd = false;
                    commentPingAdapter.notifyItemChanged(position);
                } else {
                    bean.isCheckecd = true;
                    commentPingAdapter.notifyItemChanged(position);
                }
            }
        });

        // The image list stores local file path strings, and the confirm handler wraps each one in
        // a File.
        imgAdapter = new Img2Adapter();
        recycleViewPing.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycleViewPing.setAdapter(imgAdapter);

        // A fresh mutable list is installed so that the remove callback and onActivityResult can
        // change getData() in place.
        imgAdapter.setNewInstance(new ArrayList<>());

        imgAdapter.setMyOnClickListener(new Img2Adapter.MyOnClickListener() {
            @Override
            public void remove(int position) {
                // The item is removed by position and the whole grid is redrawn, so the positions
                // of later images shift down by one.
                imgAdapter.getData().remove(position);
                imgAdapter.notifyDataSetChanged();
            }
        });

        // The upload button lives in a footer that is laid out as one more grid cell after the
        // images, because footer-as-flow is enabled.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_pic_header_ping, null);
        imgAdapter.addFooterView(footerView);
        imgAdapter.setFooterViewAsFlow(true);
        imageViewUpload = (ImageView) footerView.findViewById(R.id.iv_upload);
        imageViewUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap counts images already in the list; with 6 attached the tap only warns,
                // and with 4 it continues and lets the picker take at most 2 more.
                if (imgAdapter.getData().size() >= 6) {
                    ToolsUtils.showWarning("最多只能上传6张");
                    return;
                }
                // Storage permission is requested on every tap, and the picker popup is shown only
                // after it is granted.
                PermissionCompat.create(PingjiaJiaolianActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .retry(true)
                        .callBack(new OnRequestPermissionsCallBack() {
                    @Override
                    public void onGrant() {
                        // A single PicPopup is reused; it is shown only when it is not already
                        // visible, and each grant replaces its listener, so one handler is active
                        // at a time.
                        if (picPopup == null) {
                            picPopup = new PicPopup(getContext());
                        }
                        if (!picPopup.isShow()) {
                            new XPopup.Builder(getContext()).asCustom(picPopup).show();
                        }
                        picPopup.setMyOnClickListener(new PicPopup.MyOnClickListener() {
                            @Override
                            public void click(int type) {
                                // Type 1 opens the camera with request code 909 and type 2 opens
                                // the gallery with 188; these codes must match the branches in
                                // onActivityResult.
                                if (type == 1) {
                                    PictureSelector.create(PingjiaJiaolianActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .maxSelectNum(6 - imgAdapter.getData().size())
                                            .isCamera(false)
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .enableCrop(false)// 是否裁剪
                                            .previewImage(false)// 是否可预览图片
                                            .freeStyleCropEnabled(true)//自由裁剪
                                            .circleDimmedLayer(false)// 是否圆形裁剪
                                            .showCropFrame(false)
                                            .showCropGrid(false)
                                            .forResult(909);
                                } else if (type == 2) {
                                    PictureSelector.create(PingjiaJiaolianActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(6 - imgAdapter.getData().size())
                                            .isCamera(false)
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .enableCrop(false)// 是否裁剪
                                            .previewImage(false)// 是否可预览图片
                                            .freeStyleCropEnabled(true)//自由裁剪
                                            .circleDimmedLayer(false)// 是否圆形裁剪
                                            .showCropFrame(false)
                                            .showCropGrid(false)
                                            .forResult(188);

                                }
                            }
                        });
                    }

                    @Override
                    public void onDenied(String permission, boolean never) {
                        // The denial notice hides its cancel button and ignores outside touches
                        // and the back key, so it closes only through the listeners set below, and
                        // both of them just dismiss it.
                        final ConfirmPopupView dialog = new ConfirmPopupView(getContext(), 0);
                        dialog.isHideCancel = true;
                        dialog.setConfirmText("知道了");
                        dialog.setTitleContent("提示", "您已拒绝存储访问授权，请到权限管理页面授权", "");
                        new XPopup.Builder(getContext())
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .asCustom(dialog)
                                .show();
                        dialog.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                dialog.dismiss();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                    }
                }).build().request();
            }
        });

        // Only afterTextChanged does work; it rewrites the counter as the current length over 100,
        // so typing 37 characters shows "37/100".
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = etContent.getText().toString();
                tvZishuLimit.setText(content.length() + "/100");
            }
        });
    }


    @OnClick({R.id.iv_xing1_huanjing, R.id.iv_xing2_huanjing, R.id.iv_xing3_huanjing, R.id.iv_xing4_huanjing, R.id.iv_xing5_huanjing,
            R.id.iv_xing1_qifen, R.id.iv_xing2_qifen, R.id.iv_xing3_qifen, R.id.iv_xing4_qifen, R.id.iv_xing5_qifen,
            R.id.iv_xing1_zhuanye, R.id.iv_xing2_zhuanye, R.id.iv_xing3_zhuanye, R.id.iv_xing4_zhuanye, R.id.iv_xing5_zhuanye,
            R.id.tv_confirm
    })
    public void onViewClicked(View view) {
        // Each star case sets its row's score and then redraws all five stars of that row, filled
        // up to the tapped one and empty after it, so a lower tap clears the higher stars; 1 to 3
        // stars share one status label and 4 or 5 share another.
        switch (view.getId()) {
            case R.id.iv_xing1_huanjing:
                environment = 20;
                tvXingHuanjingStatus.setText("一般");
                ivXing1Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing2Huanjing.setImageResource(R.drawable.pingxing0);
                ivXing3Huanjing.setImageResource(R.drawable.pingxing0);
                ivXing4Huanjing.setImageResource(R.drawable.pingxing0);
                ivXing5Huanjing.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing2_huanjing:
                environment = 40;
                tvXingHuanjingStatus.setText("一般");
                ivXing1Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing2Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing3Huanjing.setImageResource(R.drawable.pingxing0);
                ivXing4Huanjing.setImageResource(R.drawable.pingxing0);
                ivXing5Huanjing.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing3_huanjing:
                environment = 60;
                tvXingHuanjingStatus.setText("一般");
                ivXing1Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing2Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing3Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing4Huanjing.setImageResource(R.drawable.pingxing0);
                ivXing5Huanjing.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing4_huanjing:
                environment = 80;
                tvXingHuanjingStatus.setText("满意");
                ivXing1Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing2Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing3Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing4Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing5Huanjing.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing5_huanjing:
                environment = 100;
                tvXingHuanjingStatus.setText("满意");
                ivXing1Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing2Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing3Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing4Huanjing.setImageResource(R.drawable.pingxing1);
                ivXing5Huanjing.setImageResource(R.drawable.pingxing1);
                break;

            // Same pattern for the second row: tapping its third star sets course_atm to 60 and
            // fills stars one to three.
            case R.id.iv_xing1_qifen:
                course_atm = 20;
                tvXingQifenStatus.setText("一般");
                ivXing1Qifen.setImageResource(R.drawable.pingxing1);
                ivXing2Qifen.setImageResource(R.drawable.pingxing0);
                ivXing3Qifen.setImageResource(R.drawable.pingxing0);
                ivXing4Qifen.setImageResource(R.drawable.pingxing0);
                ivXing5Qifen.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing2_qifen:
                course_atm = 40;
                tvXingQifenStatus.setText("一般");
                ivXing1Qifen.setImageResource(R.drawable.pingxing1);
                ivXing2Qifen.setImageResource(R.drawable.pingxing1);
                ivXing3Qifen.setImageResource(R.drawable.pingxing0);
                ivXing4Qifen.setImageResource(R.drawable.pingxing0);
                ivXing5Qifen.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing3_qifen:
                course_atm = 60;
                tvXingQifenStatus.setText("一般");
                ivXing1Qifen.setImageResource(R.drawable.pingxing1);
                ivXing2Qifen.setImageResource(R.drawable.pingxing1);
                ivXing3Qifen.setImageResource(R.drawable.pingxing1);
                ivXing4Qifen.setImageResource(R.drawable.pingxing0);
                ivXing5Qifen.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing4_qifen:
                course_atm = 80;
                tvXingQifenStatus.setText("满意");
                ivXing1Qifen.setImageResource(R.drawable.pingxing1);
                ivXing2Qifen.setImageResource(R.drawable.pingxing1);
                ivXing3Qifen.setImageResource(R.drawable.pingxing1);
                ivXing4Qifen.setImageResource(R.drawable.pingxing1);
                ivXing5Qifen.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing5_qifen:
                course_atm = 100;
                tvXingQifenStatus.setText("满意");
                ivXing1Qifen.setImageResource(R.drawable.pingxing1);
                ivXing2Qifen.setImageResource(R.drawable.pingxing1);
                ivXing3Qifen.setImageResource(R.drawable.pingxing1);
                ivXing4Qifen.setImageResource(R.drawable.pingxing1);
                ivXing5Qifen.setImageResource(R.drawable.pingxing1);
                break;
            // Same pattern for the third row, which writes professional; tapping its fifth star
            // sets 100 and fills every star.
            case R.id.iv_xing1_zhuanye:
                professional = 20;
                tvXingZhuanyeStatus.setText("一般");
                ivXing1Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing2Zhuanye.setImageResource(R.drawable.pingxing0);
                ivXing3Zhuanye.setImageResource(R.drawable.pingxing0);
                ivXing4Zhuanye.setImageResource(R.drawable.pingxing0);
                ivXing5Zhuanye.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing2_zhuanye:
                professional = 40;
                tvXingZhuanyeStatus.setText("一般");
                ivXing1Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing2Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing3Zhuanye.setImageResource(R.drawable.pingxing0);
                ivXing4Zhuanye.setImageResource(R.drawable.pingxing0);
                ivXing5Zhuanye.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing3_zhuanye:
                professional = 60;
                tvXingZhuanyeStatus.setText("一般");
                ivXing1Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing2Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing3Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing4Zhuanye.setImageResource(R.drawable.pingxing0);
                ivXing5Zhuanye.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing4_zhuanye:
                professional = 80;
                tvXingZhuanyeStatus.setText("满意");
                ivXing1Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing2Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing3Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing4Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing5Zhuanye.setImageResource(R.drawable.pingxing0);
                break;
            case R.id.iv_xing5_zhuanye:
                professional = 100;
                tvXingZhuanyeStatus.setText("满意");
                ivXing1Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing2Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing3Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing4Zhuanye.setImageResource(R.drawable.pingxing1);
                ivXing5Zhuanye.setImageResource(R.drawable.pingxing1);
                break;


            // The text is read before validation and is sent unchanged, without trimming, as the
            // content field.
            case R.id.tv_confirm:
                //图片和文字一起提交
                String commentContent = etContent.getText().toString();

                // Checks run in this order, and the first one that fails warns and stops: at least
                // one tag, non-empty text, at least one image, then a star in each of the three
                // rating rows.
                List<String> listComment = new ArrayList<>();
                // Titles are collected in adapter order; if the first and third tags are checked,
                // the list holds those two titles in that order.
                for (PingjiContentBean bean : commentPingAdapter.getData()) {
                    if (bean.isCheckecd) {
                        listComment.add(bean.title);
                    }
                }
                if (listComment.size() == 0) {
                    ToolsUtils.showWarning("请选择评价标题");
                    return;
                }
                if (StringUtil.isEmpty(commentContent)) {
                    ToolsUtils.showWarning("请输入具体评价");
                    return;
                }

                // At least one image is required before the form is built.
                if (imgAdapter.getData().size() == 0) {
                    ToolsUtils.showWarning("请上传");
                    return;
                }
                // The scores are Integer objects, so null here means a row was never tapped; a
                // tapped row always holds a value from 20 to 100.
                if (environment == null || course_atm == null || professional == null) {
                    ToolsUtils.showWarning("请完成评分");
                    return;
                }
                // Each stored path becomes a file part named by its 1-based position, so three
                // images give image1, image2 and image3, each with the file's own name.
                MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (int i = 0; i < imgAdapter.getData().size(); i++) {
                    File file = new File(imgAdapter.getData().get(i));
                    // OkHttp reads the file only when the request body is written, not at this
                    // point.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    multipartBody.addFormDataPart("image" + (i + 1), file.getName(), requestBody);
                }

                // The user id and token come from the stored login info, the three scores go as
                // decimal strings, and the checked titles are handed to TextUtil.listToString with
                // a comma separator.
                multipartBody.addFormDataPart("user_id", BaseApp.getmUtil().getLogininfo().user_id + "")
                        .addFormDataPart("token", BaseApp.getmUtil().getLogininfo().token)
                        .addFormDataPart("coach_id", coach_id)
                        .addFormDataPart("course_id", course_id)
                        .addFormDataPart("course_atm", course_atm + "")
                        .addFormDataPart("professional", professional + "")
                        .addFormDataPart("environment", environment + "")
                        .addFormDataPart("title", TextUtil.listToString(",", listComment))
                        .addFormDataPart("content", commentContent)
                        .addFormDataPart("type", type)
                        .addFormDataPart("order_id", order_id);
                // The loading dialog is hidden once the answer is in, or the request failed. Only
                // success shows the toast and closes this screen.
                showDialog();
                // Only the list of parts is passed on, so the form's boundary and type are left to
                // HttpUtils.headImg to handle.
                HttpUtils.headImg(new SubscriberRes<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The toast appears before the dialog is hidden and the screen is
                        // finished.
                        ToolsUtils.showSuccess("评价成功");
                        hiddenDialog();
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hiddenDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hiddenDialog();
                    }
                }, multipartBody.build().parts());

                break;
        }
    }

    /**
     * Fetches the tag titles with the logged-in user's token and id, and on success wraps each
     * returned string as an unchecked PingjiContentBean.
     */
    public void getCommentData() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.comment(new SubscriberRes<CommentDataBean>() {
            @Override
            public void onSuccess(CommentDataBean commentDataBean) {
                List<PingjiContentBean> list = new ArrayList<>();
                for (String data : commentDataBean.content) {
                    PingjiContentBean bean = new PingjiContentBean();
                    bean.isCheckecd = false;
                    bean.title = data;
                    list.add(bean);
                }
                // The list is replaced rather than merged, so calling getCommentData again clears
                // any tags already checked.
                commentPingAdapter.setNewInstance(list);
                commentPingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);
    }

    /**
     * imgAdapter is shared by the remove callback, the upload button, onActivityResult and the
     * confirm handler; picPopup is created on the first permission grant and reused.
     */
    Img2Adapter imgAdapter;
    PicPopup picPopup;
    ImageView imageViewUpload;
    View footerView;

    /**
     * Looks up the DATA column of the given content URI and returns the value from its first row;
     * the cursor is closed in the finally block even when a step throws, and any exception reaches
     * the caller.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An exception in either branch ends it. In the gallery loop, paths added before the
        // failure stay in the list; the catch refreshes the grid and says the image was not read.
        try {
            // Each gallery result is resolved to a file path: a path that starts with "content" is
            // looked up through getRealPathFromUri, and any other path is used as given before it
            // is appended.
            if (requestCode == 188) {//相册
                List<LocalMedia> mOptionsImageList = PictureSelector.obtainMultipleResult(data);
                String path = "";
                for (int i = 0; i < mOptionsImageList.size(); i++) {
                    LocalMedia localMedia = mOptionsImageList.get(i);
                    String mediaPath = localMedia.getPath();
                    if (mediaPath.startsWith("content")) {
                        Uri contentUri = Uri.parse(mediaPath);
                        path = getRealPathFromUri(getContext(), contentUri);
                    } else {
                        path = localMedia.getPath();
                    }
                    imgAdapter.getData().add(path);
                }
                imgAdapter.notifyDataSetChanged();
            } else if (requestCode == 909) {//拍照
                // Only the first camera result is used, and its path is resolved by the same
                // content check as in the gallery branch.
                List<LocalMedia> mOptionsImageList = PictureSelector.obtainMultipleResult(data);
                LocalMedia localMedia = mOptionsImageList.get(0);
                String mediaPath = localMedia.getPath();
                String path = "";
                if (mediaPath.startsWith("content")) {
                    Uri contentUri = Uri.parse(mediaPath);
                    path = getRealPathFromUri(getContext(), contentUri);
                } else {
                    path = localMedia.getPath();
                }
                imgAdapter.getData().add(path);
                imgAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // The grid is redrawn here too, so any paths added before the exception become
            // visible.
            imgAdapter.notifyDataSetChanged();
            ToolsUtils.showWarning("图片读取失败");
        }
    }


}
