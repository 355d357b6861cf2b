/*
 * Declares the native actions a page host must offer its web content in the MVP setup, on top of
 * the loading behavior inherited from WeShopLoading. Most methods pair their input with a String
 * callback; openLoader, closeLoader and shareWXMiniProgram take none. Some inputs arrive already
 * parsed as beans, such as ChooseOutFieldBean, ReportCustomerBean, ScheduleBean or a list of
 * RecordRean, while others pass raw String data.
 */
package com.rallevel.rn.weshop.web;

import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.bean.CustomerFootprintBean;
import com.rallevel.rn.weshop.bean.ReportCustomerBean;
import com.rallevel.rn.weshop.bean.ScheduleBean;
import com.rallevel.rn.weshop.bean.WXMiniProgramBean;
import com.rallevel.rn.weshop.bean.WeChatFriendsBean;

import java.util.List;

/**
 * <pre>
 * Description 对WebView的 MVP接口
 * </pre>
 */
public interface WebViewMvpView extends WeShopLoading{
    void toConfigurePage(String data, String callback);
    void toHomePage(String callback);
    void reLogin(String callback);//重新登录
    void getBaseUrl(String callback);//获取倍率域名
    void exitApp(String callback);//退出应用
    void getUserInfo(String callback);//获取用户信息
    void clipboard(String data, String callback);//复制
    void getContacts(String callback);//获取通讯录
    void chooseImgPhoto(String callback);//拍照
    void takeImgPhoto(String callback);//从相册选择照片
    /**
     * Loader control takes no callback, so nothing is passed back to the page.
     */
    void openLoader();//打开进度条
    void closeLoader();//关闭进度条
    void openWechatTofriends(String callback,WeChatFriendsBean weChatFriendsBean);//分享至微信好友
    void chooseInFieldItem(String callback);//选择院内域
    void openFlb(String callback);//跳转到用户的FLB页面
    /**
     * The bean comes before the callback here, while openReportCustomerPage and its neighbours put
     * the callback first; implementations must keep each order.
     */
    void chooseOutFieldItem(ChooseOutFieldBean chooseOutFieldBean,String callback);//选择院外域
    void getLocationInfo(String callback);//获取位置信息
    /**
     * Takes a boolean flag rather than String data to switch the cancel-record style on or off.
     */
    void showcanclerecord(boolean showcanclerecord,String callback);//显示取消录音样式
    void getBaiduSpeech(String callback);//获取配置的百度语音密钥
    void getSubtitle(String callback);//获取百度配置的键值和app
    void jumpTovirtalNumber(String data, String callback);//虚拟号跳转
    /**
     * Receives the record list already parsed into RecordRean items.
     */
    void updataRecord(List<RecordRean> images, String callback);//刷新录音列表
    void refreshCustomerDetail(String callback);//刷新客户详情
    void scanOffice(String filepath, String callback);//打开
    void downloadOffice(String downloadUrl, String callback);//下载
    void openOfficeFile(String filePath, String callback);//打开文件
    void startRecord(String callback);//录音开始
    void cancelRecord(String callback);//取消录音
    void stopRecord(String callback);//录音结束
    void startPlayRecord(String data, String callback);//播放录音
    void stopPlayRecord(String callback);//停止播放录音
    void shareWXMiniProgram(WXMiniProgramBean wxMiniProgramBean);//分享微信小程序
    void openRecognitionDetailsPage(String data, String callback);//打开战报详情页
    void openTradeHouseInfoFirstPage(String data, String callback);//打开查单列表
    void openSelectProjectPage(String data, String callback);//打开选盘页面
    void openStatisticalDetailPage(String data, String callback);//打开报表明细
    void takePhotoOrAlbum(int id,String callback); //拍照或者相册选取
    void ocrIdCard(String callback);//身份证识别
    void openReportCustomerPage(String callback, ReportCustomerBean reportCustomerBean);//打开报备页面
    void openRenChouPage(String callback, ReportCustomerBean reportCustomerBean);//打开认筹页面
    void openTradeManagePage(String callback, ReportCustomerBean reportCustomerBean);//打开变更佣金页面

    void openCreatSchedulePage(String callback,ScheduleBean scheduleBean);//打开新建日程页面
    void openCustomerFootprintPage(String callback,CustomerFootprintBean customerFootprintBean);//打开客户足迹页面
    void openUserCenter(String callBack);//打开个人中心界面
    /**
     * Bean first and callback second, matching the same method in WebViewView.
     */
    void shareWebViewInfo(ShareWebViewInfoBean shareWebViewInfoBean, String callback);
}
