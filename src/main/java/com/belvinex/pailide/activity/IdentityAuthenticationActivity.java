/*
 * Collects a real name, an ID-card number and photos of both card sides, uploads the photos, then
 * submits everything for identity verification. Tapping a card side sets mType to 1 (front) or 2
 * (back) and opens a picker dialog. onActivityResult previews the chosen image and uploads it, and
 * the upload callback reads mType again to store the returned URL in positiveUrl or negativeUrl.
 * The submit button runs identityInfo, which requires both fields to be valid and both URLs
 * present, before submitIdentity sends them with the stored user token. On success the verified
 * state and the name are saved to preferences and the screen closes.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.InfoCheck;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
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
 * 实名认证
 */

public class IdentityAuthenticationActivity extends BaseActivity {

    /**
     * These views are assigned by IdentityAuthenticationActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, and they are null before that.
     */
    @BindView(R.id.iv_positive)
    public ImageView mIvPositive;
    @BindView(R.id.iv_negative)
    public ImageView mIvNegative;
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.et_idcard)
    public EditText mEtNum;

    /**
     * Request code for the picker; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_ID_CARD_IMAGE = 200;

    /**
     * Handed to the picker as its preselected media.
     */
    private List<LocalMedia> selectIdImg = new ArrayList<>();

    /**
     * Set before the picker opens and read again when the upload response arrives, so it must
     * still name the side whose image is being uploaded.
     */
    private int mType; // 1正面 2反面
    /**
     * Loading dialog of the current upload; each new upload replaces it.
     */
    private Dialog mDialog;

    /**
     * Compressed local path of the last picked image, which is the file upLoadImage sends.
     */
    private String selImage;
    /**
     * Server URLs returned for the front and back uploads; both must be non-empty before a submit
     * is allowed.
     */
    private String positiveUrl;
    private String negativeUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(IdentityAuthenticationActivity.this, true);
        // mRlBaseTitle, mTvBaseTitle and mTvDivider are inherited from BaseActivity; here they
        // show its title bar with this screen's title.
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mTvBaseTitle.setText("实名认证");
        mTvDivider.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_positive, R.id.iv_negative, R.id.iv_identity})
    public void clickBtn(View view) {
        switch (view.getId()) {
            case R.id.iv_positive:
                mType = 1;
                showDialog();
                break;
            case R.id.iv_negative:
                mType = 2;
                showDialog();
                break;
            case R.id.iv_identity:
                // A submit happens only after identityInfo passes, and it uses the same trimmed
                // texts that were checked.
                if (identityInfo()) {
                    submitIdentity(mEtName.getText().toString().trim(),mEtNum.getText().toString().trim(),positiveUrl,negativeUrl);
                }
                break;
        }
    }

    /**
     * The bottom sheet cannot be closed with the back key. A tap on any of its views dismisses it,
     * and only tv_file opens the picker.
     */
    private void showDialog() {
        DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_picker_pictrue))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                        if (view.getId() == R.id.tv_file) {
                            // Opens a single-image picker with a camera button, and the result
                            // arrives in onActivityResult with REQUEST_ID_CARD_IMAGE. Images are
                            // compressed at quality 40 unless they are under 100 KB, and cropping
                            // is turned off.
                            PictureSelector.create(IdentityAuthenticationActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngine.createGlideEngine())// Glide加载引擎
                                    .imageSpanCount(4)//列表中一行显示几张图片
                                    .cameraFileName("")//照片文件命名规则
                                    .selectionMode(PictureConfig.SINGLE)//选择模式
                                    .isSingleDirectReturn(false)// 单选模式下，是否立即返回
                                    .previewImage(true)// 可预览图片
                                    .previewVideo(false) // 可预览视频
                                    .enablePreviewAudio(false) // 可播放audio
                                    .isCamera(true)  // 显示拍照按钮
                                    .isZoomAnim(true)
                                    .enableCrop(false)
                                    .compress(true)
                                    .compressQuality(40)
                                    .synOrAsy(true)
                                    .isGif(true) // 是否显示gif
                                    .freeStyleCropEnabled(true)// 是否开启自由裁剪
                                    .circleDimmedLayer(false)    // 是否圆形裁剪
                                    .selectionMedia(selectIdImg)// 是否传入已选图片
                                    .isDragFrame(true)// 是否可拖动裁剪框
                                    .cutOutQuality(40) //裁剪压缩质量
                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                    .rotateEnabled(true) // 裁剪是否可旋转图片
                                    .scaleEnabled(true)// 裁剪是否可放大缩小图片
                                    .forResult(REQUEST_ID_CARD_IMAGE);//结果回调onActivityResult code
                            dialog.dismiss();
                        }
                    }
                })
                .setCancelable(false)    // 不能用手机返回键取消对话框
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.color_transparent)
                .create().show();
    }


    /**
     * Checks run in order and stop at the first failure with a toast: both fields filled, name and
     * number accepted by InfoCheck, front URL present, back URL present. For example, a valid name
     * and number with only the front uploaded fails at the back-photo check.
     */
    private boolean identityInfo() {
        String name = mEtName.getText().toString().trim();
        String num = mEtNum.getText().toString().trim();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num)) {
            ToastUtil.showShort(IdentityAuthenticationActivity.this, "请填写完整地身份证信息!");
            return false;
        }

        if (!InfoCheck.isLegalName(name) || !InfoCheck.isLegalId(num)) {
            ToastUtil.showShort(IdentityAuthenticationActivity.this, "身份证信息填写不正确!!");
            return false;
        }

        if (TextUtils.isEmpty(positiveUrl)){
            ToastUtil.showShort(IdentityAuthenticationActivity.this,"请上传身份证正面照片");
            return false;
        }

        if(TextUtils.isEmpty(negativeUrl)) {
            ToastUtil.showShort(IdentityAuthenticationActivity.this,"请上传身份证反面照片");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any result other than RESULT_OK, leaves the current images and
        // URLs untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ID_CARD_IMAGE) {
                // 图片、视频、音频选择结果回调
                selImage = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
                // Only the first picked item counts, since selection is single. A null compressed
                // path skips both the preview and the upload.
                if (selImage != null) {
                    // Any mType other than 1 previews into the back image view and uploads as that
                    // side.
                    if (mType == 1) {
                        Glide.with(this).load(selImage).into(mIvPositive);
                        upLoadImage();
                    } else {
                        Glide.with(this).load(selImage).into(mIvNegative);
                        upLoadImage();
                    }
                }
            }
        }
    }

    /**
     * Sends selImage as a multipart part named "file" while a non-cancelable loading dialog blocks
     * the screen. The response JSON is read for code, data and msg. On code 200 the data string
     * becomes the URL for the side in mType; any other code stores nothing and shows no message.
     * The dialog is closed on every path: response, parse failure or error.
     */
    private void upLoadImage() {
        mDialog = ProgressDialog.createLoadingDialog(IdentityAuthenticationActivity.this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        File file = new File(selImage);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), photoRequestBody);
        // The upload runs on a new thread, and callbacks return to the main thread so they can
        // update views and dialogs.
        HttpRequest.getHttpInstance().uploadImage(photo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("upLoadImage--", "onError" + e.getMessage());
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        ToastUtil.showShort(IdentityAuthenticationActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // responseBody.string() reads the whole body. An IOException from that
                            // read, or a JSONException from parsing, ends in the "upload failed"
                            // toast.
                            JSONObject result = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImage--", result.toString());
                            if (result.optInt("code") == 200) {
                                String data = result.optString("data");
                                if (mType == 1) {
                                    positiveUrl = data;
                                } else if (mType == 2) {
                                    negativeUrl = data;
                                }
                                ToastUtil.showShort(IdentityAuthenticationActivity.this, result.optString("msg"));
                            }
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(IdentityAuthenticationActivity.this, "上传失败");
                        }
                    }
                });

    }

    /**
     * Sends the four values with the stored token, or an empty string if none, behind its own
     * non-cancelable loading dialog.
     */
    private void submitIdentity(String realName, String idCard, String idCardFront, String idCardBack) {
        Dialog dialog = ProgressDialog.createLoadingDialog(IdentityAuthenticationActivity.this, "");
        dialog.setCancelable(false);
        dialog.show();
        String userToken = (String) SPUtils.get(this,"user_token", "");
        HttpRequest.getHttpInstance().submitIdentity(userToken, realName, idCard, idCardFront, idCardBack)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("submitIdentity", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("submitIdentity", "onError" + e.getMessage());
                        // On a network error, the exception message itself becomes the toast text.
                        ToastUtil.showShort(IdentityAuthenticationActivity.this, e.getMessage());
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject result = new JSONObject(responseBody.string());
                            LogUtils.E("submitIdentity", result.toString());
                            // Code 200 saves is_real = 1 and the name to preferences, closes the
                            // screen and shows a success toast. Any other code shows the server's
                            // msg and keeps the screen open for another try.
                            if (result.optInt("code") == 200) {
                                SPUtils.put(IdentityAuthenticationActivity.this, "is_real",1);
                                SPUtils.put(IdentityAuthenticationActivity.this,"user_real_name",realName);
                                IdentityAuthenticationActivity.this.finish();
                                ToastUtil.showShort(IdentityAuthenticationActivity.this, "认证成功");
                            } else {
                                ToastUtil.showShort(IdentityAuthenticationActivity.this, result.optString("msg"));
                            }
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.showShort(IdentityAuthenticationActivity.this, e.getMessage());
                        }
                    }
                });
    }
}
