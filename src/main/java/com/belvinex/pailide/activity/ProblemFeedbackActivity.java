/*
 * Shows the user's list of reported problems and lets the user send new feedback made of text plus
 * up to nine gallery or camera images. onCreate binds the views, starts a token-authenticated
 * fetch of the problem list and sets up pull-to-refresh and tap-to-reload, which both run the same
 * fetch again. The feedback button opens a bottom dialog whose image grid and picker share the
 * selectProblemImg list with onActivityResult. On commit, the compressed images are uploaded one
 * at a time. Each step appends its returned URL to imgUrlList and starts the next step. After the
 * last image, or straight away when none are chosen, feedbackProblem posts the text with the
 * joined URLs.
 */
package com.belvinex.pailide.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.adapter.GridImageAdapter;
import com.belvinex.pailide.adapter.ProblemAdapter;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.ProblemBean;
import com.belvinex.pailide.dialog.ProgressDialog;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.utils.ToastUtil;
import com.belvinex.pailide.utils.Utils;
import com.belvinex.pailide.widget.FullyGridLayoutManager;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemFeedbackActivity extends BaseActivity {

    /**
     * These three views are filled by ButterKnife.bind in onCreate, and the binding's unbind sets
     * them back to null, which is why the network callbacks null-check mLoading.
     */
    @BindView(R.id.refresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.loading)
    public LoadingLayout mLoading;
    @BindView(R.id.rcv_problem)
    public RecyclerView mRcvProblem;

    /**
     * Set only inside the pull-to-refresh listener, so it stays null for the first load and for
     * tap-to-reload, and the fetch callbacks then skip finishing the refresh animation.
     */
    private RefreshLayout mRefreshLayout;
    /**
     * A new progress dialog is created on each feedbackProblem call, and the callbacks of that
     * submission dismiss it.
     */
    private Dialog mDialog;

    //调色板
    private PictureParameterStyle mPictureParameterStyle;
    /**
     * Created in showFeedbackDialog; onActivityResult dereferences it, so a picker result is
     * expected only after the dialog has opened the picker.
     */
    private GridImageAdapter adapter;
    //反馈内容
    private String mContent;
    //反馈图片集合
    private List<LocalMedia> selectProblemImg = new ArrayList<>();
    /**
     * Request code passed to forResult in onAddPicClick and matched in onActivityResult.
     */
    private static final int REQUEST_PROBLEM_IMAGE = 101;
    //上传图片
    private int imgPosition = 0;
    /**
     * URLs returned by the upload endpoint, in the same order as selectProblemImg because uploads
     * run strictly one after another.
     */
    private List<String> imgUrlList = new ArrayList<>();
    /**
     * Holds only the subscription of the upload step currently in flight, so a new commit can
     * cancel the chain before restarting it.
     */
    private Subscription mUploadSubscription;
    /**
     * Stays empty when no images are chosen, so feedbackProblem then sends an empty image string.
     */
    private String mImgUrls = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        ButterKnife.bind(this);

        //状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimaryDark));

        // The response is delivered on the main thread, which cannot happen before onCreate
        // returns, so initLoading's Loading status is always set first and then replaced by
        // Success or Error.
        getProblemData();
        initLoading();
        // Must run before any preview, because previewMedia passes mPictureParameterStyle to the
        // preview screen.
        getDefaultStyle();
    }

    /**
     * 图片预览
     * */
    private void previewMedia(int position, View v){
        // The size check covers an empty selection, and position comes from the grid adapter and
        // indexes the same list.
        if(selectProblemImg.size() > 0) {
            LocalMedia media = selectProblemImg.get(position);
            String pictureType = media.getMimeType();
            // Converts the MIME string to the picture library's integer category, which the switch
            // then branches on.
            int mimeType = PictureMimeType.getMimeType(pictureType);
            switch (mimeType) {
                case 2:
                    // 预览视频
                    PictureSelector.create(this).externalPictureVideo(media.getPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create(this).externalPictureAudio(media.getPath());
                    break;
                // Any other category, including images, opens the external gallery preview at the
                // tapped position over the whole selected list.
                default:
                    //图片预览图文模式
                    PictureSelector.create(this)
                            .setPictureStyle(mPictureParameterStyle)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectProblemImg);
                    break;
            }
        }
    }

    /**
     * 调色板
     */
    private void getDefaultStyle() {
        // This style is used only by the image preview; the picker opened in onAddPicClick does
        // not set it and keeps the library's defaults.
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = getResources().getColor(R.color.colorPrimaryDark);
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = getResources().getColor(R.color.colorPrimaryDark);
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_arrow_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_back;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(this, R.color.picture_color_white);
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_fa);
        // 已选数量圆点背景样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时的色值)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 相册列表底下完成文字色值(按钮可点击时的色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_fa632d);
        // 相册列表底下不可完成文字色值(按钮不可点击时的色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(this, R.color.picture_color_9b);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(this, R.color.picture_color_grey_3e);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        //图片预览是否显示删除图标
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 各类标题栏背景色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");
    }

    /**
     * 获取问题数据
     */
    private void getProblemData() {
        // The token is read from SPUtils with an empty-string default; the request runs on the IO
        // scheduler and every callback runs on the main thread.
        HttpRequest.getHttpInstance().getProblemData((String) SPUtils.get(this, "user_token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Switching to Error shows the layout's reload view, and the refresh
                        // layout, if a pull started this fetch, is finished with a failure flag.
                        LogUtils.e("getProblemData", "onError = " + e.getMessage());
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadmore(false);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The response body can be read only once, and reading it may throw
                            // IOException, which the catch below handles.
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("getProblemData", jsonObject.toString());
                            // On a non-200 code the list is not rebuilt, but the status still
                            // becomes Success, so whatever list was shown before stays on screen.
                            if (jsonObject.optInt("code") == 200) {
                                ProblemBean problemBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), ProblemBean.class);
                                // Each successful response replaces the adapter and layout manager
                                // with fresh ones built from the new data.
                                initRcv(problemBean.getData());
                            }
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Success);
                            }
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh();
                            }

                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Parse and read failures go through the same path as network
                            // failures, so the layout shows Error.
                            onError(e);
                        }
                    }
                });
    }

    /**
     * 初始化数据显示控件
     */
    private void initLoading() {
        //下拉刷新事件
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Kept so the callbacks of getProblemData can stop this refresh animation when the
                // fetch ends.
                mRefreshLayout = refreshLayout;
                refreshLayout.setLoadmoreFinished(false);
                getProblemData();
            }
        });
        //自定义“空”、“错误”等状态的视图
        mLoading.setStatus(LoadingLayout.Loading);
        // Text shown when the layout is switched to its empty state.
        mLoading.setEmptyText("暂无数据~");
        //点击重新加载
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Returns to the spinner before fetching again, so a second failure shows Error
                // anew.
                mLoading.setStatus(LoadingLayout.Loading);
                getProblemData();
            }
        });
    }

    //初始化Rcv
    private void initRcv(List<ProblemBean.DataBean> data) {
        ProblemAdapter problemAdapter = new ProblemAdapter(this, R.layout.item_problem, data);
        mRcvProblem.setLayoutManager(new LinearLayoutManager(this));
        mRcvProblem.setAdapter(problemAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_feedback})
    public void onClick(View view) {
        // Clicks arrive through the debouncing listeners set up in the binding class.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_feedback:
                showFeedbackDialog();
                break;
        }
    }

    /**
     * 问题反馈
     */
    private void showFeedbackDialog() {
        // A new dialog view is built on every open, but selectProblemImg survives between opens,
        // so earlier picks show up again in the grid.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_problem_feedback, null);
        EditText mEtContent = view.findViewById(R.id.feedback_content);
        RecyclerView rcvImg = view.findViewById(R.id.rcv_img);
        // Four columns; FullyGridLayoutManager is used for the grid inside the dialog.
        rcvImg.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectProblemImg);
        // Caps the grid at nine images.
        adapter.setSelectMax(9);
        rcvImg.setAdapter(adapter);
        adapter.setOnItemClickListener((position, v) -> {
            //图片预览
            previewMedia(position, v);
        });
        ViewHolder viewHolder = new ViewHolder(view);
        DialogPlus.newDialog(this)
                .setContentHolder(viewHolder)
                .setCancelable(false)
                .setGravity(Gravity.BOTTOM)
                .setContentBackgroundResource(R.color.color_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View v) {
                        switch (v.getId()) {
                            case R.id.feedback_close:
                                dialog.dismiss();
                                break;
                            case R.id.feedback_commit:
                                //获取反馈内容
                                mContent = mEtContent.getText().toString();
                                // TextUtils.isEmpty rejects only null or zero-length text, so
                                // whitespace-only content still passes.
                                if (TextUtils.isEmpty(mContent)) {
                                    ToastUtil.showShort(ProblemFeedbackActivity.this, "请输入反馈内容");
                                } else {
                                    //清空上一次提交的上传状态
                                    if (mUploadSubscription != null) {
                                        mUploadSubscription.unsubscribe();
                                    }
                                    // Resetting position, URLs and the joined string lets every
                                    // commit rebuild the image list from scratch.
                                    imgPosition = 0;
                                    imgUrlList.clear();
                                    mImgUrls = "";
                                    if (selectProblemImg != null && selectProblemImg.size() > 0) {
                                        upLoadImages(0);
                                    } else {
                                        feedbackProblem();
                                    }
                                }
                                break;
                        }
                    }
                }).create().show();
    }




    //点击选择图片
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens an image-only, multi-select picker with camera access and compression enabled,
            // preselecting the current selection; the compressed file path is what upLoadImages
            // later sends.
            PictureSelector.create(ProblemFeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .imageSpanCount(4)
                    .cameraFileName("")
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isSingleDirectReturn(false)
                    .previewImage(true)
                    .previewVideo(false)
                    .enablePreviewAudio(false)
                    .isCamera(true)
                    .isZoomAnim(true)
                    .compress(true)
                    .compressQuality(40)
                    .synOrAsy(true)
                    .selectionMedia(selectProblemImg)
                    .minimumCompressSize(100)
                    .forResult(REQUEST_PROBLEM_IMAGE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK result, and the previous selection is then kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PROBLEM_IMAGE:
                    // Replaces the selection with the picker's full result, which already includes
                    // the preselected items, rather than appending to it.
                    selectProblemImg = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectProblemImg) {
                        Log.i("problemFeedback", "压缩---->" + media.getCompressPath());
                    }
                    // Refreshes the grid of the most recently opened dialog, since adapter points
                    // at that one.
                    adapter.setList(selectProblemImg);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    //上传图片
    private void upLoadImages(final int position) {
        // Reads the compressed copy made by the picker's compress(true) setting, not the original
        // file.
        File file = new File(selectProblemImg.get(position).getCompressPath());
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as the multipart field "file", with the local file name as the upload's file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Replaced on every step, so it always refers to the request currently in flight.
        mUploadSubscription = HttpRequest.getHttpInstance().uploadImage(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed step ends the chain: no further images are uploaded and
                        // feedbackProblem is not called.
                        LogUtils.E("upLoadImage--", "onError" + e.getMessage());
                        ToastUtil.showShort(ProblemFeedbackActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImages", jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                // The uploaded image's URL is expected under "data".
                                String imgUrl = jsonObject.optString("data");
                                imgUrlList.add(imgUrl);
                                // Example: with three images, the third success raises imgPosition
                                // to 3, and 3 >= 3 joins the URLs and submits; after the first
                                // success, 1 < 3 uploads index 1 next.
                                imgPosition++;
                                if (imgPosition >= selectProblemImg.size()) {
                                    // Joins the collected URLs into the single string that
                                    // feedbackProblem sends.
                                    mImgUrls = Utils.listToString(imgUrlList);
                                    //图片提交成功,上传反馈信息
                                    feedbackProblem();
                                } else {
                                    // Starts the next step from this main-thread callback, so only
                                    // one upload request is active at any time.
                                    upLoadImages(imgPosition); //继续上传
                                }
                            } else {
                                // A non-200 reply also ends the chain without submitting the
                                // feedback.
                                ToastUtil.showShort(ProblemFeedbackActivity.this, "上传失败");
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    //反馈问题
    private void feedbackProblem() {
        // The progress dialog covers only the final submission, not the image uploads before it.
        mDialog = ProgressDialog.createLoadingDialog(this, "上传中");
        mDialog.setCancelable(false);
        mDialog.show();
        // Sends the stored token, the text captured at commit and the joined URL string, which is
        // empty when no images are chosen.
        HttpRequest.getHttpInstance().feedbackProblem((String) SPUtils.get(this, "user_token", ""), mContent, mImgUrls)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.E("upLoadImage--", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.E("feedbackProblem--", "onError" + e.getMessage());
                        if(mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                        ToastUtil.showShort(ProblemFeedbackActivity.this, "上传失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody.string());
                            LogUtils.E("upLoadImages", jsonObject.toString());
                            // A non-200 reply shows no message, but the progress dialog is still
                            // dismissed below.
                            if(jsonObject.optInt("code") == 200){
                                ToastUtil.showShort(ProblemFeedbackActivity.this, "感谢您的反馈~");
                            }
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            // Read or parse failures dismiss the dialog and show the failure toast
                            // through onError.
                            onError(e);
                        }
                    }
                });
    }
}
