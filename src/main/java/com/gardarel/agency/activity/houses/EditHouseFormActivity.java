/*
 * Creates a new 楼单 (house list) or edits an existing one, choosing the mode by whether a
 * serialized CollectFormBean came in the launching intent. The cover image goes from a gallery
 * pick (request 2) to a crop (request 3), then to a timestamped JPEG file, and is uploaded as
 * Base64. The URL the server returns is kept in formImgUrl and is sent with the later save. The
 * description is capped at maxLength characters, and a label shows how many remain. A successful
 * save posts CollectEvent(0) on the Rx bus and closes the screen.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.widget.ChangeHeadDialog;
import com.gardarel.agency.widget.TitleView;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.Base64Utils;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.FilePathUtils;
import com.gardarel.agencylib.utils.ImgCtrlUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.widget.EditInputFilterEmoji;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Describe:新建/编辑楼单页面
 */

public class EditHouseFormActivity extends BaseActivity {


    @BindView(R.id.edit_form_img)
    ImageView editFormImg;
    @BindView(R.id.edit_form_name)
    EditText editFormName;
    @BindView(R.id.edit_form_desc)
    EditText editFormDesc;
    @BindView(R.id.tvWordCount)
    TextView mTvWordCount;
    /**
     * Built afresh on every cover tap; its gallery click handler dismisses it after launching the
     * picker.
     */
    private ChangeHeadDialog mChangeHeadDialog;
    /**
     * Target of the cropped cover: the image tap picks the path, and the crop result writes and
     * uploads it, so a crop result must follow an image tap.
     */
    private File mFormFile;
    /**
     * Label text last computed by the description watcher; when the watcher runs again with the
     * overflow flag still set, the field keeps "0".
     */
    private String result;
    /**
     * One limit shared by the input filter, the watcher and the initial label; 90 characters.
     */
    private int maxLength = 90;
    /**
     * Set when the description reaches the limit, so the toast shows once per overflow; cleared as
     * soon as the text drops below the limit.
     */
    private boolean isOutIndex = false;
    /**
     * Null means create mode: the done button calls createNewForm instead of updateForm.
     */
    private CollectFormBean mCollectFormBean;
    private String projectId = "";
    /**
     * Cover URL sent with the save; starts empty, is filled from the bean in edit mode, and is
     * replaced only when an upload succeeds.
     */
    private String formImgUrl = "";

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }


    @Override
    protected void init() {
        // Both extras are optional; if "projectId" is absent, getStringExtra gives null and
        // replaces the "" default.
        mCollectFormBean = (CollectFormBean) getIntent().getSerializableExtra("collectFormBean");
        projectId = getIntent().getStringExtra("projectId");
        if (mCollectFormBean != null) {
            formImgUrl = mCollectFormBean.getCoverImgUrl();
            // With no stored cover, the image view keeps whatever the layout gives it.
            if (CommonUtils.isNotEmpty(formImgUrl)) {
                ImageUtils.show(formImgUrl, editFormImg, R.drawable.image_placeholder_200_150,
                        R.drawable.image_error_200_150);
            }

            editFormName.setText(mCollectFormBean.getBookMarkTitle());
            editFormDesc.setText(mCollectFormBean.getBookMarkBrief());

            String content = mCollectFormBean.getBookMarkBrief();
            int len = 0;
            if (CommonUtils.isNotEmpty(content)) {
                len = content.length();
            }
            // Remaining count from the existing brief: a 30-character brief shows 90 - 30 = 60; an
            // empty or null brief counts as 0 and shows 90.
            String result = String.format(getResources().getString(R.string.my_feedback_count), (maxLength - len));
            mTvWordCount.setText(result);

        } else {
            // Create mode starts with the full allowance, 90.
            String result = String.format(getResources().getString(R.string.my_feedback_count), maxLength);
            mTvWordCount.setText(result);
        }

    }


    @Override
    public void initListener() {

        mTitleView.setOnLeftViewListener(new TitleView.OnLeftViewListener() {
            @Override
            public void onLeftViewonClick(View v) {
                finish();
            }
        });

        // The filter caps the length at maxLength; the watcher below only updates the label and
        // the overflow toast.
        editFormDesc.setFilters(new InputFilter[]{new EditInputFilterEmoji(maxLength)});
        editFormDesc.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts UTF-16 chars, the same unit as maxLength and substring.
                        int editEnd = s.toString().length();
                        // Reaching exactly 90 also takes this branch. Longer text is cut to its first
                        // 90 characters, the label shows 0, and the toast fires once. On re-entry
                        // the flag is set, so result keeps "0".
                        if (editEnd >= maxLength) {
                            if (!isOutIndex) {
                                isOutIndex = true;
                                if (editEnd > maxLength) {
                                    editFormDesc.setText(s.toString().substring(0, maxLength));
                                }
                                result = String.format(getResources().getString(R.string.my_feedback_count), "0");
                                showToast(R.string.my_feedback_toast);
                            }
                        } else {
                            // Below the limit, for example 25 characters, the label shows 90 - 25
                            // = 65, and the flag is cleared so the next overflow toasts again.
                            result = String.format(getResources().getString(R.string.my_feedback_count), (maxLength - s.toString().length()));
                            isOutIndex = false;
                        }
                        // Runs on every change, so the label always shows the latest computed
                        // text.
                        mTvWordCount.setText(result);
                    }
                }
        );
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_form;
    }


    @OnClick({R.id.edit_form_done, R.id.edit_form_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_form_done:
                // Both values are trimmed; only a blank name is rejected, and an empty description
                // is sent as is.
                String formName = editFormName.getText().toString().trim();
                String formDesc = editFormDesc.getText().toString().trim();
                if (CommonUtils.isEmpty(formName)) {
                    showToast(R.string.house_edit_form_hint);
                } else {
                    if (mCollectFormBean != null) {
                        updateForm(formName, formDesc);
                    } else {
                        createNewForm(formName, formDesc);
                    }
                }
                break;
            case R.id.edit_form_img:
                // Second-resolution timestamp, so two covers cropped in the same second share a
                // file name and the later overwrites the earlier.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");      //设置时间格式
                String time = sdf.format(new Date());       //获取当前时间
//获取到临时文件
                mFormFile = new File(FilePathUtils.getDefaultImagePath(mContext), time + "_customerHead.jpg");
                mChangeHeadDialog = new ChangeHeadDialog();
                mChangeHeadDialog.init(this);
                mChangeHeadDialog.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the gallery for any image type; request code 2 is handled in
                        // onActivityResult, which starts the crop.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 2);
                        mChangeHeadDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
        }
        // Analytics click tracking for both buttons, after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sends the bean's id with the trimmed fields and the current formImgUrl, so a cover upload
     * still in flight is not included. Tagging with the activity groups the request under it in
     * OkGo. Unlike create, success also sets RESULT_OK for the caller before finishing.
     */
    private void updateForm(String formName, String formDesc) {
        OkGo.<BaseResponse<String>>post("https://api.house-service.example/jike/bookmark/updateBookMark")
                .tag(this)
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("bookMarkId", mCollectFormBean.getBookMarkId())
                .params("bookMarkTitle", formName)
                .params("bookMarkBrief", formDesc)
                .params("coverImgUrl", formImgUrl)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                        showToast("编辑楼单成功");
                        RxBusUtils.getDefault().post(new CollectEvent(0));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Appending "" makes a null exception message show as "null" rather than
                        // passing null to showToast.
                        showToast(e.getMessage() + "");
                    }
                });
    }


    /**
     * Inserts a new list under the intent's projectId with the current cover URL. Success posts
     * the same CollectEvent(0) as an edit and finishes without setting a result code.
     */
    private void createNewForm(String formName, String formDesc) {
        OkGo.<BaseResponse<String>>post("https://api.house-service.example/jike/bookmark/insertBookMark")
                .tag(this)
                .params("createdBy", BaseApplication.userBean.getUserId())
                .params("bookMarkTitle", formName)
                .params("bookMarkBrief", formDesc)
                .params("coverImgUrl", formImgUrl)
                .params("projectId", projectId)
                .execute(new BeanCallback<BaseResponse<String>>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                        showToast("新建楼单成功");
                        RxBusUtils.getDefault().post(new CollectEvent(0));
                        finish();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });
    }

    /**
     * Decodes the saved crop, encodes it as Base64 and posts it. Only the returned URL in data is
     * kept; the list record itself changes only when the user taps done.
     */
    private void uploadImg(File formFile) {
        Bitmap resultBitmap = ImgCtrlUtils.getBitmap(formFile);
        String base64String = Base64Utils.Bitmap2StrByBase64(resultBitmap);
        OkGo.<BaseResponse<String>>post("https://api.house-service.example/jike/bookmark/uploadCoverImg")
                .tag(this)
                .params("imgBase64Str", base64String)
                .execute(new BeanCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<String> stringBaseResponse, Call call, Response response) {
                        formImgUrl = stringBaseResponse.data;
                        showToast("楼单封面上传成功");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage() + "");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop leaves the current cover and formImgUrl untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // Gallery result: the chosen image's Uri is handed to the crop screen.
                    startPhotoZoom(data.getData());
                    break;
                case 3:

                    // Crop result: because return-data is true, the cropped bitmap comes back in
                    // the "data" extra. It is shown at once, written to mFormFile as JPEG, and
                    // that file is uploaded.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        editFormImg.setImageBitmap(photo);
                        ImgCtrlUtils.save(photo, mFormFile, Bitmap.CompressFormat.JPEG);
                        uploadImg(mFormFile);
                    }
                    break;
            }
        }
    }


    /**
     * Requests a 375:200 crop scaled to exactly 375×200 px, returned inline as a bitmap under
     * request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 375);
        intent.putExtra("aspectY", 200);
        intent.putExtra("outputX", 375);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }


}
