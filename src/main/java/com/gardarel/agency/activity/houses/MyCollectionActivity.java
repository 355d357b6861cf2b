/*
 * Shows the user's collected houses and created house forms as two collapsible lists, with per-row
 * share, add-to-form and delete actions. getData shows a loading state and asks
 * MyCollectionPresenter for the house list; showHouseList fills the house adapter and then
 * requests the forms, and showFormList picks the empty or content state once both lists are in.
 * Deletions are sent to the presenter along with the row position, and deleteHouseItem and
 * deleteFormItem remove a row by position and refresh its count label. An RxBus subscription on
 * CollectEvent reloads the lists or drops a house row, and the shared CommonDialog asks yes/no
 * before each delete or clear.
 */
package com.gardarel.agency.activity.houses;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.CollectFormAdapter;
import com.gardarel.agency.adapter.CollectHousesAdapter;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agency.bean.house.CollectHouseBean;
import com.gardarel.agency.event.CollectEvent;
import com.gardarel.agency.presenter.houses.MyCollectionPresenter;
import com.gardarel.agency.view.houses.MyCollectionView;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.EditCollectDialog;
import com.gardarel.agency.widget.ShareDialog;
import com.gardarel.agencylib.log.KLog;
import com.gardarel.agencylib.utils.NoDoubleClickUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

@Deprecated
public class MyCollectionActivity extends BaseActivity implements MyCollectionView {

    @BindView(R.id.collect_house_num)
    TextView collectHouseNum;
    @BindView(R.id.collect_house_show)
    ImageView collectHouseShow;
    @BindView(R.id.collect_house_more)
    ImageView collectHouseMore;
    @BindView(R.id.collect_house_lv)
    ListView collectHouseLv;
    @BindView(R.id.collect_form_num)
    TextView collectFormNum;
    @BindView(R.id.collect_form_show)
    ImageView collectFormShow;
    @BindView(R.id.collect_form_more)
    ImageView collectFormMore;
    @BindView(R.id.collect_form_lv)
    ListView collectFormLv;
    @BindView(R.id.collect_house_top) View collectHouseTop;

    /**
     * Created in initPresenter and detached in onDestroy; it receives each load, delete and
     * add-to-form request from this screen.
     */
    private MyCollectionPresenter myCollectionPresenter;
    private CollectHousesAdapter collectHousesAdapter;
    private CollectFormAdapter collectFormAdapter;
    /**
     * One CommonDialog reused for every yes/no confirmation; each confirm handler dismisses it
     * before calling the presenter.
     */
    private CommonDialog mDialog;
    /**
     * Holds the CollectEvent subscription from initEvent; onDestroy unsubscribes it so the
     * anonymous handler no longer references this activity.
     */
    private Subscription mSubscription;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initPresenter() {
        myCollectionPresenter = new MyCollectionPresenter();
        myCollectionPresenter.attachView(this);
    }

    @Override
    protected void init() {
        // Giving the top header focus up front keeps initial focus off the two ListViews.
        collectHouseTop.setFocusable(true);
        collectHouseTop.setFocusableInTouchMode(true);
        collectHouseTop.requestFocus();
        mDialog = new CommonDialog();
        collectHousesAdapter = new CollectHousesAdapter(mContext);
        collectFormAdapter = new CollectFormAdapter(mContext);
        collectHouseLv.setAdapter(collectHousesAdapter);
        collectFormLv.setAdapter(collectFormAdapter);
        // Both lists start collapsed; the header rows handled in onClick expand them and flip the
        // arrow icons.
        collectHouseLv.setVisibility(View.GONE);
        collectFormLv.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        // Listens for CollectEvent posts on the default RxBus; the subscription stays active until
        // onDestroy.
        mSubscription = RxBusUtils.getDefault().toObserverable(CollectEvent.class)
                .subscribe(new Action1<CollectEvent>() {
                    @Override
                    public void call(CollectEvent collectEvent) {
                        // Event 0 reloads both lists and event 1 concerns one project's collected
                        // state; any other code is ignored.
                        switch (collectEvent.getEvent()) {
                            case 0:
                                reLoad();
                                break;
                            case 1:
                                long projectId = collectEvent.getProjectId();
                                // When isCollectProject is 1 the house list is left as is;
                                // otherwise the matching row is removed.
                                if (collectEvent.getIsCollectProject() == 1) {
                                    return;
                                }
                                // Linear scan for the first row whose projectId matches; e.g. rows
                                // with ids 5 and 9 and an event for 9 remove position 1, and an id
                                // not in the list removes nothing.
                                for (int i = 0; i < collectHousesAdapter.getCount(); i++) {
                                    if (projectId == collectHousesAdapter.getItem(i).getProjectId()) {
                                        deleteHouseItem(i);
                                        return;
                                    }
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        collectHouseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A repeated tap inside the double-click window is still reported to analytics but
                // opens nothing.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The detail screen receives the project id as a long extra.
                Intent intent = new Intent(mContext, RNHouseDetailActivity.class);
                intent.putExtra("projectId", collectHousesAdapter.getItem(position).getProjectId());
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        collectFormLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NoDoubleClickUtils.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                CollectFormBean collectFormBean = collectFormAdapter.getItem(position);
                Intent intent = new Intent(mContext, HouseFormActivity.class);
                intent.putExtra("collectFormBean", collectFormBean);
                // The whole form list and the tapped position go along with the bean; the cast
                // needs the list from getData to be a Serializable implementation such as
                // ArrayList, or it throws ClassCastException at runtime.
                intent.putExtra("formList", (Serializable) collectFormAdapter.getData());
                intent.putExtra("position", position);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        collectHousesAdapter.setOnItemOperatListenner(new CollectHousesAdapter.OnItemOperatListenner() {
            @Override
            public void onItemAction(final int position, int resId) {
                final CollectHouseBean item = collectHousesAdapter.getItem(position);
                if (resId == 0) {
                    ShareDialog dialog = new ShareDialog(MyCollectionActivity.this);
                    // Sender name, mobile and id come from BaseApplication.userBean, which must
                    // already be set when this runs.
                    String displayName = BaseApplication.userBean.getDisplayName();
                    String mobile = BaseApplication.userBean.getMobile();
                    long userId = BaseApplication.userBean.getUserId();
                    // Name and mobile are URL-encoded. For example, projectId 12 and userId 7
                    // give shareUrl + "?&projectId=12&username=…&mobiletel=…&createdBy=7".
                    String shareUrl = item.getShareUrl()
                            + "?&projectId=" + item.getProjectId()
                            + "&username=" + Uri.encode(displayName)
                            + "&mobiletel=" + Uri.encode(mobile)
                            + "&createdBy=" + userId;
                    dialog.setData(item.getProjectExtendName(), "点我～好房等着你！", item.getImagePath(), shareUrl);
                } else if (resId == 1) {
                    // Opens the form picker for this project, see showFormSelect.
                    showFormSelect(item.getProjectId());
                } else if (resId == 2) {
                    mDialog.init(mContext, "是否取消收藏？", "否", "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The row position goes to the presenter with the project id; the
                            // adapter itself is not changed here.
                            myCollectionPresenter.deleteCollect(item.getProjectId(), position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
        collectFormAdapter.setOnItemOperatListenner(new CollectFormAdapter.OnItemOperatListenner() {
            @Override
            public void onItemAction(final int position, int resId) {
                final CollectFormBean item = collectFormAdapter.getItem(position);
                if (resId == 0) {
                    ShareDialog dialog = new ShareDialog(MyCollectionActivity.this);
                    String displayName = BaseApplication.userBean.getDisplayName();
                    String mobile = BaseApplication.userBean.getMobile();
                    long userId = BaseApplication.userBean.getUserId();
                    // Same query layout as the house share but keyed by bookMarkId; e.g.
                    // bookMarkId 3 and userId 7 give the form's share URL +
                    // "?&bookMarkId=3&username=…&mobiletel=…&createdBy=7".
                    String shareUrl = item.getJkBookMarkShareUrl()
                            + "?&bookMarkId=" + item.getBookMarkId()
                            + "&username=" + Uri.encode(displayName)
                            + "&mobiletel=" + Uri.encode(mobile)
                            + "&createdBy=" + userId;
                    dialog.setData(item.getBookMarkTitle(), "点我～好房等着你！", item.getCoverImgUrl(), shareUrl);
                } else if (resId == 1) {
                    // Passing the bean opens the editor on this existing form, whereas
                    // showFormEdit starts it with no extra.
                    Intent intent = new Intent(mContext, EditHouseFormActivity.class);
                    intent.putExtra("collectFormBean", item);
                    startActivity(intent);
                } else if (resId == 2) {
                    mDialog.init(mContext, "是否删除该楼单？", "否", "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            myCollectionPresenter.deleteForm(item.getBookMarkId(), position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Loading state first, then only the house list is requested; the form list follows from
        // showHouseList.
        mLoadingLayout.showLoading();
        myCollectionPresenter.getCollectList();
    }

    @Override
    public void showHouseList(List<CollectHouseBean> houseBeanList) {
        collectHousesAdapter.setData(houseBeanList);
        // The count label is formatted from the adapter's count after setData.
        collectHouseNum.setText(getResources().getString(R.string.house_collect_house, collectHousesAdapter.getCount()));
        // Chaining the form request here keeps the two loads in order, so showFormList runs after
        // the house adapter is filled.
        myCollectionPresenter.getFormList();
    }

    @Override
    public void showFormList(List<CollectFormBean> formBeanList) {
        collectFormAdapter.setData(formBeanList);
        collectFormNum.setText(getResources().getString(R.string.house_collect_form, collectFormAdapter.getCount()));
        // Empty state only when both lists have no rows; e.g. 0 houses and 2 forms still shows
        // content.
        if (collectHousesAdapter.getCount() == 0 && collectFormAdapter.getCount() == 0) {
            mLoadingLayout.showEmpty();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void loadDataError(String errorMsg) {
        // The message is not shown; only the generic error state is displayed.
        mLoadingLayout.showError();
    }

    @Override
    public void reLoad() {
        // Reload repeats the full two-step load, including the loading state.
        getData();
    }

    @Override
    public void deleteHouseItem(int position) {
        // Logs the current row count next to the position being removed.
        KLog.e(collectHousesAdapter.getCount() + "=====" + position);
        // Removes the bean at that position, then recounts so the header matches the adapter;
        // position must lie in 0..count-1.
        collectHousesAdapter.remove(collectHousesAdapter.getItem(position));
        collectHouseNum.setText(getResources().getString(R.string.house_collect_house, collectHousesAdapter.getCount()));
    }

    @Override
    public void deleteFormItem(int position) {
        // Same as the house removal: drop the bean at position and refresh the form count label.
        collectFormAdapter.remove(collectFormAdapter.getItem(position));
        collectFormNum.setText(getResources().getString(R.string.house_collect_form, collectFormAdapter.getCount()));
    }

    @Override
    public void deleteHouseItem(CollectHouseBean data) {

    }

    @OnClick({R.id.collect_house_more, R.id.collect_house_rl, R.id.collect_form_more, R.id.collect_form_rl})
    public void onClick(View view) {
        // The "more" icons open the bulk-edit dialogs; the header rows toggle their list between
        // GONE and VISIBLE and swap the arrow to match, and every click is reported to analytics
        // afterwards.
        switch (view.getId()) {
            case R.id.collect_house_more:
                showHouseEdit();
                break;
            case R.id.collect_house_rl:
                if (collectHouseLv.getVisibility() == View.VISIBLE) {
                    collectHouseLv.setVisibility(View.GONE);
                    collectHouseShow.setImageResource(R.drawable.icon_down_arrow);
                } else {
                    collectHouseLv.setVisibility(View.VISIBLE);
                    collectHouseShow.setImageResource(R.drawable.icon_up_arrow);
                }
                break;
            case R.id.collect_form_more:
                showFormEdit();
                break;
            case R.id.collect_form_rl:
                if (collectFormLv.getVisibility() == View.VISIBLE) {
                    collectFormLv.setVisibility(View.GONE);
                    collectFormShow.setImageResource(R.drawable.icon_down_arrow);
                } else {
                    collectFormLv.setVisibility(View.VISIBLE);
                    collectFormShow.setImageResource(R.drawable.icon_up_arrow);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the house bulk-edit dialog in mode 1; the chosen resId is not checked, so any choice
     * leads to the clear-all confirmation that calls deleteCollects.
     */
    public void showHouseEdit() {
        EditCollectDialog dialog = new EditCollectDialog();
        dialog.init(mContext, 1, new EditCollectDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(int resId) {
                mDialog.init(mContext, "是否清空我收藏的楼盘？", "否", "是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        myCollectionPresenter.deleteCollects();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Opens the form bulk-edit dialog in mode 3: choice 0 opens an empty form editor, choice 1
     * asks before deleteForms, and other choices do nothing.
     */
    private void showFormEdit() {
        EditCollectDialog dialog = new EditCollectDialog();
        dialog.init(mContext, 3, new EditCollectDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(int resId) {
                if (resId == 0) {
                    Intent intent = new Intent(mContext, EditHouseFormActivity.class);
                    startActivity(intent);
                } else if (resId == 1) {
                    mDialog.init(mContext, "是否清空我创建的楼单？", "否", "是", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            myCollectionPresenter.deleteForms();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the current form list in mode 4 so the project can go into a new or existing form.
     */
    private void showFormSelect(final long projectId) {
        EditCollectDialog dialog = new EditCollectDialog();
        dialog.init(mContext, 4, collectFormAdapter.getData(), new EditCollectDialog.OnEditItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // first entry creates a new form, the rest map to existing forms
                if (position == 0) {
                    Intent intent = new Intent(mContext, EditHouseFormActivity.class);
                    // The project id travels as a String extra here, unlike the long extra sent to
                    // RNHouseDetailActivity.
                    intent.putExtra("projectId", projectId + "");
                    startActivity(intent);
                } else {
                    // Picker positions are shifted by the leading new-form entry; e.g. position 2
                    // maps to adapter row 1, whose bookMarkId receives the project.
                    CollectFormBean item = collectFormAdapter.getItem(position - 1);
                    myCollectionPresenter.addProject2Form(projectId, item.getBookMarkId());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myCollectionPresenter.detachView();
        // mSubscription is set in initEvent, which must have run before destruction; unsubscribing
        // is skipped if it is already unsubscribed.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

}
