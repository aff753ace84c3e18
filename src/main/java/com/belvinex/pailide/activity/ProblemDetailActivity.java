/*
 * Shows one help article chosen by the "id" intent extra. It fetches the article with the stored
 * user token, then fills in the title, an HTML web view and the helpful and unhelpful counts. A
 * LoadingLayout moves through loading, result and error states as the fetch progresses. The two
 * rating icons send a vote through isHelp, and a successful vote fetches the article again so the
 * counts refresh. Requests run on the io scheduler and deliver their results on the main thread,
 * where all view access happens.
 */
package com.belvinex.pailide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weavey.loading.lib.LoadingLayout;
import com.belvinex.pailide.R;
import com.belvinex.pailide.api.HttpRequest;
import com.belvinex.pailide.bean.ProblemDetailBean;
import com.belvinex.pailide.utils.GsonUtils;
import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.SPUtils;
import com.belvinex.pailide.utils.StatusBarUtil;
import com.belvinex.pailide.widget.LollipopFixedWebView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问题详情
 */
public class ProblemDetailActivity extends BaseActivity {
    @BindView(R.id.loading)
    public LoadingLayout mLoading;// 状态LoadingLayout
    @BindView(R.id.web_content)
    public LollipopFixedWebView mWebContent;// 问题内容
    @BindView(R.id.iv_help)
    public ImageView mIvHelp;// 有帮助图标
    @BindView(R.id.iv_helpless)
    public ImageView mIvHelpless;// 没帮助图标
    @BindView(R.id.tv_help)
    public TextView mTvHelp;// 有帮助
    @BindView(R.id.tv_helpless)
    public TextView mTvHelpless;// 无帮助

    /**
     * Read once in onCreate and reused by both the detail request and the vote request; it is null
     * if the extra is absent.
     */
    private String mId;// 帮助id
    /**
     * Replaced on each successful fetch and read only by initData, right after it is set.
     */
    private ProblemDetailBean problemDetailBean;// 数据源

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setTextDark(this, true);
        mRlBaseTitle.setVisibility(View.VISIBLE);
        mId = getIntent().getStringExtra("id");
        mTvDivider.setVisibility(View.VISIBLE);

        // The request is subscribed before initLoading sets the Loading status, yet its result
        // cannot overwrite that status early: observeOn(mainThread) posts onNext and onError
        // behind this onCreate call, so Loading is shown first.
        getProblemDetailData();
        initLoading();
    }

    /**
     * 获取问题详情
     */
    private void getProblemDetailData() {
        // The token comes from shared preferences under "user_token", with an empty string as the
        // fallback when none is stored. Each call starts a new subscription.
        HttpRequest.getHttpInstance().getProblemDetailData((String) SPUtils.get(this, "user_token", ""), mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("getProblemDetailData", "onError = " + e.getMessage());
                        // The views can already be null if the response arrives after the
                        // binding's unbind has cleared them, hence the check.
                        if (mLoading != null) {
                            mLoading.setStatus(LoadingLayout.Error);
                        }
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // body.string() reads the whole stream once; an IOException from it
                            // and malformed JSON both land in the catch below and show the error
                            // state.
                            JSONObject jsonObject = new JSONObject(body.string());
                            LogUtils.E("getProblemDetailData", jsonObject.toString());
                            // Only code 200 fills the views and switches the layout to status 0.
                            // Any other code switches it to status 2 so a reload is offered.
                            if (jsonObject.optInt("code") == 200) {
                                // The whole response object, not just its data field, is mapped
                                // onto ProblemDetailBean.
                                problemDetailBean = GsonUtils.parseJsonWithGson(jsonObject.toString(), ProblemDetailBean.class);
                                initData();
                            }
                            if (mLoading != null) {
                                mLoading.setStatus(jsonObject.optInt("code") == 200 ? 0 : 2);
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            if (mLoading != null) {
                                mLoading.setStatus(LoadingLayout.Error);
                            }
                        }
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Relies on getData() being non-null whenever code is 200, since this method is called
        // only from that branch.
        mTvBaseTitle.setText(problemDetailBean.getData().getTitle());
        // A null base URL with UTF-8 encoding renders the content string as an inline HTML page;
        // the final empty string is the history URL.
        mWebContent.loadDataWithBaseURL(null, problemDetailBean.getData().getContent(), "text/html", "UTF-8", "");
        mTvHelp.setText(problemDetailBean.getData().getUseful() + "人");
        // The unhelpful count is shown as its absolute value, so -3 from the server displays as
        // 3人.
        mTvHelpless.setText(Math.abs(problemDetailBean.getData().getUseless()) + "人");
    }

    private void initLoading() {
        mLoading.setStatus(LoadingLayout.Loading);
        // Reload shows the Loading state again before refetching, so the layout stays in Loading
        // until the new onNext or onError replaces it.
        mLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mLoading.setStatus(LoadingLayout.Loading);
                getProblemDetailData();
            }
        });
    }

    /**
     * 是否帮助
     */
    private void isHelp(int key) {
        // key is 1 for helpful and 0 for unhelpful, as chosen in onClick; the same mId identifies
        // the article.
        HttpRequest.getHttpInstance().isHelp(mId, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged: the icons disabled in onClick stay disabled
                        // and the counts are not refreshed.
                        LogUtils.e("isHelp", "onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject jsonObject = new JSONObject(body.string());
                            LogUtils.E("isHelp", jsonObject.toString());
                            // A successful vote re-runs the detail fetch so the useful and useless
                            // counts show the new totals; the loading layout is not set back to
                            // Loading for this refetch.
                            if (jsonObject.optInt("code") == 200) {
                                getProblemDetailData();
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.iv_help, R.id.iv_helpless})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_help:// 有帮助
                isHelp(1);
                // The icon switches to its selected image and both icons are disabled before the
                // vote returns, so only one vote can be sent from this screen however the request
                // ends.
                mIvHelp.setImageResource(R.mipmap.iv_ybz_sel);
                mIvHelpless.setEnabled(false);
                mIvHelp.setEnabled(false);
                break;
            case R.id.iv_helpless:// 无帮助
                isHelp(0);
                mIvHelpless.setImageResource(R.mipmap.iv_wbz_sel);
                mIvHelpless.setEnabled(false);
                mIvHelp.setEnabled(false);
                break;
        }
    }
}
