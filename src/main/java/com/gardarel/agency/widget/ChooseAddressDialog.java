/*
 * Shows a bottom dialog for picking an address in up to three levels: province, city and area.
 * Each level has a tab label, an underline view and a RecyclerView. Picking an item styles that
 * tab, resets the next level to the "请选择" prompt and asks the presenter for the next list. The
 * presenter's reply comes back through the ChooseAddressDialogView callbacks, which refill the
 * adapters. The chosen names are joined with spaces and handed to the IListener before the dialog
 * closes; a secondeTag of true makes a city pick end the selection.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.ChooseCityAddressAdapter;
import com.gardarel.agency.adapter.ChooseCityAreaAdapter;
import com.gardarel.agency.adapter.ChooseProvinceAddressAdapter;
import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.bean.ProvinceBean;
import com.gardarel.agency.bean.RegionBean;
import com.gardarel.agency.presenter.cooperation.ChooseAddressDailogPresenter;
import com.gardarel.agency.view.customer.ChooseAddressDialogView;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseAddressDialog implements ChooseAddressDialogView {

    // 两级时点第二级结束选择
    private boolean secondeTag = false;

    /**
     * When secondeTag is true, picking a city finishes the selection; when false, the dialog waits
     * for an area pick unless the city has no areas.
     */
    public ChooseAddressDialog(boolean secondeTag) {
        this.secondeTag = secondeTag;
    }

    /**
     * The listener must be supplied here before any pick, because the click handlers and presenter
     * callbacks call it without a null check. Each call builds a fresh dialog, views and presenter
     * through init.
     */
    public void show(Context context, IListener l){
        mListener = l;
        init(context);
        // init dismisses the dialog it creates, so this check normally finds it hidden before the
        // final show.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    private IListener mListener;

    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvName1;
    private TextView tvName2;
    private TextView tvName3;
    private View vLine1;
    private View vLine2;
    private View vLine3;
    private RecyclerView rv1;
    private RecyclerView rv2;
    private RecyclerView rv3;

    private ChooseProvinceAddressAdapter adapter1;
    private ChooseCityAddressAdapter adapter2;
    private ChooseCityAreaAdapter adapter3;
    private Context mContext;

    /**
     * 初始化
     */
    private void init(Context context){
        mDialog = new Dialog(context, R.style.CommonDialog);
        // The dialog is shown while its views and window attributes are set up, then dismissed at
        // the end of init; show displays it again afterward.
        mDialog.show();
        mContext = context;
        View view = View.inflate(context, R.layout.dialog_choose_address_layout, null);

        // The presenter is attached to this object as its view, so list results come back through
        // getProvinceList, getCityList and getCityAreaList.
        chooseAddressDailogPresenter = new ChooseAddressDailogPresenter();
        chooseAddressDailogPresenter.attachView(this);

        tvTitle = view.findViewById(R.id.tv_title);
        tvName1 = view.findViewById(R.id.tv_name1);
        tvName2 = view.findViewById(R.id.tv_name2);
        tvName3 = view.findViewById(R.id.tv_name3);

        vLine1 = view.findViewById(R.id.v_line1);
        vLine2 = view.findViewById(R.id.v_line2);
        vLine3 = view.findViewById(R.id.v_line3);

        rv1 = view.findViewById(R.id.rv_1);
        rv2 = view.findViewById(R.id.rv_2);
        rv3 = view.findViewById(R.id.rv_3);

        view.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // initView runs after the RecyclerViews and presenter are assigned, since it sets adapters
        // on rv1–rv3 and sends the first request through the presenter.
        initView();

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);

        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = CommonUtils.getScreenWidth(context);
        // The height is two fifths of the screen: a 1920 px tall screen gives 768 px.
        params.height = CommonUtils.getScreenHeight(context) * 2 / 5;

        Window window = mDialog.getWindow();

        window.setContentView(view);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        //动画
        window.setWindowAnimations(R.style.dialog_anim);

        mDialog.dismiss();
    }

    /**
     * tvTitle is only assigned in init, so this must be called after show.
     */
    public void setTitle(String str) {
        this.tvTitle.setText(str);
    }

    private void initView() {
        LinearLayoutManager rvlayoutManager1 = new LinearLayoutManager(mContext);
        adapter1 = new ChooseProvinceAddressAdapter(mContext, 0);
        rv1.setLayoutManager(rvlayoutManager1);
        rv1.setAdapter(adapter1);

        LinearLayoutManager rvlayoutManager2 = new LinearLayoutManager(mContext);
        adapter2 = new ChooseCityAddressAdapter(mContext, 0);
        rv2.setLayoutManager(rvlayoutManager2);
        rv2.setAdapter(adapter2);

        LinearLayoutManager rvlayoutManager3 = new LinearLayoutManager(mContext);
        adapter3 = new ChooseCityAreaAdapter(mContext, 0);
        rv3.setLayoutManager(rvlayoutManager3);
        rv3.setAdapter(adapter3);

        List<String> list = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        // Requests the first level with empty params; the reply goes to getProvinceList, which
        // fills adapter1.
        chooseAddressDailogPresenter.getProvinceListData(params);

        adapter1.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                adapter1.chooseIndex = position;
                // The position indexes provinceBeanList, which getProvinceList sets to the same
                // list it gives adapter1, so rows and beans line up.
                provinceBean = provinceBeanList.get(position);
                clickRv1();
            }
        });

        adapter2.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                adapter2.chooseIndex = position;
                cityBean = cityAddressList.get(position);
                clickRv2();
            }
        });

        adapter3.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int position) {
                // An area pick is the last step. It writes the area name into the third tab and
                // reports all three tab texts joined by spaces as the name, with the area name as
                // the value. For example, tabs "A", "B", "C" give "A B C".
                regionBean = regionBeanList.get(position);
                tvName3.setText(regionBean.getAddressName());
                tvName3.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                adapter3.chooseIndex = position;
                adapter3.notifyDataSetChanged();
                vLine3.setVisibility(View.INVISIBLE);

                mListener.choose(tvName1.getText() + " " + tvName2.getText() + " " + tvName3.getText(), regionBean.getAddressName());
                if (mDialog.isShowing()) mDialog.dismiss();
            }
        });
    }

    /**
     * Marks the province tab as done and resets the city level to the prompt with no highlighted
     * row (chooseIndex -1). It hides the area level and then requests the cities of the picked
     * province.
     */
    private void clickRv1(){
        tvName1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        vLine1.setVisibility(View.INVISIBLE);
        adapter1.notifyDataSetChanged();

        tvName2.setVisibility(View.VISIBLE);
        rv2.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.VISIBLE);
        tvName2.setText("请选择");
        tvName2.setTextColor(ContextCompat.getColor(mContext, R.color.color_3fc2cf));
        adapter2.chooseIndex = -1;
        adapter2.notifyDataSetChanged();
        rv2.scrollToPosition(0);

        // The area level is hidden because any area list shown belongs to the previously chosen
        // city.
        tvName3.setVisibility(View.INVISIBLE);
        rv3.setVisibility(View.INVISIBLE);
        vLine3.setVisibility(View.INVISIBLE);

        Map<String, Object> params = new HashMap<>();
        if (CommonUtils.isNotEmpty(provinceBean)) {
            if (CommonUtils.isNotEmpty(provinceBean.getFullName())) {
                tvName1.setText(provinceBean.getFullName());
            }
            // With no address ID no city request is sent, so the city list keeps whatever it held
            // before.
            if (CommonUtils.isNotEmpty(provinceBean.getAddressId())) {
                params.put("parentId", provinceBean.getAddressId());
                chooseAddressDailogPresenter.getCityListData(provinceBean.getAddressId());
            }
        }
    }

    /**
     * Mirrors clickRv1 one level down: it marks the city tab as done, resets the area level to the
     * prompt and requests the areas of the picked city.
     */
    private void clickRv2(){
        tvName2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        vLine2.setVisibility(View.INVISIBLE);
        adapter2.notifyDataSetChanged();

        tvName3.setVisibility(View.VISIBLE);
        rv3.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.VISIBLE);
        tvName3.setText("请选择");
        tvName3.setTextColor(ContextCompat.getColor(mContext, R.color.color_3fc2cf));
        adapter3.chooseIndex = -1;
        adapter3.notifyDataSetChanged();
        rv3.scrollToPosition(0);

        Map<String, Object> params = new HashMap<>();
        if (CommonUtils.isNotEmpty(cityBean)) {
            if (CommonUtils.isNotEmpty(cityBean.getAddressName())) {
                tvName2.setText(cityBean.getAddressName());
            }
            if (CommonUtils.isNotEmpty(cityBean.getAddressId())) {
                params.put("parentId", cityBean.getAddressId());
                chooseAddressDailogPresenter.getCityAreaListData(cityBean.getAddressId());
                // In two-level mode the selection ends here, with "province city" as the name and
                // the city name as the value. The area request above is still sent, and
                // getCityAreaList skips its empty-list report when secondeTag is true.
                if (secondeTag) {
                    mListener.choose(tvName1.getText() + " " + tvName2.getText(), cityBean.getAddressName());
                    if (mDialog.isShowing()) mDialog.dismiss();
                }
            }
        }
    }

    /**
     * name is the space-joined tab texts; value is the name of the last level picked.
     */
    public interface IListener{
        void choose(String name, String value);
    }

    ChooseAddressDailogPresenter chooseAddressDailogPresenter;
    /**
     * These fields start as empty lists and objects rather than null. They are replaced by the
     * presenter's lists and by the click handlers.
     */
    List<ProvinceBean> provinceBeanList = new ArrayList<>();
    ProvinceBean provinceBean = new ProvinceBean();
    List<CityBean> cityAddressList = new ArrayList<>();
    CityBean cityBean = new CityBean();
    List<RegionBean> regionBeanList = new ArrayList<>();
    RegionBean regionBean = new RegionBean();


    /**
     * The toast and loading callbacks are empty, so messages and loading state from the presenter
     * are not shown.
     */
    @Override
    public void showToast(int messageRes) {

    }

    @Override
    public void showToast(String message) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getProvinceList(List<ProvinceBean> list) {
        Log.e("省份信息返回数据", "getProvinceList=====》" + list);
        // The same list is kept in provinceBeanList for the position lookup in adapter1's click
        // handler.
        adapter1.notifyDataChange(list);
        provinceBeanList = list;
    }

    @Override
    public void getCityList(List<CityBean> list) {
        // A non-empty list replaces the city data. A null or empty list means the province has no
        // cities: the first tab's text is reported as the name, the province full name as the
        // value, and the dialog closes.
        if (list != null && list.size() != 0) {
            if (cityAddressList != null && cityAddressList.size() > 0) {
                cityAddressList.clear();
            }
            cityAddressList = list;
            adapter2.notifyDataChange(list);
        }else{
            mListener.choose(tvName1.getText().toString(), provinceBean.getFullName());
            if (mDialog.isShowing()) mDialog.dismiss();
        }
    }

    @Override
    public void getCityAreaList(List<RegionBean> list) {
        // A non-empty list replaces the area data. An empty or null list in three-level mode means
        // the city has no areas, so "province city" is reported with the city name. In two-level
        // mode clickRv2 has already reported.
        if (list != null && list.size() != 0) {
            if (regionBeanList != null && regionBeanList.size() > 0) {
                regionBeanList.clear();
            }
            regionBeanList = list;
            adapter3.notifyDataChange(list);
        }else if (!secondeTag) {
            mListener.choose(tvName1.getText() + " " + tvName2.getText(), cityBean.getAddressName());
            if (mDialog.isShowing()) mDialog.dismiss();
        }
    }
}
