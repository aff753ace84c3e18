/*
 * Collects a store name, a password and one cropped image, then submits a store application with
 * the saved user token and the province, city and district held in Global. Tapping the round image
 * opens a bottom sheet that launches a single-image gallery or camera picker; the picked image
 * returns through onActivityResult into selectHeadImg and is shown as a preview. Tapping apply
 * reads the trimmed fields and validates them in identityApply, then uploads the compressed image,
 * and only a code-200 upload reply starts applyStore with the returned data string. Both requests
 * run on a new thread and deliver results on the main thread. One loading dialog, shown before the
 * upload, is dismissed by whichever callback ends the chain.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.Global;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.CircleImageView;
import com.belvinex.pailide.widget.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 申请拍店页面
 */
public class ApplyStoreActivity extends BaseActivity {

    /**
     * The binding class in this package assigns these view fields directly, so they cannot be
     * private.
     */
    @BindView(R.id.et_store_name)
    public EditText mEtStoreName;
    @BindView(R.id.et_store_pwd)
    public EditText mEtPassword;
    @BindView(R.id.tv_city)
    public TextView mTvCity;
    @BindView(R.id.tv_apply)
    public TextView mTvApply;
    @BindView(R.id.store_img_icon)
    public CircleImageView mIvStore;

    /**
     * This loading dialog is created in upLoadImage and dismissed by the callbacks of both
     * requests. applyStore must therefore run only after upLoadImage has created it.
     */
    private Dialog mDialog;
    /**
     * The picker gets this code through forResult, and onActivityResult accepts a result only when
     * the code matches.
     */
    private static final int REQUEST_HEAD_IMAGE = 100;
    /**
     * The list starts empty, so identityApply rejects a submit until an image is picked.
     * onActivityResult replaces the whole list, and the picker gets it back through selectionMedia
     * so it shows the current choice.
     */
    private List<LocalMedia> selectHeadImg = new ArrayList<>();//选中的头像
    /**
     * storeName and storePwd are filled only by the apply click, just before validation.
     */
    private String storeName;
    /**
     * This is the "data" string returned by a code-200 image upload. applyStore sends it as the
     * store image.
     */
    private String storeImage;
    private String storePwd;
    /**
     * Read once in initView from shared preferences, with an empty default if nothing is stored,
     * and sent with the application.
     */
    private String mToken;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_store);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        initView();
    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("申请拍店");
        // A token saved after this screen opens is not picked up, because the value is read only
        // here.
        mToken = (String) SPUtils.get(this, "user_token", "");
        //显示当前定位的城市
        mTvCity.setText("您当前定位的城市是：" + Global.PROVINCE_NAME + "\t" + Global.CITY_NAME + "市\t" + Global.DISTRICT_NAME);
        mIvStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        //申请拍店
        mTvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the fields at click time means validation sees the latest text. Because
                // of trim, input made only of spaces counts as empty.
                storeName = mEtStoreName.getText().toString().trim();
                storePwd = mEtPassword.getText().toString().trim();
                // Submitting takes two steps. The image is uploaded first, and only its success
                // starts applyStore with the returned value.
                if (identityApply()) {
                    upLoadImage();
                }
            }
        });
    }

    /**
     * 申请拍店
     */
    private void applyStore() {
        // Sends the token, the uploaded image value, the name, the three location parts and the
        // password. Callbacks arrive on the main thread, so they may show toasts and dismiss the
        // dialog.
        HttpRequest.getHttpInstance()
                .realStore(mToken, storeImage, storeName, Global.PROVINCE_NAME, Global.CITY_NAME, Global.DISTRICT_NAME, storePwd)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("applySore", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("applySore", "onError" + e.getMessage());
                        ToastUtil.showShort(ApplyStoreActivity.this, "申请失败");
                        // Dismisses only a dialog that is still showing, so a dialog already
                        // closed is left alone.
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and can throw IOException, which the
                            // second catch handles.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("applySore", jsonObject.toString());
                            // A code 200 finishes the activity, but the toast and dismissal below
                            // still run. The server's msg is therefore shown both on success and
                            // on a rejection.
                            if (jsonObject.optInt("code") == 200) {
                                finish();
                            }
                            ToastUtil.showShort(ApplyStoreActivity.this, jsonObject.optString("msg"));
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(ApplyStoreActivity.this, "申请失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(ApplyStoreActivity.this, "申请失败");
                        }
                    }
                });
    }

    /**
     * 校验申请信息是否完整
     */
    private boolean identityApply() {
        // Checks run in order: image, then text fields, then location, and only the first failure
        // is shown. For example, with no image and an empty name, the user sees only the
        // upload-image prompt.
        if (selectHeadImg == null || selectHeadImg.size() == 0) {
            ToastUtil.showShort(this, "请上传店铺头像");
            return false;
        } else if (TextUtils.isEmpty(storeName) || TextUtils.isEmpty(storePwd)) {
            ToastUtil.showShort(this, "请完善店铺信息");
            return false;
        } else if (TextUtils.isEmpty(Global.PROVINCE_NAME)
                || TextUtils.isEmpty(Global.CITY_NAME)
                || TextUtils.isEmpty(Global.DISTRICT_NAME)) {
            ToastUtil.showShort(this, "定位位置为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示选择图片方式的dialog
     */
    private void showDialog() {
        // With setCancelable(false), outside taps and back do not close the sheet. Only the
        // gallery and cancel options dismiss it, and other clicks fall to the default case and do
        // nothing.
        DialogPlus
                .newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_picker_pictrue))
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.tv_file:
                                // Configures a single-image pick with a 1:1 crop and compression.
                                // onActivityResult previews the crop output, while upLoadImage
                                // sends the compressed output.
                                PictureSelector.create(ApplyStoreActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                        .imageSpanCount(4) // 每行显示个数 int
                                        .cameraFileName("") // 重命名拍照文件名
                                        .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                                        .isSingleDirectReturn(false)//PictureConfig.SINGLE模式下是否直接返回
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(false)// 是否可预览视频
                                        .enablePreviewAudio(false) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                        .enableCrop(true)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .compressQuality(10)// 图片压缩后输出质量 0~ 100
                                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                        .withAspectRatio(1, 1)
                                        .isGif(true)// 是否显示gif图片
                                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                        .circleDimmedLayer(false)// 是否圆形裁剪
                                        .selectionMedia(selectHeadImg)// 是否传入已选图片
                                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                        .cutOutQuality(10)// 裁剪输出质量 默认100
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .rotateEnabled(true) // 裁剪是否可旋转图片
                                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                        .forResult(REQUEST_HEAD_IMAGE);//结果回调onActivityResult code
                                // The sheet closes right after the picker starts; the picker's
                                // result reaches onActivityResult, not this listener.
                                dialog.dismiss();
                                break;
                            case R.id.tv_cancel:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 上传头像
     */
    private void upLoadImage() {
        // Each submit makes a new dialog and replaces the field. Making it non-cancelable keeps
        // the user on the screen until a callback closes it.
        mDialog = ProgressDialog.createLoadingDialog(ApplyStoreActivity.this, "提交中");
        mDialog.setCancelable(false);
        mDialog.show();
        // Takes the compressed file of the first selection; identityApply has already ensured the
        // list is not empty.
        File file = new File(selectHeadImg.get(0).getCompressPath());
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in a multipart part named "file", together with its own file name.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file",
                file.getName(), imageBody);
        HttpRequest.getHttpInstance()
                .uploadImage(filePart)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or transport error closes the dialog and shows the
                        // upload-failed toast, and applyStore is not reached.
                        LogUtils.E("upLoadImage--", "onError" + e.getMessage());
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtil.showShort(ApplyStoreActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImage--", jsonObject.toString());
                            // On success the dialog stays open while applyStore runs, and its
                            // callbacks close it. Any other code closes the dialog without a
                            // toast.
                            if (jsonObject.optInt("code") == 200) {
                                storeImage = jsonObject.optString("data");
                                applyStore();
                            } else if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(ApplyStoreActivity.this, "上传失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(ApplyStoreActivity.this, "上传失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails this check, so the previous selection and preview stay.
        if (resultCode == RESULT_OK && requestCode == REQUEST_HEAD_IMAGE) {
            // Replaces the list with the picker result, and the preview loads the cropped path.
            selectHeadImg = PictureSelector.obtainMultipleResult(data);
            Glide
                    .with(ApplyStoreActivity.this)
                    .load(selectHeadImg.get(0).getCutPath())
                    .into(mIvStore);
        }
    }
}
