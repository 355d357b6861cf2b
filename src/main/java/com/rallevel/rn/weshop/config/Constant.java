/*
 * Holds shared string constants for the package: entry-source flags, React Native bundle file
 * names, keys for configuration options, event names, an HTTP content type, an encoded key and
 * user-facing permission messages. Every field is public static final, so callers read the values
 * directly and no instance is ever created.
 */
package com.rallevel.rn.weshop.config;

public class Constant {
    //标记
    public static final String CLOSE = "CLOSE";//关闭进程
    /**
     * The four FROM_ flags each hold a value identical to the field name, so comparing against the
     * constant or against its literal text gives the same result.
     */
    public static final String FROM_TIP_ENTRUST ="FROM_TIP_ENTRUST";//太保委托
    public static final String FROM_RN_SPECIFY_ENTRUST ="FROM_RN_SPECIFY_ENTRUST";//专属委托
    public static final String FROM_RN_ENTRUST="FROM_RN_ENTRUST";//子子委托
    public static final String FROM_RN_ALLOCATE="FROM_RN_ALLOCATE";//子子任务分配
    /**
     * Output directory name, bundle file name and zip name for React Native files; none contains a
     * path separator, so each is a single name segment rather than a path.
     */
    public static final String RN_BUNDLE_DIR = "bundle";//RN文件输出目录
    public static final String RN_BUNDLE = "index.android.bundle";//RN文件输出名字
    public static final String RN_BUNDLE_ZIP = "bundle.zip";//RN文件输zip
    //configOption
    public static final String OPEN_FLB_HOME = "OPEN_FLB_HOME";//RN
    /**
     * Configuration option keys; most values repeat the field name, but SZAGENCY_ALI_OSS_URL holds
     * a dotted value, so lookups must use the constant's value rather than its field name.
     */
    public static final String WS_URL = "WS_URL";//域名
    public static final String WX_URL ="WX_URL";//微信路径
    public static final String ERPYZG_H5_URL = "ERPYZG_H5_URL";//ERP现勘地址
    public static final String QDGL_URL = "QDGL_URL";//ERP拓客地址
    public static final String MANAGER_H5_URL = "MANAGER_H5_URL";//管理后台地址
    public static final String ALI_BUCKET_NAME = "ALI_BUCKET_NAME";//阿里云buket
    public static final String ALI_BUCKET_NAME_SZAGENCY = "ALI_BUCKET_NAME_SZAGENCY";//深圳阿里云buket
    public static final String ALI_OSS_URL = "ALI_OSS_URL";//阿里云路径
    public static final String SZAGENCY_ALI_OSS_URL = "szagency.ALI_OSS_URL";//深圳阿里云路径
    public static final String CURRENT_TIP = "CURRENT_TIP";//当前账号身份
    /**
     * Customer-type codes are the strings "0" and "1", not numbers, so comparisons need equals
     * against these constants rather than numeric checks.
     */
    public static final String NEW_CUS = "0";//新客户
    public static final String OLD_CUS ="1";//老客户
    public static final String VCONSOLE_PERMIT_PERSON = "VCONSOLE_PERMIT_PERSON";//具备vconsole模式显示的人员
    public static final String SLAC_DOCUMENT_HELP = "SLAC_DOCUMENT_HELP";//RN调用demo页面
    //云贝
    public static final String WESHOP_UPDATE_TOKEN_EVENT = "WESHOP_UPDATE_TOKEN_EVENT";//token过期
    /**
     * Event names; like the update-token event above them, each value is the same text as its
     * field name.
     */
    public static final String WESHOP_CHANGE_CITY_EVENT = "WESHOP_CHANGE_CITY_EVENT";//改变城市
    public static final String WESHOP_CHANGE_USER_EVENT ="WESHOP_CHANGE_USER_EVENT";//改变用户信息
    public static final String WESHOP_TAB_CLICK_EVENT = "WESHOP_TAB_CLICK_EVENT";//底部导航
    public static final String WESHOP_DOUYIN_AUTH_EVENT = "WESHOP_DOUYIN_AUTH_EVENT";//抖音授权
    public static final String WESHOP_SHARE_ARTICLE_EVENT = "WESHOP_SHARE_ARTICLE_EVENT";//热门转发记录
    /**
     * Unlike the event names above, CUSTOMER_LIST and SALER_LIST hold values that differ from
     * their field names, so matching must use the value text.
     */
    public static final String CUSTOMER_LIST = "WS_CUSTOME_RLIST_NOTI";//客源
    public static final String SALER_LIST ="WS_SALE_RLIST_NOTI";//销售
    //其他
    public static final String HTTP_POST_TYPE = "application/json; charset=utf-8";
    public static final String CUSTOMER_TRACK_EVENT_NAME = "CustomerTrackEventName";
    //RSA公钥
    public static final String RSA_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8cuy6N8mWXdQNUgvDxJrxSapE9SqOIjvmnOs9Xt+lidPP5xU7YXqtGGJPBnQpKpOXbXf3xqpw1zil1ofUf97DGKx78SPRwToR3i9YTZ0z3L8/BpIaq9aU60uqsPo9mY9sw0Yo8uIKEsT0h63io2lyp4xkDBzbOExwMN77xYvvgQIDAQAB";

    /** 权限提示信息 */
    public static final String PHONE_MESSAGE = "将在您联系客户时使用您的手机状态权限，以判断您是否安装有sim卡";
    /**
     * Permission rationale texts shown to the user; each one names the permission it covers and
     * the feature that triggers the request.
     */
    public static final String CALL_MESSAGE="将在您联系客户、联系门店经纪人、拨打专属客服热线时使用您的拨号权限，以方便您快速进行拨号通话";
    public static final String CALL_STATE_MESSAGE = "将在您进行虚拟拨号时使用您的拨号和读取电话状态权限，以方便您快速进行拨号通话";
    public static final String LOCATION_MESSAGE = "将在您选择城市时使用您的定位权限，方便您选择当前定位的城市";
    public static final String CAMERA_MESSAGE = "将在您上传头像、上传名片使用系统拍照功能时使用您的相机权限";
    public static final String CONTACT_MESSAGE =  "将在您添加客户、报备客户、申请合作时使用您的联系人权限，以方便您快速添加姓名和联系电话";
    public static final String AUDIO_MESSAGE =  "将在您进行语音输入时使用麦克风权限，以记录您的声音并转化成文字";
    public static final String STORAGE_MESSAGE =  "将在您下载更新安装包、上传文件、下载文件、保存图片到本地、读取本地相册时使用您的存储权限";
    public static final String SMS_MESSAGE =  "将在您发送短信时使用发送短信权限，以方便您快速给客户发送信息";
    public static final String RECORD_VIDEO_MESSAGE = "将在您录制视频时使用相机、麦克风、写入外部存储权限，以让你成功录制视频";
    public static final String TAKE_PHOTO_MESSAGE = "将在您拍摄照片时使用相机、存储权限，以让你成功拍摄照片";

}
