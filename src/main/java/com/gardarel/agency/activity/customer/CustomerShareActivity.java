/*
 * Shows a customer's share details as rows of fields and sends the shared fields as text by SMS or
 * WeChat. init reads filingId, customerId and projectId from the intent extras, and getData asks
 * the presenter for share info by that filingId. showShareInfo copies the response values into
 * valuesMap and adds one editable or read-only row for each field config. Edits update both
 * inputMap and valuesMap. A tap on either share row goes through saveFilingShareInfo, which passes
 * inputMap and the three ids to the presenter, or calls saveShareInfo directly when there is no
 * config or no editable field.
 */
package com.gardarel.agency.activity.customer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.bean.customer.CustomerShareBean;
import com.gardarel.agency.presenter.customer.CustomerSharePresenter;
import com.gardarel.agency.view.customer.CustomerShareView;
import com.gardarel.agencylib.http.Convert;
import com.gardarel.agencylib.utils.CommonUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 客户信息分享
 */
public class CustomerShareActivity extends BaseActivity implements CustomerShareView{
    /**
     * Generated field rows are appended to this container; the two share rows are click targets
     * routed to onClick.
     */
    @BindView(R.id.llContent)
    LinearLayout mLlContainer;
    @BindView(R.id.llShareMsg)
    LinearLayout mLlShareMsg;
    @BindView(R.id.llShareWechat)
    LinearLayout mLlShareWechat;

    private CustomerSharePresenter mPresenter;

    /**
     * Each id is 0 when its extra is absent; filingId drives the fetch, and all three are added to
     * inputMap on save.
     */
    private long filingId;
    private long customerId;//客户编号
    private long projectId;//项目编号

    /**
     * Null until showShareInfo parses the config and reset to null on a parse failure, which makes
     * getShareMsgContent return empty and saveFilingShareInfo skip the presenter.
     */
    private List<CustomerShareBean.ShareFieldConfig> shareFieldConfigList;//配置
    /**
     * Holds only the editable fields' current text keyed by field code, plus the three ids once a
     * save runs; whether it is empty decides if the presenter is used.
     */
    private Map<String,String> inputMap = new HashMap<>();
    /**
     * Holds every top-level response value except the config list, keyed by name; editable rows
     * overwrite their entry with the typed text, and it feeds both display and message text.
     */
    private Map<String,Object> valuesMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_customer_share;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CustomerSharePresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void init() {
        Bundle bundle=getIntent().getExtras();//得到传过来的bundle
        filingId = bundle.getLong("filingId",0);
        customerId = bundle.getLong("customerId",0);
        projectId = bundle.getLong("projectId",0);
    }

    @Override
    protected void getData() {
        //用接口获取客户分享信息
        mPresenter.getShareInfo(filingId);
    }

    @Override
    public void showShareInfo(Object modelBean) {
        // Expects the raw map Gson produced; any exception shows an error and drops the config,
        // leaving only the rows added before it.
        try {
            if(modelBean instanceof LinkedTreeMap){
                LinkedTreeMap<String,Object> c = (LinkedTreeMap<String, Object>) modelBean;
                // Values are read from the raw map, not from the converted bean, so a lookup by
                // field code works for any key the response carries.
                Set set = c.entrySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String name = (String) entry.getKey();

                    if(!name.equals("shareFieldConfigList")){
                        Object value = entry.getValue();
                        valuesMap.put(name,value);
                    }
                }

            }

            // The map is round-tripped through JSON text so that Convert can build the typed
            // config list.
            modelBean = new JSONObject((LinkedTreeMap) modelBean);
            CustomerShareBean customerBean = Convert.fromJson(modelBean.toString(), CustomerShareBean.class);

            //解析字段配置
            shareFieldConfigList = customerBean.getShareFieldConfigList();
            if(CommonUtils.isNotEmpty(shareFieldConfigList)){

                for(CustomerShareBean.ShareFieldConfig config : shareFieldConfigList){
                    View itemView;
                    // An isAllowEdit of 1 gives an input row; any other value gives a read-only
                    // row.
                    if(config.getIsAllowEdit()==1){
                        itemView = View.inflate(this,R.layout.item_customer_share_input,null);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);//标题内容
                        EditText editText = (EditText) itemView.findViewById(R.id.editText);//输入框
                        tvTitle.setText(config.getFieldDesc());//标题内容

                        String fileCode = config.getFieldCode();
                        String listTitle = "";
                        // A missing or null value displays as an empty string; other values
                        // display through toString.
                        if(valuesMap.get(fileCode)!=null) {
                            listTitle = valuesMap.get(fileCode).toString();
                        }
                        editText.setText(listTitle);
                        editText.setTag(fileCode);
                        // The filter is set after setText, so a prefilled value longer than 15
                        // characters is not cut; only later edits are limited.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});//限制输入长度

                        // Seeding the entry means an untouched editable field is still sent with
                        // its original value.
                        inputMap.put(fileCode,listTitle);
                        editText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                inputMap.put(fileCode,s.toString());
                                valuesMap.put(fileCode,s.toString());
                            }
                        });
                    }else{
                        itemView = View.inflate(this,R.layout.item_customer_share_info,null);
                        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);//标题内容
                        TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);//值
                        tvTitle.setText(config.getFieldDesc());//标题内容

                        String fieldCode = config.getFieldCode();
                        String value = "";
                        if(valuesMap.get(fieldCode)!=null) {
                            value = valuesMap.get(fieldCode).toString();
                        }
                        tvContent.setText(value);
                    }

                    // Rows are appended in config order, so the screen follows the order of the
                    // config list.
                    mLlContainer.addView(itemView);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            shareFieldConfigList = null;
            showToast("分享信息加载失败");
        }
    }


    /**
     * 0 短信、1微信
     * @param shareType 分享类型
     */
    @Override
    public void saveShareInfo(int shareType) {
        // This text is used only for the emptiness check; the SMS body and the WeChat text are
        // rebuilt from the same maps.
        String content = getShareMsgContent();
        if(shareType==0){//短信
            if(CommonUtils.isNotEmpty(content)) {
                // The recipient comes from the cMobile value; ACTION_SENDTO with an smsto: URI
                // opens a messaging app with the number and sms_body filled in.
                Uri smsToUri = Uri.parse("smsto:" + valuesMap.get("cMobile"));
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", getShareMsgContent());
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }else{
                showToast("分享数据不能为空");
            }
        }else{//微信
            if(CommonUtils.isNotEmpty(content)) {
                // Sends the text to a WeChat chat session; the result of sendReq is not checked.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

                // 初始化一个 WXTextObject 对象，填写分享的文本内容
                WXTextObject textObj = new WXTextObject();
                textObj.text = getShareMsgContent();

                // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = getShareMsgContent();

                // 构造一个 Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                //transaction 字段用于唯一标识一个请求（可自定义）
                req.transaction = "text" + System.currentTimeMillis();
                req.message = msg;
                //SendMessageToWX.Req.WXSceneSession 是分享到对话，SendMessageToWX.Req.WXSceneTimeline 是分享到朋友圈
                req.scene = SendMessageToWX.Req.WXSceneSession;

                // 调用 api 接口发送数据到微信
                api.sendReq(req);
            }else{
                showToast("分享数据不能为空");
            }
        }

    }

    /**
     * 获取分享的内容
     */
    private String getShareMsgContent(){
        // For example, configs with shared Name = X, shared Area = "" and unshared Phone = 1 give
        // "Name：X\n", because empty and unshared fields are skipped; the separator is a full-width
        // colon.
        StringBuilder content = new StringBuilder();
        if(CommonUtils.isNotEmpty(shareFieldConfigList)){
            try{
                for(CustomerShareBean.ShareFieldConfig config : shareFieldConfigList){
                    String fieldCode = config.getFieldCode();
                    String value = "";
                    if(valuesMap.get(fieldCode)!=null) {
                        value = valuesMap.get(fieldCode).toString();
                    }
                    if(config.getIsShare()==1 && CommonUtils.isNotEmpty(value)){
                        content.append(config.getFieldDesc());
                        content.append("：");
                        content.append(value+"\n");
                    }
                }
            }catch(Exception e){

            }

        }
        return content.toString();
    }


    /**
     * 分享
     * @param shareType 0短信、1微信
     */
    private void saveFilingShareInfo(int shareType) {

        // The presenter is used only when the config loaded and at least one editable field
        // exists; the three ids stay in inputMap and are rewritten with the same values on later
        // taps.
        if(CommonUtils.isNotEmpty(shareFieldConfigList) && !inputMap.isEmpty()){

            inputMap.put("filingId",filingId+"");
            inputMap.put("customerId",customerId+"");
            inputMap.put("projectId",projectId+"");

            mPresenter.saveShareInfo(inputMap,shareType);
        }else{
            // With no editable fields there is nothing to save, so sharing starts at once.
            saveShareInfo(shareType);
        }

    }

    @OnClick({R.id.llShareMsg, R.id.llShareWechat})
    public void onClick(View view) {
        // Any other view id does nothing, but the click is still reported below.
        switch (view.getId()) {
            case R.id.llShareMsg:
                saveFilingShareInfo(0);
                break;
            case R.id.llShareWechat:
                saveFilingShareInfo(1);
                break;
        }
        // Reports the click to SensorsData auto-tracking after the share handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
