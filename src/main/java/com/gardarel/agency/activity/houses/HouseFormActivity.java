/*
 * Shows one bookmark folder of housing projects: it reads the folder, the whole folder list and
 * this folder's position from the launching Intent, fills the header from the passed folder, then
 * getData posts the folder id and refills the header, count and list from the reply. An edit mode
 * that editForm toggles lets the user select items and delete them through deleteBookMark, which
 * reloads with getData and, through the delete flag, leaves edit mode afterwards. Each list item
 * can be shared, copied to another folder with addProject2Form, or deleted. Scrolling blends the
 * title bar and status bar from transparent to the main color as the cover image scrolls away.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.CollectHousesAdapter;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.bean.house.CollectFormDetailBean;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.EditCollectDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agencylib.http.BaseResponse;
import com.gardarel.agencylib.http.BeanCallback;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.ColorUtil;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.AutoSizeListView;
import com.gardarel.agencylib.widget.ZoomScrollView;
import com.lzy.okgo.OkGo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目收藏夹详情界面
 */
public class HouseFormActivity extends BaseActivity{


    //标题显示收藏标题的文字控件
    @BindView(R.id.form_title_tv)
    TextView houseFormTitle;
    //收藏到夹中的楼盘列表
    @BindView(R.id.house_form_lv)
    AutoSizeListView houseFormLv;
    //编辑状态下的删除栏
    @BindView(R.id.hosue_form_delete_rl)
    RelativeLayout hosueFormDeleteRl;
    /**
     * Scroll container whose zoom view is the cover image (set in initListener); its scroll offset
     * drives the title bar color.
     */
    @BindView(R.id.house_form_sv)
    ZoomScrollView houseFormSv;
    /**
     * Cover image of the folder; its measured height, less the title bar height, is the scroll
     * distance over which the bar becomes opaque.
     */
    @BindView(R.id.house_form_title_img)
    ImageView houseFormTitleImg;
    /**
     * Folder brief, always shown with the fixed label prefix before the text.
     */
    @BindView(R.id.house_form_title_tv)
    TextView houseFormTitleTv;
    /**
     * Title bar layout: it takes focus in init, is handed to StatusBarUtil in setStatusBar, and
     * has its background recolored on every scroll event.
     */
    @BindView(R.id.hosue_form_title_rl)
    RelativeLayout hosueFormTitleRl;

    //标题栏的逻辑
    //点击返回的逻辑
    @BindView(R.id.form_title_back)
    ImageView formTitleBack;
    //右侧编辑的逻辑
    @BindView(R.id.form_title_edit)
    ImageView formTitleEdit;
    //右侧集合分享的逻辑
    @BindView(R.id.form_title_share)
    ImageView formTitleShare;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_house_form;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setStatusBar(View headView) {

        // Color 0 is fully transparent in ARGB, which matches rate 0 of the scroll blend, so the
        // bar starts clear over the cover image.
        StatusBarUtil.setColorForImageView(this, 0, hosueFormTitleRl);

    }

    /**
     * 收藏到夹中的项目，当前夹的收藏项目小标题
     */
    @BindView(R.id.form_houses_all_tv)
    TextView formHousesAll;
    //编辑的逻辑
    @BindView(R.id.form_houses_edit)
    TextView formHousesEdit;
    //全选的逻辑
    @BindView(R.id.form_houses_select)
    ImageView formHousesSelect;
    //删除的逻辑
    @BindView(R.id.hosue_form_delete)
    TextView hosueFormDelete;

    /**
     * True while edit mode is on; only editForm flips it, and getData reads it after a delete to
     * leave edit mode.
     */
    private boolean isEdit;
    /**
     * State of the select-all toggle; reset to false each time edit mode is entered.
     */
    private boolean selectAll;
    /**
     * Folder passed in the Intent; its id keys every request here and its title, cover and share
     * URL feed the header and the folder share. getData's reply updates the views but not this
     * object.
     */
    private CollectFormBean collectFormBean;

    //对话框
    private CommonDialog mDialog;
    private CollectHousesAdapter housesAdapter;
    /**
     * Default sizes; both are overwritten from the measured views on each scroll event.
     */
    private int titleViewHeight = 50;
    private int adViewHeight = 300;
    /**
     * Set after a successful delete so the next successful getData leaves edit mode; getData
     * clears it again.
     */
    private boolean delete;
    /**
     * All folders, passed in the Intent; may be null, so count updates check it first, and it
     * fills the folder picker.
     */
    private List<CollectFormBean> formList;
    /**
     * Index of this folder within formList, 0 when the Intent has no position.
     */
    private int pos;

    @Override
    protected void init() {
        // Makes the title bar focusable and requests focus for it, so initial focus lands on the
        // bar rather than on another child of the screen.
        hosueFormTitleRl.setFocusable(true);
        hosueFormTitleRl.setFocusableInTouchMode(true);
        hosueFormTitleRl.requestFocus();
        // The Intent must carry this extra: the following lines dereference it without a null
        // check.
        collectFormBean = (CollectFormBean) getIntent().getSerializableExtra("collectFormBean");
        formList = (List<CollectFormBean>) getIntent().getSerializableExtra("formList");
        pos = getIntent().getIntExtra("position",0);
        mDialog = new CommonDialog();
        houseFormTitle.setText(collectFormBean.getBookMarkTitle());
        // The cover is loaded only for a non-empty URL; otherwise the image view keeps what the
        // layout gives it.
        if(CommonUtils.isNotEmpty(collectFormBean.getCoverImgUrl())) {
            ImageUtils.show(collectFormBean.getCoverImgUrl(), houseFormTitleImg, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
        }
        houseFormTitleTv.setText("楼盘简介：" + collectFormBean.getBookMarkBrief());
        // The count first comes from the passed folder; getData later replaces it with the size of
        // the returned list.
        formHousesAll.setText(getResources().getString(R.string.house_collect_house, collectFormBean.getProjectCount()));
        // The adapter starts empty and is filled by getData.
        housesAdapter = new CollectHousesAdapter(mContext);
        houseFormLv.setAdapter(housesAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A tap on a row opens the project detail screen for that row's projectId.
        houseFormLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent detail = new Intent(mContext,RNHouseDetailActivity.class);
                detail.putExtra("projectId", housesAdapter.getItem(position).getProjectId());
                startActivity(detail);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // The adapter reports a row action by type: 0 shares the project, 1 copies it into another
        // folder, 2 deletes it after confirmation.
        housesAdapter.setOnItemOperatListenner(new CollectHousesAdapter.OnItemOperatListenner() {
            @Override
            public void onItemAction(final int position, int type) {
                final CollectHouseBean item = housesAdapter.getItem(position);
                if(type==0){
                    //分享
                    ShareDialog dialog = new ShareDialog(HouseFormActivity.this);
                    String userName = BaseApplication.userBean.getDisplayName();
                    String phone = BaseApplication.userBean.getMobile();
                    long AgentId = BaseApplication.userBean.getUserId();
                    // Name and phone are percent-encoded with Uri.encode while the ids are
                    // appended raw; for projectId 12 and user 7 the tail reads
                    // ?&projectId=12&username=…&mobiletel=…&createdBy=7.
                    String url = item.getJkProjectDetailShareUrl() + "?&projectId=" + item.getProjectId() + "&username=" +Uri.encode(userName)
                            +"&mobiletel="+Uri.encode(phone) + "&createdBy="+AgentId;
                    dialog.setData(item.getProjectExtendName(),"点我～好房等着你！",item.getImagePath(),url);
                }else if(type==1){
                    //添加到其他夹
                    showFormSelect(item.getProjectId());
                }else if(type==2){
                    //删除
                    mDialog.init(mContext,"是否删除该楼盘？", "否","是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            List<String> projectList = new ArrayList<>();
                            // Ids travel as strings, so the single id is wrapped in a one-element
                            // list to reuse the same delete request as multi-select deletion.
                            projectList.add("" + item.getProjectId());
                            deleteBookMark(projectList);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
        // Registers the cover image as the view the scroll container zooms.
        houseFormSv.setZoomView(houseFormTitleImg);
        houseFormSv.setScrollViewListener(new ZoomScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ZoomScrollView scrollView, int x, int y, int oldx, int oldy) {
                float scrollOffset = scrollView.getScrollY();
                // Negative offsets occur during overscroll; they leave the bar color unchanged.
                if (scrollOffset < 0) {
                    //处理oveScrolBy
                    return;
                }
                // Heights are re-read on every event because they are known only after layout and
                // can change when the image loads.
                adViewHeight = houseFormTitleImg.getHeight();
                titleViewHeight = hosueFormTitleRl.getHeight();
                // On API 19 and above the status bar height is added to the title height, so the
                // blend finishes when the image bottom reaches the bottom of status bar plus title
                // bar.
                if(Build.VERSION.SDK_INT>=19){
                    int StatusBar = StatusBarUtil.getStatusBarHeight(mContext);
                    titleViewHeight +=StatusBar;
                }
                // Worked example: image 600 and title 150 give scrollTotal 450; scrollY 0 leaves
                // offset 450 and rate 0 (transparent), scrollY 225 gives rate 0.5, and scrollY 450
                // or more drives offset to 0 or below, which Math.max clamps to 0, so rate is 1.
                scrollOffset = adViewHeight - titleViewHeight - scrollOffset;
                float scrollTotal = adViewHeight - titleViewHeight;
                float rate = 1 - Math.max(scrollOffset / scrollTotal, 0);
                // At full rate the main color is set directly, without going through the blend.
                if(rate>=1.0f) {
                    hosueFormTitleRl.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
                    StatusBarUtil.setColorForImageView(HouseFormActivity.this, mContext.getResources().getColor(R.color.main_color), null);
                }else{
                    // Between the ends the color is interpolated from transparent to the main
                    // color by rate, and the same color goes to the status bar.
                    int ColorResult = ColorUtil.getNewColorByStartEndColor(mContext, rate, R.color.transparent, R.color.main_color);
                    hosueFormTitleRl.setBackgroundColor(ColorResult);
                    StatusBarUtil.setColorForImageView(HouseFormActivity.this, ColorResult, null);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // The loading state is replaced by content, empty or error once the request returns.
        mLoadingLayout.showLoading();
        // tag(this) groups the request under this activity so OkGo can cancel it by tag.
        OkGo.<BaseResponse<CollectFormDetailBean>>post("https://api.house-app.example/jike/bookmark/selectProjectListFromBookMark")
                .tag(this)
                .params("bookMarkId", collectFormBean.getBookMarkId())
                .execute(new BeanCallback<BaseResponse<CollectFormDetailBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<CollectFormDetailBean> responseData, Call call, Response response) {
                        // The list may be null; it then counts as size 0 and takes the empty
                        // branch.
                        List<CollectHouseBean> data = responseData.data.getProjectList();
                        int size = 0;
                        if(data!=null) {
                            size = data.size();
                        }
                        houseFormTitle.setText(responseData.data.getBookMarkTitle());
                        String imgUrl = responseData.data.getCoverImgUrl();
                        if(CommonUtils.isNotEmpty(imgUrl)) {
                            ImageUtils.show(imgUrl, houseFormTitleImg, R.drawable.image_placeholder_750_400, R.drawable.image_error_750_400);
                        }
                        houseFormTitleTv.setText("楼盘简介：" + responseData.data.getBookMarkBrief());
                        // The count now comes from the returned list size, not from the folder's
                        // stored project count.
                        formHousesAll.setText(getResources().getString(R.string.house_collect_house, size));
                        // The adapter receives data only when the list is non-empty; an empty
                        // reply switches to the empty view instead.
                        if(size!=0){
                            mLoadingLayout.showContent();
                            housesAdapter.setData(data);
                        }else{
                            mLoadingLayout.showEmpty();
                        }
                        // After a deletion made in edit mode, the reload calls editForm, which
                        // flips isEdit and so leaves edit mode.
                        if(delete){
                            delete = false;
                            if(isEdit) {
                                editForm();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed load shows the error state; the header keeps whatever it showed
                        // before.
                        mLoadingLayout.showError();
                    }
                });
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.form_houses_edit,R.id.form_houses_select,R.id.hosue_form_delete,R.id.form_title_back,R.id.form_title_edit,R.id.form_title_share})
    public void onClick(View v){
        // Every view in the OnClick annotation arrives here and is dispatched by its id.
        switch (v.getId()){
            case R.id.form_houses_edit:
                //监听編輯
                editForm();
                break;
            case R.id.form_houses_select:
                // Toggles select-all, updates the icon and pushes the same value to every row
                // through the adapter.
                selectAll = !selectAll;
                formHousesSelect.setImageResource(selectAll?R.drawable.select_house_click:R.drawable.select_house_unclick);
                housesAdapter.selectAll(selectAll);
                break;
            case R.id.hosue_form_delete:
                deleteItem();
                break;
            case R.id.form_title_back:
                finish();
                break;
            case R.id.form_title_edit:
                // Request code 101 is matched in onActivityResult, which reloads the folder once
                // the edit screen returns RESULT_OK.
                Intent intent = new Intent(mContext,EditHouseFormActivity.class);
                intent.putExtra("collectFormBean",collectFormBean);
                startActivityForResult(intent,101);
                break;
            case R.id.form_title_share:
                ShareDialog dialog = new ShareDialog(mContext);
                String userName = BaseApplication.userBean.getDisplayName();
                String phone = BaseApplication.userBean.getMobile();
                long AgentId = BaseApplication.userBean.getUserId();
                // Built like the per-project share link, but keyed by bookMarkId and based on the
                // folder's share URL.
                String url = collectFormBean.getJkBookMarkShareUrl() + "?&bookMarkId=" + collectFormBean.getBookMarkId() + "&username=" +Uri.encode(userName)
                        +"&mobiletel="+Uri.encode(phone) + "&createdBy="+AgentId;
                dialog.setData(collectFormBean.getBookMarkTitle(),"点我～好房等着你！",collectFormBean.getCoverImgUrl(),url);
                break;
        }
        // Runs after every branch, so each bound click is recorded by the tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 拿到项目列表，删除逻辑
     */
    private void deleteItem(){
        // Collects the ids of rows the user marked; only rows with isSelect true are deleted.
        List<CollectHouseBean> houseList = housesAdapter.getData();
        final List<String> projectList = new ArrayList<>();
        for(CollectHouseBean bean : houseList){
            if(bean.isSelect()){
                projectList.add(""+bean.getProjectId());
            }
        }
        // With nothing selected the user gets a toast and no confirmation dialog opens.
        if(projectList.size()==0){
            showToast("您没用选中要删除的项目");
            return;
        }
        // Deletion runs only after the user confirms in the dialog.
        mDialog.init(mContext,"是否删除楼盘？", "否","是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                //删除逻辑
                deleteBookMark(projectList);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 編輯
     */
    public void editForm() {
        // With an empty list edit mode cannot be entered or left here.
        if(housesAdapter.getCount()==0){
            return;
        }
        isEdit = !isEdit;
        // Entering edit mode clears every row's selection and the select-all state, so a new edit
        // session starts with nothing chosen.
        if(isEdit){
            housesAdapter.selectAll(false);
            selectAll = false;
        }
        hosueFormDeleteRl.setVisibility(isEdit?View.VISIBLE:View.GONE);
        formHousesSelect.setVisibility(isEdit?View.VISIBLE:View.GONE);
        formHousesEdit.setText(isEdit?"完成":"编辑");
        // The icon follows selectAll: always unticked on entry, and on leaving it shows the last
        // toggle state.
        formHousesSelect.setImageResource(selectAll?R.drawable.select_house_click:R.drawable.select_house_unclick);
        // Tells the adapter to show or hide its per-row selection controls.
        housesAdapter.edit(isEdit);
    }



    /**
     * 从收藏夹删除楼盘接口
     */
    public void deleteBookMark(final List<String> projectList){
        // bookMarkId goes as a body parameter while the ids go as URL parameters, one projectIds
        // entry per id.
        showLoading();
        OkGo.<BaseResponse<String>>post("https://api.house-app.example/jike/bookmark/deleteProjectFromBookMark")
                .tag(this)
                .params("bookMarkId", collectFormBean.getBookMarkId())
                .addUrlParams("projectIds",projectList)
                .execute(new BeanCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> responseData, Call call, Response response) {
                        hideLoading();
                        // The count of this folder in formList drops by the number deleted: a
                        // folder of 5 with 2 removed becomes 3.
                        if(formList!=null) {
                            CollectFormBean bean = formList.get(pos);
                            bean.setProjectCount(bean.getProjectCount() - projectList.size());
                        }
                        // The flag must be set before getData so that its success handler leaves
                        // edit mode.
                        delete = true;
                        getData();
                        // CollectEvent(0) on the bus lets other subscribers learn that folder
                        // contents changed.
                        RxBusUtils.getDefault().post(new CollectEvent(0));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                        showToast(""+e.getMessage());
                    }
                });
    }

    /**
     * 显示夹的选择框
     */
    private void showFormSelect(final long project_id){
        // Row 0 of the picker creates a new folder; row n from 1 up maps to formList[n-1], so
        // tapping row 3 adds to formList.get(2).
        final EditCollectDialog dialog = new EditCollectDialog();
        dialog.init(mContext,4,formList, new EditCollectDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(position==0){
                    //新建书签
                    Intent in = new Intent(mContext,EditHouseFormActivity.class);
                    startActivity(in);
                }else{
                    CollectFormBean bean = formList.get(position-1);
                    addProject2Form(project_id,bean.getBookMarkId(),position-1);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adds one project to another folder; on success that folder's count in formList goes up by 1
     * and a CollectEvent is posted, while the list shown here is not reloaded.
     */
    public void addProject2Form(long project_id,long bookMarkId,final int position){
        showLoading();
        OkGo.<BaseResponse<Void>>post("https://api.house-app.example/jike/bookmark/addProjectToBookMark")
                .tag(this)
                .params("createdBy",BaseApplication.userBean.getUserId())
                .params("projectId", project_id)
                .params("bookMarkId",bookMarkId)
                .execute(new BeanCallback<BaseResponse<Void>>() {
                    @Override
                    public void onSuccess(BaseResponse<Void> responseData, Call call, Response response) {
                        hideLoading();
                        showToast("添加成功");
                        if(formList!=null) {
                            CollectFormBean bean = formList.get(position);
                            bean.setProjectCount(bean.getProjectCount() + 1);
                        }
                        RxBusUtils.getDefault().post(new CollectEvent(0));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                        showToast(""+e.getMessage());
                    }
                });
    }

    /**
     * 返回值处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from request 101, the folder edit screen, triggers a reload;
        // other results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case RESULT_OK:
                if(requestCode==101) {
                    //刷新书签收藏信息
                    getData();
                }
                break;
        }
    }


}
