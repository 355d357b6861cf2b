/*
 * Compound view for an invoice's settlement and express details: company and bank fields, the
 * receiving address, a picture slot, and the express company and tracking number. The express pair
 * has an editable mode (ClearEditText fields) and a read-only mode (TextViews).
 * setLastedExpressInfo picks the mode from the data, updataExpressInfo switches to editing with a
 * cancel/confirm bar, and cancelExpressInfo returns to read-only and restores the last values
 * supplied. Clicks go to an IListener set through setmListener, and picState decides whether a tap
 * on the picture asks to add one or to show it.
 */
package com.gardarel.agency.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.ReceiptExpressInfoBean;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.widget.ClearEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class InvoiceExpressageView  extends RelativeLayout {

    /**
     * Kept so setExpressInfo can resolve its hint string.
     */
    private Context mContext;
    private IListener mListener;

    private SettlementDetailStateView settlementDetailStateView;
    private RelativeLayout rlHead;
    private RelativeLayout rlInfo;
    private TextView tvTitle;
    private TextView tvContent;

    private TextView tvCompanyName;
    private TextView tvTaxesNum;
    private TextView tvCompanyAddress;
    private TextView tvCompanyPhone;
    private TextView tvBankName;
    private TextView tvBankNum;

    private TextView tvExpressageAddress;
    private TextView tvExpressageReceiver;
    private TextView tvExpressageReceiverPhone;

    private ImageView imgPic;
    private ImageView imgPicDelete;

    private ClearEditText editExpressageCompany;
    private ClearEditText editExpressageNum;
    private RelativeLayout editExpressageNumrelay;

    TextView tvExpressageCompany;
    TextView tvExpressageNum;
    /**
     * Last values passed to setLastedExpressInfo; cancelExpressInfo writes them back into the edit
     * fields, which throws away unsaved typing.
     */
    String expressageCompanyStr;
    String editExpressageNumStr;
    TextView tvUpdataCancel;
    TextView tvUpdataSure;
    private TextView tvAffirm;
    /**
     * Cancel/confirm bar: updataExpressInfo shows it in place of tvAffirm, and cancelExpressInfo
     * swaps the two back.
     */
    RelativeLayout tvAffirmRelay;
    private TextView tvTitle2;
    private View vLine;
    private TextView tvExpressageMsgTip;
    private TextView tvPicTip;
    private ImageView imgChoosePic;

    /**
     * Every constructor runs init, so the child views exist before any setter is called.
     */
    public InvoiceExpressageView(Context context) {
        super(context);
        init(context);
    }

    public InvoiceExpressageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InvoiceExpressageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // Inflated without a parent and then added as the only child, so the root's layout_
        // attributes are ignored and addView gives it default params.
        View view = View.inflate(context, R.layout.layout_invoice_expressage, null);

        addView(view);

        settlementDetailStateView = (SettlementDetailStateView) view.findViewById(R.id.settlementDetailStateView);
        rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        rlInfo = (RelativeLayout) view.findViewById(R.id.rl_info);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvCompanyName = (TextView) view.findViewById(R.id.tv_company_name);
        tvTaxesNum = (TextView) view.findViewById(R.id.tv_taxes_num);
        tvCompanyAddress = (TextView) view.findViewById(R.id.tv_company_address);
        tvCompanyPhone = (TextView) view.findViewById(R.id.tv_company_phone);
        tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
        tvBankNum = (TextView) view.findViewById(R.id.tv_bank_num);
        tvExpressageAddress = (TextView) view.findViewById(R.id.tv_expressage_address);
        tvExpressageReceiver = (TextView) view.findViewById(R.id.tv_expressage_receiver);
        tvExpressageReceiverPhone = (TextView) view.findViewById(R.id.tv_expressage_receiver_phone);
        imgPic = (ImageView) view.findViewById(R.id.img_pic);
        imgPicDelete = (ImageView) view.findViewById(R.id.img_pic_delete);
        editExpressageCompany = (ClearEditText) view.findViewById(R.id.edit_expressage_company);
        editExpressageNum = (ClearEditText) view.findViewById(R.id.edit_expressage_num);
        tvExpressageCompany = (TextView) view.findViewById(R.id.edit_expressage_companytext);
        tvExpressageNum = (TextView) view.findViewById(R.id.edit_expressage_numText);
        imgChoosePic = (ImageView) view.findViewById(R.id.img_choose_pic);
        tvAffirm = (TextView) view.findViewById(R.id.tv_affirm);
        tvAffirmRelay = (RelativeLayout) view.findViewById(R.id.tv_affirmrelay);
        tvUpdataCancel = (TextView) view.findViewById(R.id.tv_updata_cancel);
        tvUpdataSure = (TextView) view.findViewById(R.id.tv_updata_sure);
        tvTitle2 = (TextView) view.findViewById(R.id.tv_title2);
        vLine = view.findViewById(R.id.v_line);
        tvExpressageMsgTip = (TextView) view.findViewById(R.id.tv_expressage_msg_tip);
        editExpressageNumrelay = (RelativeLayout) view.findViewById(R.id.edit_expressage_numrelay);
        tvPicTip = (TextView) view.findViewById(R.id.tv_pic_tip);

        imgPicDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to state 0, so the next tap on the picture asks for a new one; the
                // placeholder drawable replaces the old image.
                picState = 0;
                imgPic.setImageResource(R.drawable.settlement_increase);
                imgPicDelete.setVisibility(GONE);
                if (mListener != null){
                    mListener.deletePic();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // picState 0 (no picture yet) asks the listener to add one; any other value,
                    // set by setImgPic, asks it to show the picture. Without a listener the tap is
                    // only tracked.
                    if (picState == 0){
                        mListener.addPic();
                    }else {
                        mListener.showPic();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvAffirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // Both values are trimmed, so "  SF 123 " is sent as "SF 123".
                    mListener.submit(editExpressageCompany.getText().toString().trim(), editExpressageNum.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvUpdataCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works without a listener, because it only restores the read-only mode locally.
                cancelExpressInfo();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvUpdataSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    // Sends the edited values, trimmed as in submit; nothing here leaves edit
                    // mode, so the view stays there until a caller changes it.
                    mListener.updata(editExpressageCompany.getText().toString().trim(), editExpressageNum.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    public void setmListener(IListener mListener){
        this.mListener = mListener;
    }
    /*最新传入*/
        public void setLastedExpressInfo(String expressageCompany,String expressageNum,String payState) {
        editExpressageCompany.setText(expressageCompany);
        editExpressageNum.setText(expressageNum);
        expressageCompanyStr = expressageCompany;
        editExpressageNumStr = expressageNum;
        tvExpressageCompany.setText(expressageCompany);
        tvExpressageNum.setText(expressageNum);
        tvAffirmRelay.setVisibility(View.GONE);
            tvAffirm.setVisibility(View.VISIBLE);
            // payState "2" hides the action button; any other value, null included, leaves it
            // shown.
            if ("2".equals(payState)) {
                tvAffirm.setVisibility(View.GONE);
            } else {
                tvAffirm.setVisibility(View.VISIBLE);
            }
        // When both values pass isNotEmpty, the read-only texts are shown and the button offers to
        // modify the invoice info. Otherwise the edit fields and the delete icon are shown, and
        // the button offers to confirm and submit.
        if(CommonUtils.isNotEmpty(expressageCompany) && (CommonUtils.isNotEmpty(expressageNum))){
            imgPicDelete.setVisibility(View.GONE);
            editExpressageCompany.setVisibility(View.GONE);
            editExpressageNum.setVisibility(View.GONE);
            tvExpressageCompany.setVisibility(VISIBLE);
            tvExpressageNum.setVisibility(VISIBLE);
            tvAffirm.setText("修改发票信息");
        }else {
            imgPicDelete.setVisibility(VISIBLE);
            editExpressageCompany.setVisibility(VISIBLE);
            editExpressageNum.setVisibility(VISIBLE);
            tvExpressageCompany.setVisibility(View.GONE);
            tvExpressageNum.setVisibility(View.GONE);
            tvAffirm.setText("确认提交");
        }
    }

    /*隐藏*/
    public void hiddenExpressInfo(){
        // No method in this class makes editExpressageNumrelay, tvTitle2, vLine,
        // tvExpressageMsgTip, tvPicTip or imgPic visible again. setLastedExpressInfo and
        // updataExpressInfo can re-show the button and the delete icon.
        editExpressageNumrelay.setVisibility(GONE);
        tvTitle2.setVisibility(GONE);
        vLine.setVisibility(GONE);
        tvExpressageMsgTip.setVisibility(GONE);
        tvPicTip.setVisibility(GONE);
        imgPic.setVisibility(GONE);
        imgPicDelete.setVisibility(GONE);
        tvAffirm.setVisibility(GONE);

    }
    /*点击修改-显示*/
    public  void updataExpressInfo (){
        // Swaps the action button for the cancel/confirm bar and shows the edit fields, which
        // still hold the last values set.
        tvAffirm.setVisibility(GONE);
        tvAffirmRelay.setVisibility(VISIBLE);

        imgPicDelete.setVisibility(VISIBLE);
        editExpressageCompany.setVisibility(VISIBLE);
        editExpressageNum.setVisibility(VISIBLE);
        tvExpressageCompany.setVisibility(View.GONE);
        tvExpressageNum.setVisibility(View.GONE);
    }

    /*点击修改-隐藏*/
    public  void cancelExpressInfo (){
        tvAffirm.setVisibility(VISIBLE);
        tvAffirmRelay.setVisibility(GONE);

        imgPicDelete.setVisibility(GONE);
        editExpressageCompany.setVisibility(GONE);
        editExpressageNum.setVisibility(GONE);
        tvExpressageCompany.setVisibility(VISIBLE);
        tvExpressageNum.setVisibility(VISIBLE);
        // Writes back the strings saved by setLastedExpressInfo; before that call they are null,
        // which TextView shows as empty text.
        editExpressageCompany.setText(expressageCompanyStr);
        editExpressageNum.setText(editExpressageNumStr);
    }

    /**
     * Fills the head row; setTopInfoVisible decides whether rlHead or rlInfo is the one showing.
     */
    public void setHeadInfo(String value,String price){
        tvTitle.setText(value);
        tvContent.setText(price);
    }
    /**
     * Both texts belong to the picture section that hiddenExpressInfo hides.
     */
    public void setTvPicTip(String content,String remark){
        tvTitle2.setText(content);
        tvPicTip.setText(remark);
    }

    public void setSettlementDate(String createDate,String companyPrice,String TaxPrice,String totalPrice,String description,String receiveAccount,String receiveBank,String bankAccount){
    }

    /**
     * 0 while the slot shows the placeholder, 1 once setImgPic has supplied a bitmap. An int field
     * defaults to 0, so a new view starts in add mode.
     */
    private int picState;
    public void setImgPic(Bitmap bitmap){
        // Marks the slot as filled before showing the bitmap; the delete icon's visibility is left
        // to the mode methods.
        picState = 1;
        imgPic.setImageBitmap(bitmap);
    }

    public void setExpressInfo(ReceiptExpressInfoBean expressInfo){
        // Each field shows this hint when its value is null or empty, since TextUtils.isEmpty
        // covers both; expressInfo itself must not be null.
        String hint = mContext.getString(R.string.settlement_express_hint);

        tvCompanyName.setText(TextUtils.isEmpty(expressInfo.compName) ? hint : expressInfo.compName);
        tvCompanyAddress.setText(TextUtils.isEmpty(expressInfo.address) ? hint : expressInfo.address);
        tvTaxesNum.setText(TextUtils.isEmpty(expressInfo.taxpayerNo) ? hint : expressInfo.taxpayerNo);
        tvCompanyPhone.setText(TextUtils.isEmpty(expressInfo.telNo) ? hint : expressInfo.telNo);
        tvBankName.setText(TextUtils.isEmpty(expressInfo.openBank) ? hint : expressInfo.openBank);
        tvBankNum.setText(TextUtils.isEmpty(expressInfo.account) ? hint : expressInfo.account);

        tvExpressageAddress.setText(TextUtils.isEmpty(expressInfo.receiveAddress) ? hint : expressInfo.receiveAddress);
        tvExpressageReceiver.setText(TextUtils.isEmpty(expressInfo.receivePerson) ? hint : expressInfo.receivePerson);
        tvExpressageReceiverPhone.setText(TextUtils.isEmpty(expressInfo.receiveMobile) ? hint : expressInfo.receiveMobile);
    }

    public void setSettlementState(String stateName,int state){
        // Forwards to the embedded state view.
        settlementDetailStateView.setState(stateName,state);
    }

    public void setTopInfoVisible(boolean isHeadVisible){
        // The two exclude each other: true shows the head row and hides the info block, false does
        // the reverse.
        rlHead.setVisibility(isHeadVisible ? VISIBLE : GONE);
        rlInfo.setVisibility(isHeadVisible ? GONE : VISIBLE);
    }

    /**
     * submit and updata receive the trimmed express company and number, taken from the edit
     * fields.
     */
    public interface IListener {
        void addPic();
        void showPic();
        void deletePic();
        void submit(String expressageCompany,String expressageNo);

        void updata(String expressageCompany, String expressageNo);
    }
}
