/*
 * Lets the user write a feedback entry: pick one of four question types loaded from the local
 * FlexValue table, type a description, edit a contact prefilled with the user's mobile number, and
 * attach up to three gallery images. imgs holds the chosen images in order, and after each change
 * showImg() redraws the three preview slots, their delete buttons and the add button from it. On
 * submit, any images are first uploaded through the ALiOSS singleton, and the returned paths are
 * wrapped as FeedBackBean items. FeedbackEditPresenter then sends the feedback and answers through
 * feedBackSuccess() or feedBackError(), and both close the loading dialog that submit() opened.
 */
package com.gardarel.agency.activity.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.bean.my.FeedBackBean;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.module.Constant;
import com.gardarel.agency.presenter.my.FeedbackEditPresenter;
import com.rallevel.rn.weshop.ali.ALiOSS;
import com.gardarel.agency.view.my.FeedbackEditView;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.utils.ToastUtil;
import com.gardarel.agencylib.widget.CustomProgress;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.rallevel.rn.weshop.utils.PermissionCallback;
import com.rallevel.rn.weshop.utils.XPermissionUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class FeedbackEditActivity extends BaseActivity implements FeedbackEditView {

    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_type3)
    TextView tvType3;
    @BindView(R.id.tv_type4)
    TextView tvType4;
    @BindView(R.id.edit_contact)
    EditText editContact;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.img_camera)
    ImageView imgCamera;

    @BindView(R.id.img_pic1)
    ImageView imgPic1;
    @BindView(R.id.img_pic1_delete)
    ImageView imgPic1Delete;
    @BindView(R.id.img_pic2)
    ImageView imgPic2;
    @BindView(R.id.img_pic2_delete)
    ImageView imgPic2Delete;
    @BindView(R.id.img_pic3)
    ImageView imgPic3;
    @BindView(R.id.img_pic3_delete)
    ImageView imgPic3Delete;

    private FlexValueDao flexValueDao;

    /**
     * Selected images in slot order: index 0 is shown in slot 1, index 1 in slot 2, and so on.
     * picImg() asks the picker for at most 3 minus the current count.
     */
    private ArrayList<AlbumFile> imgs;

    /**
     * Question types in table order. Entries 0 to 3 back the four type buttons, so the tapped
     * button's index chooses the code that is sent.
     */
    private List<FlexValue> types;

    private FeedbackEditPresenter mPresenter;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, FeedbackEditActivity.class);
        context.startActivity(intent);
    }

    private CustomProgress mWaitDialog;

    /**
     * Starts as the literal "1" and is replaced by a table code only when a type button is tapped.
     */
    private String questionType = "1";//问题类型

    @Override
    public void initPresenter() {
        // The presenter keeps this activity as its view until onDestroy() detaches it.
        mPresenter = new FeedbackEditPresenter();
        mPresenter.attachView(this);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback_edit;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {
        StatusBarUtil.setColorForImageViewInFragment(this, getResources().getColor(R.color.white), mTitleView);
        StatusBarUtil.setLightStatusBar(this, true);

        tvType1.setSelected(true);
        imgs = new ArrayList<>();
        // Prefills the contact field with the mobile number from the application-wide user bean.
        editContact.setText(BaseApplication.userBean.getMobile());

        flexValueDao = new FlexValueDao(getHelper());
        types = flexValueDao.queryByColumn("flexValueSetName", Constant.FEED_BACK_TYPE);
        //取不到问题类型，不做反馈
        if (types.size() == 0) {
            finish();
            return;
        }
        // The labels come from the first four rows, in the order the table query returns them.
        tvType1.setText(types.get(0).getFlexValueMeaning());
        tvType2.setText(types.get(1).getFlexValueMeaning());
        tvType3.setText(types.get(2).getFlexValueMeaning());
        tvType4.setText(types.get(3).getFlexValueMeaning());
    }


    @Override
    public void initListener() {
        super.initListener();
        editInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count uses the trimmed text, so leading and trailing spaces don't count; for
                // example, "  hi " shows 2/200.
                tvNum.setText(editInput.getText().toString().trim().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4, R.id.tv_submit, R.id.img_camera, R.id.img_pic1_delete, R.id.img_pic2_delete, R.id.img_pic3_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_type1:
                // Each type case clears all four selections before marking one, so exactly one
                // button stays selected.
                resetSelect();
                tvType1.setSelected(true);
                questionType = types.get(0).getFlexValue();
                break;
            case R.id.tv_type2:
                resetSelect();
                tvType2.setSelected(true);
                questionType = types.get(1).getFlexValue();
                break;
            case R.id.tv_type3:
                resetSelect();
                tvType3.setSelected(true);
                questionType = types.get(2).getFlexValue();
                break;
            case R.id.tv_type4:
                resetSelect();
                tvType4.setSelected(true);
                questionType = types.get(3).getFlexValue();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.img_camera:
                // The picker opens only after storage permission is granted; a refusal does
                // nothing.
                XPermissionUtils.requestStoragePermission(FeedbackEditActivity.this, new PermissionCallback() {
                    @Override
                    public void agree() {
                        picImg();
                    }

                    @Override
                    public void disagree() {

                    }

                });
                break;

            case R.id.img_pic1_delete:
                // Removing an image shifts the later ones down a slot. For example, deleting the
                // first of three moves the second and third into slots 1 and 2 before showImg()
                // redraws.
                imgs.remove(0);
                showImg();
                break;
            case R.id.img_pic2_delete:
                imgs.remove(1);
                showImg();
                break;

            case R.id.img_pic3_delete:
                imgs.remove(2);
                showImg();
                break;
            default:
                break;
        }
        // Every tap handled here, including type and delete taps, is reported to the click
        // auto-tracking helper after its action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submit() {
        // The text is trimmed before the empty check, so a description of only spaces is rejected
        // before any upload starts.
        final String description = editInput.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(FeedbackEditActivity.this, "反馈内容不能为空");
            return;
        }
        // The dialog stays up through the upload and the request. It is closed by onFailure()
        // below or by the presenter's success or error callback.
        showLoading();
        if (imgs.size() > 0) {
            final List<String> urls = new ArrayList<>();
            for (AlbumFile f : imgs) {
                // The local file paths of the picked images, in slot order, are what gets
                // uploaded.
                urls.add(f.getPath());
            }
            ALiOSS.getInstance().initOSS(BaseApplication.getInstance().getBaseContext(), new ALiOSS.InitCallBack() {
                @Override
                public void callBack() {
                    // The shared uploader's counter is reset before each batch, and the upload
                    // starts only after initOSS() calls back.
                    ALiOSS.getInstance().resetNumber();
                    ALiOSS.getInstance().upload(urls, false, false, new ALiOSS.ListCallback() {
                        @Override
                        public void onSuccess(List<String> urlList, List<String> pathList) {
                            List<FeedBackBean> list = new ArrayList<>();
                            // Each returned path becomes one FeedBackBean in the request, in the
                            // same order.
                            for (String s : pathList) {
                                list.add(new FeedBackBean(s));
                            }
                            // The contact is read when the upload finishes, so an edit made during
                            // the upload is what gets sent.
                            mPresenter.feedBack(questionType, description, editContact.getText().toString().trim(), list);
                        }

                        @Override
                        public void onFailure() {
                            hideLoading();
                            ToastUtil.showToast(FeedbackEditActivity.this, "上传失败，请稍后重试");
                        }
                    });
                }
            });
        } else {
            // Without images, the request carries null instead of an empty list.
            mPresenter.feedBack(questionType, description, editContact.getText().toString().trim(), null);
        }
    }


    private void picImg() {
        // Opens a multi-select gallery picker without a camera, in three columns, limited to 3
        // minus the images already chosen; with two chosen, only one more can be picked. Picked
        // files are appended after the existing ones.
        Album.image(FeedbackEditActivity.this)
                .multipleChoice()
                .camera(false)
                .columnCount(3)
                .selectCount(3 - imgs.size())
                .widget(getWidget())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {

                        imgs.addAll(result);
                        showImg();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }

    /**
     * Light-themed picker style that uses the app's main color for the status bar, the toolbar and
     * the checked items.
     */
    private Widget getWidget() {
        return Widget.newLightBuilder(this)
                .title("图片选择")
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))  // 状态栏颜色。
                .toolBarColor(ContextCompat.getColor(this, R.color.main_color))  // Toolbar颜色。
                .mediaItemCheckSelector(Color.WHITE, ContextCompat.getColor(this, R.color.main_color))
                .bucketItemCheckSelector(ContextCompat.getColor(this, R.color.color_666666), ContextCompat.getColor(this, R.color.main_color))  // 切换文件夹的时候列表的选中颜色。
                .build();
    }

    private void resetSelect() {
        tvType1.setSelected(false);
        tvType2.setSelected(false);
        tvType3.setSelected(false);
        tvType4.setSelected(false);
    }

    private void showImg() {
        // Each of the four cases sets all seven views, so no slot keeps a stale state. The add
        // button is hidden only when all three slots are full.
        if (imgs.size() == 0) {
            imgPic1.setVisibility(View.GONE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);
            imgPic1Delete.setVisibility(View.GONE);
            imgPic2Delete.setVisibility(View.GONE);
            imgPic3Delete.setVisibility(View.GONE);
            imgCamera.setVisibility(View.VISIBLE);

        } else if (imgs.size() == 1) {
            ImageUtils.showListRoundWithPath(this, imgs.get(0).getPath(), imgPic1, R.drawable.img_220_160);
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.GONE);
            imgPic3.setVisibility(View.GONE);

            imgPic1Delete.setVisibility(View.VISIBLE);
            imgPic2Delete.setVisibility(View.GONE);
            imgPic3Delete.setVisibility(View.GONE);

            imgCamera.setVisibility(View.VISIBLE);
        } else if (imgs.size() == 2) {
            ImageUtils.showListRoundWithPath(this, imgs.get(0).getPath(), imgPic1, R.drawable.img_220_160);
            ImageUtils.showListRoundWithPath(this, imgs.get(1).getPath(), imgPic2, R.drawable.img_220_160);
            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.VISIBLE);
            imgPic3.setVisibility(View.GONE);

            imgPic1Delete.setVisibility(View.VISIBLE);
            imgPic2Delete.setVisibility(View.VISIBLE);
            imgPic3Delete.setVisibility(View.GONE);

            imgCamera.setVisibility(View.VISIBLE);
        } else if (imgs.size() == 3) {
            ImageUtils.showListRoundWithPath(this, imgs.get(0).getPath(), imgPic1, R.drawable.img_220_160);
            ImageUtils.showListRoundWithPath(this, imgs.get(1).getPath(), imgPic2, R.drawable.img_220_160);
            ImageUtils.showListRoundWithPath(this, imgs.get(2).getPath(), imgPic3, R.drawable.img_220_160);

            imgPic1.setVisibility(View.VISIBLE);
            imgPic2.setVisibility(View.VISIBLE);
            imgPic3.setVisibility(View.VISIBLE);

            imgPic1Delete.setVisibility(View.VISIBLE);
            imgPic2Delete.setVisibility(View.VISIBLE);
            imgPic3Delete.setVisibility(View.VISIBLE);

            imgCamera.setVisibility(View.GONE);
        }
    }

    /**
     * 反馈成功
     */
    @Override
    public void feedBackSuccess() {
        // Closes the loading dialog, shows a success toast and leaves the screen.
        hideLoading();
        ToastUtil.showToast(FeedbackEditActivity.this, "提交成功");
        finish();
    }

    /**
     * 反馈失败
     */
    @Override
    public void feedBackError(String error) {
        hideLoading();
        ToastUtil.showToast(this, error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the attachment made in initPresenter().
        mPresenter.detachView();
    }

    @Override
    public void showLoading() {
        // An earlier dialog is dismissed before the field is overwritten, so hideLoading() always
        // reaches the one showing. The dialog can be cancelled, but the empty listener leaves any
        // upload or request running.
        hideLoading();
        mWaitDialog = CustomProgress.show(this, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it has already been dismissed.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
