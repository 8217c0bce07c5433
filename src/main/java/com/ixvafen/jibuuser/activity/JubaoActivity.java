/*
 * Builds a report screen where the user picks one reason from a list fetched by the presenter,
 * writes a description, attaches up to four images and submits everything as one multipart form.
 * model fills the reason list. The upload tile checks storage permission and then opens a camera
 * or gallery picker. onActivityResult turns the picker results into file paths and stores them in
 * the image adapter. That adapter's data list is the shared state: the picker limit, the n/4
 * counter, removal and the submit loop all read it. onViewClicked validates the inputs, uploads
 * them and closes the screen only when the request succeeds.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.Img2Adapter;
import com.ixvafen.jibuuser.adapter.JubaoReasonAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.ReasonBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.PicPopup;
import com.ixvafen.jibuuser.presenter.JuBaoPresenter;
import com.ixvafen.jibuuser.utils.GlideEngine;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives the reason list through EntityView.model from the presenter that createPresenter
 * supplies.
 */
public class JubaoActivity extends ToolBarActivity<JuBaoPresenter> implements EntityView<ArrayList<ReasonBean>> {

    @Override
    protected String provideTitle() {
        return "举报";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_jubao;
    }

    @BindView(R.id.recycle_view_reason)
    RecyclerView recycleViewReason;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Holds the last full reason list passed to model, while the adapter may show only the chosen
     * reason.
     */
    List<ReasonBean> mList = new ArrayList<>();
    JubaoReasonAdapter jubaoReasonAdapter;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    Img2Adapter imgAdapter;
    /**
     * Id of the reported party, read once from the launching Intent and sent unchanged as the
     * other_id form field.
     */
    String other_id;
    /**
     * Created on the first tap without permission and reused on later taps, so its confirm text is
     * set only once.
     */
    ConfirmPopupView confirmPopupView_mudi;
    /**
     * Created lazily and shared by the direct path and the post-grant path, so at most one picker
     * popup exists.
     */
    PicPopup picPopup;
    /**
     * Boxed so that null can mean no reason chosen yet, and onViewClicked refuses to submit while
     * it is null.
     */
    Integer reason_id;
    /**
     * Footer that holds the upload tile, which is stored in imageViewUpload below.
     */
    View footerView;
    ImageView imageViewUpload;
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        // Missing extra leaves this null, and the value is passed as is to addFormDataPart at
        // submit time.
        other_id = getIntent().getStringExtra("other_id");

        jubaoReasonAdapter = new JubaoReasonAdapter();
        recycleViewReason.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewReason.setAdapter(jubaoReasonAdapter);
        // The reasons arrive later through model, which replaces whatever the adapter holds.
        presenter.getData();
        jubaoReasonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a reason collapses the list to that single item and records its id. For
                // example, with five reasons, tapping position 2 leaves one row showing that
                // reason and sets reason_id to its id. Tapping the remaining row keeps the same
                // choice, and the full list only returns when model runs again.
                List<ReasonBean> list = new ArrayList<>();

                reason_id = jubaoReasonAdapter.getData().get(position).id;

                list.add(jubaoReasonAdapter.getData().get(position));
                jubaoReasonAdapter.setNewInstance(list);
                jubaoReasonAdapter.notifyDataSetChanged();
            }
        });

        imgAdapter = new Img2Adapter();
        // Four columns match the four-image cap, so the stored images plus the upload tile fit in
        // a short grid.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycleView.setAdapter(imgAdapter);
        ArrayList<String> strings = new ArrayList<>();

        // Starts with an empty mutable list, and the picker results and the remove callback edit
        // this same list in place through getData.
        imgAdapter.setNewInstance(strings);

        imgAdapter.setMyOnClickListener(new Img2Adapter.MyOnClickListener() {
            @Override
            public void remove(int position) {
                // Removes by adapter position and refreshes the counter. For example, with three
                // paths stored, removing position 0 leaves two and shows 2/4.
                imgAdapter.getData().remove(position);
                imgAdapter.notifyDataSetChanged();
                tvNum.setText(imgAdapter.getData().size() + "/4");
            }
        });

        // 内容编辑框监听
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入框里面内容发生改变的时候会走这个方法
                int contentLength = etContent.getText().length();
                // Shows the current length against 500, so 37 typed characters display 37/500.
                tvContentNum.setText(contentLength + "/" + 500);
            }
        });

        // The upload tile sits in the footer so that it follows the last image in the grid.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.ui_pic_header, null);
        imgAdapter.addFooterView(footerView);
        // 通过这个属性设置footview不占据一行
        imgAdapter.setFooterViewAsFlow(true);

        imageViewUpload = footerView.findViewById(R.id.iv_upload);

        imageViewUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the picker once four paths are stored, which matches the 4 minus size
                // limit passed to the picker below.
                if (imgAdapter.getData().size() >= 4) {
                    ToolsUtils.showWarning("最多只能上传4张");
                } else {
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // When hasPermissions returns true the picker opens directly. Otherwise the
                    // explanation dialog is shown and the permission request follows on confirm.
                    if (hasPermissions(JubaoActivity.this, permissions)) {
                        // Created on first use and reused afterwards, and shown only if it is not
                        // already visible.
                        if (picPopup == null) {
                            picPopup = new PicPopup(getContext());
                        }
                        if (!picPopup.isShow()) {
                            new XPopup.Builder(getContext())
                                    .asCustom(picPopup)
                                    .show();
                        }
                        // The listener is set again on every tap, after show, so each choice uses
                        // the current image count. Type 1 opens the camera with request code 909
                        // and type 2 opens the gallery with 188, and onActivityResult dispatches
                        // on these same codes, so the numbers must stay in step. maxSelectNum is 4
                        // minus the stored count, so with one image stored up to three more can be
                        // picked.
                        picPopup.setMyOnClickListener(new PicPopup.MyOnClickListener() {
                            @Override
                            public void click(int type) {
                                if (type == 1) {
                                    PictureSelector.create(JubaoActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .maxSelectNum(4 - imgAdapter.getData().size())
                                            .isCamera(false)
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .enableCrop(false)
                                            .previewImage(false)
                                            .freeStyleCropEnabled(true)
                                            .circleDimmedLayer(false)// 是否圆形裁剪
                                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                            .forResult(909);
                                } else if (type == 2) {
                                    PictureSelector.create(JubaoActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .maxSelectNum(4 - imgAdapter.getData().size())
                                            .isCamera(false)
                                            .loadImageEngine(GlideEngine.createGlideEngine())
                                            .enableCrop(false)
                                            .previewImage(false)
                                            .freeStyleCropEnabled(true)
                                            .circleDimmedLayer(false)// 是否圆形裁剪
                                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                            .forResult(188);
                                }
                            }
                        });
                    } else {
                        // 没有权限
                        if (confirmPopupView_mudi == null) {
                            confirmPopupView_mudi = new ConfirmPopupView(JubaoActivity.this, 0);
                            confirmPopupView_mudi.setConfirmText("授权");
                        }
                        // The title and content are set again before each show, while the confirm
                        // text was set when the dialog was created.
                        confirmPopupView_mudi.setTitleContent("存储和相机权限", "该权限用于图片上传和拍照", "");
                        if (!confirmPopupView_mudi.isShow()) {
                            new XPopup.Builder(JubaoActivity.this)
                                    .asCustom(confirmPopupView_mudi)
                                    .show();
                        }
                        // Confirming starts the runtime request with retry enabled. onGrant
                        // repeats the picker flow of the granted branch above, and onDenied shows
                        // a notice instead.
                        confirmPopupView_mudi.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                PermissionCompat.create(JubaoActivity.this)
                                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .retry(true)
                                        .callBack(new OnRequestPermissionsCallBack() {
                                            @Override
                                            public void onGrant() {
                                                // 权限允许后
                                                if (picPopup == null) {
                                                    // Same lazy creation as in the granted branch, so
                                                    // the two paths share one popup.
                                                    picPopup = new PicPopup(getContext());
                                                }
                                                if (!picPopup.isShow()) {
                                                    new XPopup.Builder(getContext())
                                                            .asCustom(picPopup)
                                                            .show();
                                                }
                                                picPopup.setMyOnClickListener(new PicPopup.MyOnClickListener() {
                                                    @Override
                                                    public void click(int type) {
                                                        if (type == 1) {
                                                            // Same request codes and limit as the granted branch
                                                            // above, so onActivityResult handles both paths
                                                            // alike.
                                                            PictureSelector.create(JubaoActivity.this)
                                                                    .openCamera(PictureMimeType.ofImage())
                                                                    .maxSelectNum(4 - imgAdapter.getData().size())
                                                                    .isCamera(false)
                                                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                                                    .enableCrop(false)
                                                                    .previewImage(false)
                                                                    .freeStyleCropEnabled(true)
                                                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                                                    .forResult(909);
                                                        } else if (type == 2) {
                                                            PictureSelector.create(JubaoActivity.this)
                                                                    .openGallery(PictureMimeType.ofImage())
                                                                    .maxSelectNum(4 - imgAdapter.getData().size())
                                                                    .isCamera(false)
                                                                    .loadImageEngine(GlideEngine.createGlideEngine())
                                                                    .enableCrop(false)
                                                                    .previewImage(false)
                                                                    .freeStyleCropEnabled(true)
                                                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                                                    .forResult(188);
                                                        }
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onDenied(String permission, boolean isPermanentDenied) {
                                                // 某些权限被拒绝
                                                ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                                                // Only one button is shown, and outside taps and
                                                // Back are disabled below, so the user must press it
                                                // to close the notice.
                                                confirmPopupView.isHideCancel = true;
                                                confirmPopupView.setConfirmText("知道了");
                                                confirmPopupView.setTitleContent("提示", "您已拒绝存储访问授权，请到权限管理页面授权", "");
                                                new XPopup.Builder(getContext())
                                                        .dismissOnTouchOutside(false)
                                                        .dismissOnBackPressed(false)
                                                        .asCustom(confirmPopupView)
                                                        .show();
                                                confirmPopupView.setListener(new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        confirmPopupView.dismiss();
                                                    }
                                                }, new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                        confirmPopupView.dismiss();
                                                    }
                                                });
                                            }
                                        })
                                        .build()
                                        .request();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancelling only closes the dialog, so no permission request is
                                // made and no picker opens.
                                confirmPopupView_mudi.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public JuBaoPresenter createPresenter() {
        return new JuBaoPresenter();
    }

    @Override
    public void model(ArrayList<ReasonBean> reasons) {
        // Keeps the full list and shows it, which also restores all reasons if a single one had
        // been selected.
        mList = reasons;
        jubaoReasonAdapter.setNewInstance(reasons);
        jubaoReasonAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Checks run in order: the description must not be empty, then at least one image is required.
     * A reason must also be selected.
     */
    @OnClick(R.id.tv_tijiao)
    public void onViewClicked() {
        String content = etContent.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToolsUtils.showWarning("请输入详细描述");
        } else {
            if (imgAdapter.getData().size() == 0) {
                ToolsUtils.showWarning("请上传图片证据");
            } else if (reason_id == null) {
                ToolsUtils.showWarning("请选择举报原因");
            } else {
                // Form fields go first and image parts follow, all in one form body.
                MultipartBody.Builder build = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // user_id and token come from the stored login info, and reason_id is non-null
                // here because of the check above.
                build.addFormDataPart("user_id", BaseApp.getmUtil().getLogininfo().user_id + "");
                build.addFormDataPart("token", BaseApp.getmUtil().getLogininfo().token);
                build.addFormDataPart("other_id", other_id);
                build.addFormDataPart("reason_id", reason_id + "");
                build.addFormDataPart("detail_reason", content);

                // Each stored path is read as a file and sent as its own part named by index. For
                // example, two images give parts image0 and image1, each carrying its file name.
                for (int i = 0; i < imgAdapter.getData().size(); i++) {
                    File file = new File(imgAdapter.getData().get(i));
                    // Every image part is labelled multipart/form-data rather than with the
                    // image's own type.
                    RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    build.addFormDataPart("image" + i, file.getName(), imageBody);
                }

                // Passes the built parts to the upload call. Only onSuccess shows the toast and
                // closes the screen, so otherwise the form stays as filled in.
                HttpUtils.reportMessage(new SubscriberRes<String>() {


                    @Override
                    public void onSuccess(String bean) {
                        ToolsUtils.showSuccess("提交成功");
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, build.build().parts());
            }
        }

    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column from the first
     * row the query returns. Any exception from the query or the cursor reaches the caller, which
     * here is the catch in onActivityResult. The finally block closes the cursor whenever one was
     * opened.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in this block is swallowed. Images added before the failure stay in the
        // list, and the catch refreshes the counter and the adapter.
        try {
            //多选照片回调
            if (requestCode == 188) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia item : result) {
                    String path = item.getPath();
                    // Content Uris are turned into file paths because onViewClicked builds a File
                    // from each stored string.
                    if (path.startsWith("content")) {
                        Uri uri = Uri.parse(path);
                        path = getRealPathFromUri(getContext(), uri);
                    }
                    imgAdapter.getData().add(path);
                }
                tvNum.setText(imgAdapter.getData().size() + "/4");
                imgAdapter.notifyDataSetChanged();
            } else if (requestCode == 909) {
                // Camera result: only the first returned item is taken.
                String path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
                if (path.startsWith("content")) {
                    Uri uri = Uri.parse(path);
                    path = getRealPathFromUri(getContext(), uri);
                }
                imgAdapter.getData().add(path);
                tvNum.setText(imgAdapter.getData().size() + "/4");
                imgAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            tvNum.setText(imgAdapter.getData().size() + "/4");
            imgAdapter.notifyDataSetChanged();
        }
    }


}
