package com.belvinex.pailide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.widget.GlideEngine;
import com.belvinex.pailide.widget.GlideImageLoader;
import com.belvinex.pailide.widget.ScaleView;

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
 * Shows the current head image, lets the user pick and crop a new one, uploads it, then saves its
 * URL to the profile and returns it to the caller.
 */
public class PhotoPreviewActivity extends BaseActivity {
    /**
     * Shared by forResult in showDialog and the switch in onActivityResult; both must keep the
     * same value.
     */
    private static final int REQUEST_HEAD_IMAGE = 100;
    @BindView(R.id.photo_head_view)
    public ScaleView mPhotoHeadView;
    @BindView(R.id.iv_filter)
    public ImageView mIvFilter;
    @BindView(R.id.tv_save_photo)
    public TextView mTvSavePhoto;
    /**
     * Holds the last pick result; replaced wholesale in onActivityResult and passed back into the
     * picker as the preselection.
     */
    private List<LocalMedia> selectHeadImg = new ArrayList<>();
    /**
     * A field because the loading dialog opened in upLoadImage is closed by the callbacks of
     * upLoadHeadImage.
     */
    private Dialog mDialog;

    @OnClick({R.id.iv_back, R.id.iv_filter, R.id.tv_save_photo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter:
                showDialog();
                break;
            case R.id.tv_save_photo:
                // Save relies on selectHeadImg having an entry, which a pick result fills; a
                // missing crop path means nothing is sent.
                if (selectHeadImg.get(0).getCutPath() != null) {
                    upLoadImage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));
        getDefaultStyle();
        initViews();
    }

    /**
     * Fills a PictureParameterStyle with the primary dark colour for the status and title bars and
     * picture_ resources for the rest.
     */
    private void getDefaultStyle() {
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = getResources().getColor(R.color.colorPrimaryDark);
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = getResources().getColor(R.color.colorPrimaryDark);

        // 图片列表上标题向上折叠图标样式
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 图片列表上标题向下折叠图标样式
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;

        // 图片列表返回箭头图标
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 图片列表上标题文本颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 列表标题栏取消按钮文字颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 图片列表点击 item选中图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;

        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);

        // 选中数字背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;

        // 预览文字色值
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 预览未选定文字色值
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 预览页面下方完成色值
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 预览页面下方未完成色值
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 预览页面底部背景色值
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey_3e);
        // 外部预览删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //开启外部预览是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 导航栏背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
    }


    /**
     * The caller passes the current image URL in the head_image extra, the same key this activity
     * returns on success.
     */
    private void initViews() {
        String headImgUrl = getIntent().getStringExtra("head_image");
        GlideImageLoader.displayHeadImage(this, headImgUrl, mPhotoHeadView);
    }

    /**
     * Bottom sheet with tv_file and tv_cancel; it is not cancelable, so one of those buttons has
     * to close it.
     */
    private void showDialog() {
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
                                // Single image, cropped and compressed; the result comes back
                                // through onActivityResult under REQUEST_HEAD_IMAGE.
                                PictureSelector.create(PhotoPreviewActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                                        .imageSpanCount(4) // 每行显示个数int
                                        .cameraFileName("")
                                        .selectionMode(PictureConfig.SINGLE)
                                        .isSingleDirectReturn(false)
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(false)// 是否可预览视频
                                        .enablePreviewAudio(false) // 是否可播放音频
                                        .isCamera(true)// 是否显示拍照按钮
                                        .isZoomAnim(true) // 图片列表点击 缩放效果
                                        .enableCrop(true)// 是否裁剪
                                        .compress(true)// 是否压缩
                                        .compressQuality(10)
                                        .synOrAsy(true)
                                        .withAspectRatio(1, 1)
                                        .isGif(true)
                                        .freeStyleCropEnabled(true)
                                        .circleDimmedLayer(true)// 是否圆形裁剪
                                        .selectionMedia(selectHeadImg)// 是否传入已选图片
                                        .isDragFrame(true)// 是否可拖动裁剪框(固定)
                                        .cutOutQuality(10)// 裁剪输出质量
                                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                                        .rotateEnabled(true)
                                        .scaleEnabled(true)
                                        .forResult(REQUEST_HEAD_IMAGE);//结果回调onActivityResult code
                                // The sheet closes right after launching the picker, so returning
                                // from the picker lands on this screen.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave selectHeadImg and the visible views as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HEAD_IMAGE:
                    // 图片选择结果回调
                    selectHeadImg = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：音视频除外
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true  注意：音视频除外
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    for (LocalMedia media : selectHeadImg) {
                        Log.i("headPicker", "压缩---->" + media.getCompressPath());
                        Log.i("headPicker", "原图---->" + media.getPath());
                        Log.i("headPicker", "裁剪---->" + media.getCutPath());
                        Log.i("headPicker", "Android Q 特有Path---->" + media.getAndroidQToPath());
                    }
                    // The preview shows the cropped file, while upLoadImage sends the compressed
                    // path of the same entry.
                    Glide.with(this).load(selectHeadImg.get(0).getCutPath()).into(mPhotoHeadView);
                    // After a pick the save button replaces the picker button on this screen.
                    mTvSavePhoto.setVisibility(View.VISIBLE);
                    mIvFilter.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    //上传图片
    private void upLoadImage() {
        // Not cancelable; the dialog stays up across both requests until a failure or the onNext
        // of upLoadHeadImage closes it.
        mDialog = ProgressDialog.createLoadingDialog(this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        File file = new File(selectHeadImg.get(0).getCompressPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as one multipart part named "file" carrying the local file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HttpRequest.getHttpInstance().uploadImage(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())  // rx call back in UI Thread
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
                        ToastUtil.showShort(PhotoPreviewActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImage--", jsonObject.toString());
                            // Only code 200 continues; the data field is taken as the uploaded
                            // image URL and passed on to editInfo. Any other code ends the upload
                            // with the server's msg.
                            if (jsonObject.optInt("code") == 200) {
                                String imageUrl = jsonObject.optString("data");
                                upLoadHeadImage(imageUrl);
                            } else {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                ToastUtil.showShort(PhotoPreviewActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(PhotoPreviewActivity.this, "上传失败");
                        }
                    }
                });
    }

    private void upLoadHeadImage(String url) {
        // Saves the uploaded URL as the "image" field of the profile, using the stored user token
        // or an empty string.
        HttpRequest.getHttpInstance().editInfo((String) SPUtils.get(PhotoPreviewActivity.this, "user_token", ""), "image", url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("upLoadHeadImage", e.getMessage());
                        ToastUtil.showShort(PhotoPreviewActivity.this, "上传失败");
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadHeadImage", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                // Cache the new photo URL locally and hand it back under
                                // head_image before closing.
                                SPUtils.put(PhotoPreviewActivity.this, "user_photo", url);
                                setResult(Activity.RESULT_OK, new Intent().putExtra("head_image", url));
                                finish();
                            } else {
                                ToastUtil.showShort(PhotoPreviewActivity.this, jsonObject.optString("msg"));
                            }
                            // Dismissed on both success and server-side failure; on failure the
                            // server msg is shown as a toast.
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastUtil.showShort(PhotoPreviewActivity.this, "上传失败");
                        }
                    }
                });
    }
}
