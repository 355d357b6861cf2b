/*
 * Collects a free-text suggestion with a live remaining-character counter capped at maxLength,
 * then posts it with the current user's id. The text watcher keeps mTvWordCount in step with the
 * edit text and truncates longer text once per overflow. Pressing save sends the trimmed text, and
 * on success the screen closes.
 */
package com.gardarel.agency.activity.my;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.etFeedback)
    EditText mEtFeedback;
    @BindView(R.id.tvWordCount)
    TextView mTvWordCount;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    private String result;
    /**
     * This cap is given both to the input filter and to the counter logic, so the two stay in
     * agreement.
     */
    private int maxLength = 140;
    /**
     * True while the text is at or over the cap, so the warning toast shows once per overflow
     * instead of on every edit.
     */
    private boolean isOutIndex = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // The counter starts at the full cap, 140 characters left.
        String s = String.format(getResources().getString(R.string.my_feedback_count), maxLength);
        mTvWordCount.setText(s);
    }

    @Override
    public void initListener() {
        super.initListener();
        mEtFeedback.setFilters(new InputFilter[]{new EditInputFilterEmoji(maxLength)});
        mEtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: at 100 characters the counter shows 40 left. Pasting up to 150
                // truncates to 140, shows 0 and toasts once; deleting back to 139 clears the flag
                // and shows 1.
                int editStart = editable.toString().length();
                if (editStart >= maxLength) {
                    // Truncate (only longer text) once and warn; the flag stops the re-entrant call from setText repeating it
                    if (!isOutIndex) {
                        isOutIndex = true;
                        if (editStart > maxLength) {
                            mEtFeedback.setText(editable.toString().substring(0, maxLength));
                        }
                        // The format here gets a String and at 496 an int, so its placeholder must
                        // accept both.
                        result = String.format(getResources().getString(R.string.my_feedback_count), "0");
                        showToast(R.string.my_feedback_toast);
                    }
                } else {
                    result = String.format(getResources().getString(R.string.my_feedback_count), (maxLength - editStart));
                    isOutIndex = false;
                }
                // Also runs in the re-entrant call from setText, where it briefly shows the
                // previous result before the outer call writes 0.
                mTvWordCount.setText(result);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.btnSave)
    public void onClick() {
        // Trimming means input of only spaces counts as empty and is rejected.
        String feedback = mEtFeedback.getText().toString().trim();
        if (feedback.length() == 0) {
            showToast("请输入您要反馈的意见");
            return;
        }
        // Tagging with the activity lets callers cancel this request by that tag.
        OkGo.post("https://api.agency.example/app/common/support/addSuggest")
                .tag(this)
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("content", feedback)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        showToast("反馈成功，感谢您的建议。");
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Appending "" turns a null exception message into the text "null" instead
                        // of passing null to showToast.
                        showToast(e.getMessage()+"");
                    }
                });
    }
}
