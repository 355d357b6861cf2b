/*
 * Declares the actions a web view host offers its page content. It extends WeShopLoading like
 * WebViewMvpView and shares many of its methods, such as recording, office files, photo picking
 * and mini program sharing. It adds status bar control, opening new web views and React Native
 * pages, file and image downloads, a share dialog and closing the web view. Most methods take a
 * callback string; getContacts, openNewWebView, closeWebview and the mini program methods do not.
 */
package com.rallevel.rn.weshop.web;

import com.rallevel.rn.weshop.base.WeShopLoading;
import com.rallevel.rn.weshop.bean.StatusBarBean;
import com.rallevel.rn.weshop.bean.WXMiniProgramBean;
import com.rallevel.rn.weshop.bean.WeChatFriendsBean;

import java.util.List;

public interface WebViewView extends WeShopLoading{
    void getBaseUrl(String callback);//获取倍率域名
    void exitApp(String callback);//退出应用
    void getUserInfo(String callback);//获取用户信息
    void clipboard(String data, String callback);//复制
    /**
     * Unlike the same method in WebViewMvpView, the single String parameter here is named data,
     * not callback.
     */
    void getContacts(String data);//获取通讯录
    void chooseImgPhoto(String callback);//拍照或选照片
    void takeImgPhoto(String callback);//从相册选择照片
    void openLoader();//打开进度条
    void closeLoader();//关闭进度条
    void openWechatTofriends(String callback,WeChatFriendsBean weChatFriendsBean);//分享至微信好友
    void getLocationInfo(String callback);//获取位置信息
    void getBaiduSpeech(String callback);//获取配置的百度语音密钥
    void getSubtitle(String callback);//获取百度配置的键值和app
    void updataRecord(List<RecordRean> images, String callback);//刷新录音列表
    void downloadOffice(String downloadUrl,String callback);//下载
    void openOfficeFile(String filePath,String callback);//打开文件
    void scanOffice(String filepath,String callback);//打开
    void startRecord(String callback);//录音开始
    void cancelRecord(String callback);//取消录音
    void stopRecord(String callback);//录音结束
    /**
     * The status bar style arrives as a StatusBarBean, while text lightness is a separate boolean
     * call, setLightStatusBar.
     */
    void setStatusBarColor(StatusBarBean data, String callback);//设置状态栏样式
    void getStatusBarHeight(String data,String callback);//获取状态栏高度
    void startPlayRecord(String data, String callback);//播放录音
    void stopPlayRecord(String callback);//结束播放录音
    void openNewWebView(String data);//打开一个新的webView入口
    void openReportedCustPage(String callback,ReportCustBean bean);//打开报备客户
    void openReportCustPage(String callback,ReportCustBean bean);//打开新增报备
    void shareTextToWeChat(String data, String callback);//分享文字到微信
    void closeWebview();//关闭webview
    void setLightStatusBar(boolean data, String callback);//设置状态栏字体深浅
    void openWXMiniProgram(WXMiniProgramBean wxMiniProgramBean);//打开小程序
    void showCancelRecord(boolean data, String callback); //展示删除图标
    void downloadImage(String callback,DownloadImageBean data);//点击保存图片
    void ocrIdCard(String callback);//身份证识别

    void takePhotoOrAlbum(int id,String callback); //拍照或者相册选取
    /**
     * The New variants take a TakePhotoOrAlbumBean, where the older forms take an int id or only a
     * callback.
     */
    void takePhotoOrAlbumNew(TakePhotoOrAlbumBean bean,String callback); //拍照或者相册选取
    void takeImgPhotoNew(TakePhotoOrAlbumBean bean,String callback);//从相册选择照片
    void reLogin(String callback);//重新登录
    void shareWXMiniProgram(WXMiniProgramBean wxMiniProgramBean);//分享微信小程序
    void shareMiniProgramToWW(WXMiniProgramBean wxMiniProgramBean);//分享微信小程序到企业微信
    void refreshRNData(String data, String callback);//刷新RN页面
    void openRN(String data, String callback);//打开RN页面
    /**
     * The callback comes first in downloadFile, downloadImage and showShareDialog but last in
     * downloadOffice; implementations must match each order.
     */
    void downloadFile(String callback,String fileUrl);//下载文件
    void showShareDialog(String callback,ShareWebViewInfoBean shareWebViewInfoBean);//分享webView
    void shareWebViewInfo(ShareWebViewInfoBean shareWebViewInfoBean, String callback);
}
