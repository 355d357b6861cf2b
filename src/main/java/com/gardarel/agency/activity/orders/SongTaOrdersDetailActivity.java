/*
 * Shows one order's detail. getData shows the loading indicator and asks the presenter for the
 * order whose id came in through the Intent, and the presenter answers through onLoadSuccess or
 * onLoadFaild. setData then sets the status label, totals the items in transData, writes the order
 * time and number with coloured values, and fills the item list. The presenter is attached in
 * initPresenter and detached in onDestroy.
 */
package com.gardarel.agency.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.adapter.orders.SongTaOrdersDetailAdapter;
import com.gardarel.agency.bean.orders.SongTaOrdersDetailBean;
import com.gardarel.agency.presenter.orders.SongTaOrdersDetailPresenter;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agency.view.orders.SongTaOrdersDetailView;

import java.util.List;

/**
 * 送他-订单详情页
 * PackageName:com.gardarel.agency.activity.orders
 */
public class SongTaOrdersDetailActivity extends BaseActivity implements SongTaOrdersDetailView {

    /**
     * Intent extra key for the order id, written by toActivity and read by getData.
     */
    public static String ID = "id";

    @BindView(R.id.tv_order_pay_state)
    TextView tvPayState;
    @BindView(R.id.tv_order_total_num)
    TextView tvTotalNum;
    @BindView(R.id.tv_order_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.tv_order_total_commission)
    TextView tvTotalCommission;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.img_icon_order_pay)
    ImageView payIcon;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SongTaOrdersDetailAdapter mAdapter;
    private SongTaOrdersDetailPresenter mPresenter;

    /**
     * Set in setData before transData runs, because transData reads it to choose which commission
     * line to show.
     */
    private int orderStatus;

    public void initPresenter() {
        mPresenter = new SongTaOrdersDetailPresenter();
        mPresenter.attachView(this);
    }

    public static void toActivity(Context context, String id) {
        Intent intent = new Intent(context, SongTaOrdersDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void getData() {
        showLoading();
        // A missing extra passes null to the presenter.
        mPresenter.getData(getIntent().getStringExtra(ID));
    }

    @Override
    protected void init() {
        // Vertical list of the order's items; it stays empty until setData supplies detailVOs.
        mAdapter=new SongTaOrdersDetailAdapter(this, 0);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the loading indicator in case the activity closes before a response arrives.
        hideLoading();
        mPresenter.detachView();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_songta_orders_detail;
    }

    /**
     * 请求数据成功
     */
    @Override
    public void onLoadSuccess(SongTaOrdersDetailBean data) {
        hideLoading();
        setData(data);
    }

    /**
     * 获取数据失败
     */
    @Override
    public void onLoadFaild() {

    }

    private void setData(SongTaOrdersDetailBean data) {
        orderStatus=data.orderStatus;
        // Only statuses 6 and above get a label; lower values keep the layout's default status
        // text and icon.
        if(data.orderStatus>=6){
            setState(data.orderStatus);
        }
        transData(data.detailVOs);
        // orderDate holds epoch milliseconds as text; Long.parseLong throws NumberFormatException
        // if it is null or not numeric.
        SpannableString mSpanTime = new SpannableString("下单时间   "+ DateUtils.milliseconds2String(Long.parseLong(data.orderDate),getString(R.string.date_parse3)));
        //部分文字变色，需要先创建SpannableString对象，并指定需要变色的文字区域，然后使用setSpan设置颜色
        mSpanTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_666666)),4, mSpanTime.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrderTime.setText(mSpanTime);

        SpannableString mSpanCode = new SpannableString("订单编号   "+data.orderNo);
        //部分文字变色，需要先创建SpannableString对象，并指定需要变色的文字区域，然后使用setSpan设置颜色
        mSpanCode.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.color_666666)),4, mSpanCode.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOrderCode.setText(mSpanCode);
        // When detailVOs is null the list is left as it was, and transData also returns early, so
        // the totals keep their layout text.
        if(data.detailVOs!=null){
            mAdapter.setDatas(data.detailVOs);
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 处理数据
     */
    private void transData(List<SongTaOrdersDetailBean.GoodsItemBean> datas){
        if(datas==null)
            return;
        int num=0;
        double amount=0;
        double commission=0;
        double reduceMoney=0;//佣金扣除
        // Example: items with buyNum 2 and 3 give "共5件". The amounts are added as doubles, so the
        // sums can carry binary rounding before AmountUtils formats them.
        for(int i=0;i<datas.size();i++){
            commission+=datas.get(i).estimateAmount;
            amount+=datas.get(i).sumAmount;
            num+=datas.get(i).buyNum;
            reduceMoney+=datas.get(i).deductAmount;
        }
        tvTotalNum.setText("共"+num+"件");

        SpannableString mSpanAmount = new SpannableString("订单总额 ￥"+ AmountUtils.subZeroAndDot(amount));
        //部分文字变色，需要先创建SpannableString对象，并指定需要变色的文字区域，然后使用setSpan设置颜色
        mSpanAmount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.txt_black2)),4, mSpanAmount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalAmount.setText(mSpanAmount);

        // This label is five characters long, so the span starts at 5 here instead of 4.
        SpannableString mSpanCommission = new SpannableString("预估总佣金 ￥"+ AmountUtils.subZeroAndDot(commission));
        //部分文字变色，需要先创建SpannableString对象，并指定需要变色的文字区域，然后使用setSpan设置颜色
        mSpanCommission.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.txt_black2)),5, mSpanCommission.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalCommission.setText(mSpanCommission);

        // For status 10 the estimated-commission text is replaced by the summed deduction amount
        // in the same view.
        if(orderStatus==10){
            SpannableString mSpanReduce = new SpannableString("佣金扣除 ￥"+ AmountUtils.subZeroAndDot(reduceMoney));
            //部分文字变色，需要先创建SpannableString对象，并指定需要变色的文字区域，然后使用setSpan设置颜色
            mSpanReduce.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.txt_black2)),5, mSpanReduce.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTotalCommission.setText(mSpanReduce);
        }
    }
    /**
     * 不同订单状态需要设置不同的样式
     */
    private void setState(int state) {
        String content="";
        switch (state) {
            case 6:
                content = "已完成";
                payIcon.setBackgroundResource(R.drawable.icon_order_end);
                break;
            case 7:
                content = "待付款";
                break;
            case 8:
                content  = "已付款";
                break;
            case 9:
                content = "待评价";
                payIcon.setBackgroundResource(R.drawable.icon_order_end);
                break;
            case 10:
                content = "已取消";
                payIcon.setBackgroundResource(R.drawable.icon_order_cancel);
                break;
        }
        tvPayState.setText(content);

    }
}
