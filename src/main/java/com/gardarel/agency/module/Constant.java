package com.gardarel.agency.module;

/**
 * 常量定义类
 */

public class Constant {

    //系统
    public static final String APP_NAME = "Agency";
    //文件夹相关
    public static final String CHANGE_HEAD_IMAGE_DATA_TYPE = "image/*";
    /**
     * The three image names all start with an underscore, end in .jpg and differ from each other,
     * so any two of them joined to the same leading text still give different file names.
     */
    public static final String IMAGE_HEAD_NAME = "_userHead.jpg";
    public static final String CUSTOMER_IMAGE_HEAD_NAME = "_customerHead.jpg";
    public static final String CUSTOMER_IMAGE_SETTLEMENT_NAME = "_customerSettle.jpg";

    //表格类型
    public static final String TYPE_DETAIL = "detail";
    public static final String TYPE_SHOW = "show";


    /*
     * RN本地文件版本
     * */
    public static final String LOCAL_RN_FILE_VERSION = "local_rn_file_version_key";
    /**
     * The value is the constant's own name rather than an address, so it works as a key for
     * looking a URL up, not as the URL itself.
     */
    public static final String ERPYZG_H5_URL = "ERPYZG_H5_URL";

    /**
     * The AGENT_STATUS_* codes are Strings from "-1" to "7", with no constant holding "0". Compare
     * them with equals, because == compares references, not contents.
     */
    public static final String AGENT_IDENTITY = "agent_Identity";
    public static final String AGENT_STATUS_ERROR = "-1";        //拉取身份信息异常
    public static final String AGENT_STATUS_HZ = "1";            //存在合租中的委托单
    public static final String AGENT_STATUS_HZ_EXCEPT_SZ = "2";  //存在非带看状态的委托单（非随租委托单）
    public static final String AGENT_STATUS_NO_HZ = "3";         //没有合租中的委托单
    public static final String AGENT_STATUS_UNBIND = "4";        //尚未绑定经纪人
    public static final String AGENT_STATUS_EMPTY = "5";        //经纪人状态为空
    public static final String AGENT_STATUS_HZ_SZ = "6";        //合租、随租同时存在
    public static final String AGENT_STATUS_SZ_HZ = "7";        //合租、随租同时存在

    /**图片路径前缀*/
    public static final String ALI_OSS_URL = "ALI_OSS_URL";
    /**
     * Like ALI_OSS_URL above it, this constant holds its own name, so it is a lookup key for the
     * bucket name rather than the bucket name.
     */
    public static final String ALI_BUCKET_NAME = "ALI_BUCKET_NAME";

    /**商城h5分享域名*/
    public static final String JIKE_H5_SHARE_PREFIX_URL = "JIKE_H5_SHARE_PREFIX_URL";


    public static final String FILTER_DATA = "filter_data";                                         //筛选data
    public static final String HISTORICAL_ADDRS = "historicalAddrs";                                //历史地址

    /**
     * 我的信息
     */
    public static final String MY_INFO_TYPE = "type";
    /**
     * These values are case-sensitive field names; idNum is camelCase while the others are
     * lowercase, so a lookup must use the exact spelling held here.
     */
    public static final String MY_INFO_TYPE_NAME = "name";
    public static final String MY_INFO_TYPE_NAME＿FIRST = "name_first";
    public static final String MY_INFO_TYPE_IDNAME = "idNum";
    public static final String MY_INFO_TYPE_EMAIL = "email";
    public static final String MY_INFO_TYPE_WECHAT = "wechat";
    public static final String MY_INFO_TYPE_VALUE = "value";
    /**
     * This is the only entry in the group that is display text rather than a key, and it mixes
     * Latin and Chinese characters.
     */
    public static final String MY_INFO_TYPE_DEFAULT_NAME = "jike注册";

    /**
     * 城市。。。
     */
    public static final String GLOBAL_LATITUDE = "latitude";                                        //纬度
    public static final String GLOBAL_LONGITUDE = "longitude";                                      //经度
    /**
     * According to their comments, GLOBAL_AREA holds a String[] and GLOBAL_AREA_NAME a single
     * String, so neither key should be read with the other's type.
     */
    public static final String GLOBAL_AREA = "city_area";                                           //区域String[]
    public static final String GLOBAL_PROVINCE_NAME = "global_province_name";                       //省名
    public static final String GLOBAL_CITY_NAME = "global_city_name";                               //城市名
    public static final String GLOBAL_CITY_CODE = "global_city_code";                               //cityCode
    public static final String GLOBAL_AREA_NAME = "global_area_name";                               //区域String

    /**
     * 意向等级
     */
    public static final int WILL_NO = 0;                                                            //无意向
    /**
     * The intention levels rise in steps of three, from 0 for none to 9 for strong. A larger value
     * therefore means a stronger intention, and a test such as level >= WILL_MIDDLE picks out
     * middle and strong.
     */
    public static final int WILL_LOW = 3;                                                           //低意向
    public static final int WILL_MIDDLE = 6;                                                        //一般意向
    public static final int WILL_STRONG = 9;                                                        //强意向

    /**
     * 随单类型、运营类型
     */
    public static final String ORIENTATION = "03";
    /**
     * DECORATION and OWNER_TYPE are lowercase snake_case keys with the build_ prefix. ORIENTATION
     * above is the String "03", whose leading zero counts: it is not equal to "3".
     */
    public static final String DECORATION = "build_sb_decoration";
    public static final String OWNER_TYPE = "build_owner_type";

    /*
     * 快递方式 0邮寄 1自取
     **/
    public static final String EXPRESS = "0";
    /**
     * The delivery methods are one-character Strings, "0" for mail and "1" for self-pickup, so any
     * other value matches neither constant.
     */
    public static final String OFFLINE = "1";

    //REFRESH
    public static final int REFRESH_MSG_COUNT = 999;
    /*REQUESTCODE*/
    public static final int REQUESTCODE_ALL_RECORD_APPLY = 0;                                       //全部带看concat
    public static final int REQUESTCODE_ADD_CUSTOMER = 0;                                           //顾问新增客户
    public static final int REQUESTCODE_EDIT_CUSTOMER = 0;                                          //顾问编辑客户
    public static final int REQUESTCODE_LOAD_CONTACTS = 0;                                          //加载通讯录
    public static final int REQUESTCODE_LOAD_CONTACTS_FROM_CUSLIST = 1;                             //从客户联系人中加载加载通讯录
    public static final int REQUESTCODE_CHANGE_HEAD_PHOTO = 1;                                      //头像相册
    public static final int REQUESTCODE_CHANGE_HEAD_PHOTO_ZOOM = 2;                                 //头像裁剪
    public static final int REQUESTCODE_CHANGE_HEAD_PHOTO_RESOULT = 3;                              //头像缩放处理
    public static final int REQUESTCODE_REPORT_CUSTOMER = 3;                                              //报备客户

    public static final int REQUESTCODE_SELECT_REPORT_HOUSE = 0;                              //选择报备房源
    public static final int REQUESTCODE_SELECT_REPORT_COLLECT = 1;                              //选择报备收藏房源
    /*搜索过滤筛选*/
    public static final String CITY_AREA = "city_area";                                             //区域
    public static final String CITY_REGION = "city_region";                                         //区县
    public static final String CITY_SUBWAY_LINE = "city_subway_line";                               //地铁线路
    public static final String CITY_SUBWAY_STATION = "city_subway_station";                         //地铁站点
    /**
     * CHOSE_CITY and EDIT_BOOKMARK are the ints 100 and 101, unlike the String keys in the rest of
     * this group.
     */
    public static final int CHOSE_CITY = 100;                                                       //选择城市
    public static final int EDIT_BOOKMARK = 101;                                                    //添加/编辑bookmark

    /**
     * 客户来源（房源、收藏）
     */
    public static final int FROM_HOUSE_DETAIL = 2;
    /**
     * The customer-source codes are declared out of order: report customer 0, customer detail 1,
     * house detail 2, shop 4. No constant in this group holds 3.
     */
    public static final int FROM_CUSTOMER_DETAIL = 1;
    public static final int FROM_SHOP = 4;
    public static final int FROM_REPORT_CUSTOMER = 0;

    /**
     * 交易状态
     */
    public static final String TRADE_SALE = "sale";
    /**
     * Its value is "filing", spelled with one l, so any text matched against it must use that
     * spelling and not the spelling of the constant's name.
     */
    public static final String TRADE_FILLING = "filing";
    public static final String TRADE_SIGN = "sign";
    public static final String TRADE_VISIT = "visit";

    /**
     * 角色定义
     */
    public static final String USER_TYPE_MANAGER = "2";                                             //经理
    /**
     * The role codes are Strings, with "1" administrator, "2" manager and "3" adviser. They are
     * declared out of numeric order, so go by name and not by position.
     */
    public static final String USER_TYPE_AGENCY = "3";                                              //顾问
    public static final String USER_TYPE_ADMINISTRATOR = "1";                                       //管理员


    /**
     * 佣金
     */
    public static final String COMMISSION_PROJECT = "project";                                      //项目佣金
    /**
     * Besides the two commission scopes, this group holds the field names totalAmt and totalNum
     * and the lowercase direction words asc and desc.
     */
    public static final String COMMISSION_STORE = "store";                                          //门店佣金
    public static final String COMMISSION_DETAIL_AMT = "totalAmt";
    public static final String COMMISSION_DETAIL_NUM = "totalNum";
    public static final String COMMISSION_DETAIL_ASC = "asc";
    public static final String COMMISSION_DETAIL_DESC = "desc";

    /**
     * 楼盘字典属性
     */
    public static final String PROJECT_RENT_PRICE = "Project_rent_price";
    /**
     * Every dictionary attribute key starts with Project_ except SALEORDER_RELATIONTYPE, which
     * starts with SaleOrder_. The text after the prefix is mixed case, so keys must match exactly.
     */
    public static final String PROJECT_TOTALPRICE1 = "Project_totalPrice1";
    public static final String PROJECT_TOTALPRICE2 = "Project_totalPrice2";
    public static final String PROJECT_SALE_PRICE = "Project_sale_price";
    public static final String PROJECT_RENT_AREA = "Project_rent_area";
    public static final String PROJECT_DISTANCE = "Project_distance";
    public static final String PROJECT_AVERAGEPRICE_1 = "Project_averagePrice_1";
    public static final String PROJECT_AVERAGEPRICE_23 = "Project_averagePrice_23";
    public static final String PROJECT_HD_TAG = "Project_hd_tag";
    public static final String PROJECT_SB_TAG = "Project_sb_tag";
    public static final String PROJECT_TAG = "Project_tag";
    public static final String PROJECT_CITY_1_APP = "Project_city_1_app";
    public static final String PROJECT_HOUSETYPE = "Project_houseType";
    public static final String PROJECT_PROPERTYTYPE = "Project_propertyType";
    public static final String SALEORDER_RELATIONTYPE = "SaleOrder_relationType";

    /**
     * 大洋买买卖
     */
    //大洋待审核
    public static final String TYPE_DY_EXAMINING = "0";
    //大洋已审核
    public static final String TYPE_DY_EXAMINED = "1";
    //大洋审核驳回
    public static final String TYPE_DY_REFUSE_EXAMINE = "3";
    //大洋待确认
    public static final int STATE_DY_WAIT_EXAMINE = 0;
    //大洋审核中
    public static final int STATE_DY_EXAMINING = 1;
    //大洋未出单
    public static final int STATE_DY_WAIT_CS = 1;
    //部分出单
    public static final int STATE_DY_CS_PART = 3;
    //全部出单
    public static final int STATE_DY_CS_TOTAL = 2;
    //新增接口返回状态值
    //未审核
    public static final int STATE_DY_DETAIL_CHECKING = 1;
    //审核通过
    public static final int STATE_DY_DETAIL_PASS = 2;
    //审核被驳回
    public static final int STATE_DY_DETAIL_REFUSE = 3;
    //已审核
    public static final int STATE_DY_EXAMINED = 2;
    //审核被驳回
    public static final int STATE_DY_REFUSE_EXAMINE = 3;
    /**
     * Equal numbers recur in this block: STATE_DY_EXAMINING and STATE_DY_WAIT_CS are both 1,
     * STATE_DY_EXAMINED and STATE_DY_DETAIL_PASS both 2, and this constant and STATE_DY_WAIT_ZS
     * both 4. A raw int alone therefore does not say which named state it is; the field it came
     * from decides.
     */
    public static final int STATE_DY_REFUSE_EXAMINE4 = 4;
    //待入账
    public static final int STATE_DY_WAIT_ZS = 4;

    /**大洋动态收藏类型*/
    public static final int TYPE_ARTICLE = 1;

    /**大洋有约链接*/
    public static final String DYXY_URL = "https://static.example/trade/cms/jumpContentDetail?contentId=15899";

    /**
     * 大洋状态获取接口参数、
     */
    public static final int DY_NODE_WS = 2;
    /**
     * The node parameters are the consecutive ints 2 through 7, one per named node, and no node
     * constant uses 0 or 1.
     */
    public static final int DY_NODE_NS = 3;
    public static final int DY_NODE_CS = 4;
    public static final int DY_NODE_FP = 5;
    public static final int DY_NODE_FS = 6;
    public static final int DY_NODE_ZS = 7;

    /**
     * 首页按钮类型
     */
    public static final int BTN_TYPE_TAKE_LOOK = 0;
    public static final int BTN_TYPE_APPLY = 1;

    /**
     * 收藏类型
     */
    public static final int TYPE_HOUSE = 0;
    /**
     * TYPE_HOUSE is 0, while the other entries run one after another from 301 to 309, one for each
     * personal-info field such as name, email or phone, so the two ranges never overlap.
     */
    public static final int TYPE_WECHAT = 301;
    public static final int TYPE_EMAIL = 302;
    public static final int TYPE_NAME = 303;
    public static final int TYPE_IDNAME = 304;
    public static final int TYPE_GENDER = 305;
    public static final int TYPE_REMARK = 306;
    public static final int TYPE_BIND = 307;
    public static final int TYPE_BIND_2 = 308;
    public static final int TYPE_PHONE = 309;


    /**
     * 订单状态
     */
    //待确认
    public static final int STATE_NO = 0;
    //待付款
    public static final int STATE_WAITING = 1;
    //已付款
    public static final int STATE_PAID = 2;
    //已完结
    public static final int STATE_CHECKED_OVER = 3;
    //已取消
    public static final int STATE_CHECKED_REFUSE = 4;

    //待入账
    public static final int STATE_WAITING_CHECK = 7;
    //待付款
    public static final int STATE_WAITING_PAID = 6;
    //待付款
    public static final int STATE_WAITING_PAID5 = 5;
    //开票
    public static final int STATE_INVOICE = 1;
    //已开票快递中
    public static final int STATE_INVOICE_EXPRESS = 2;
    //代确认状态rn状态
    public static final int STATE_CONFIRM_4 = 4;

    /**
     * 交易订单类型
     */
    public static final int ORDER_TYPE_ALL = 0;
    /**
     * The order filter types are the consecutive ints 0 to 3: all, paid, finished and cancelled.
     */
    public static final int ORDER_TYPE_PAYED = 1;
    public static final int ORDER_TYPE_OVER = 2;
    public static final int ORDER_TYPE_CANCEL = 3;

    /**
     * 联盟页面
     */
    public static final String TYPE_U_TYPE_MARKET = "1";
    /**
     * The union category codes are the Strings "1" to "9". Each TYPE_U_TYPE_X has a label named
     * TYPE_U_TYPE_X_CONTENT, so a code's label is found through the same name with _CONTENT added.
     */
    public static final String TYPE_U_TYPE_INDUSTRY = "2";
    public static final String TYPE_U_TYPE_SUBJECT = "3";
    public static final String TYPE_U_TYPE_WORLD_UNION = "4";
    public static final String TYPE_U_TYPE_UNION_INFO = "5";
    public static final String TYPE_U_TYPE_TRAIN = "6";
    public static final String TYPE_U_TYPE_UNION_UNIVERSITY = "7";
    public static final String TYPE_U_TYPE_ACTIVITY = "8";
    public static final String TYPE_U_TYPE_COMPREHEN = "9";

    /**
     * The display labels for the nine category codes above are listed in the same order as the
     * codes.
     */
    public static final String TYPE_U_TYPE_MARKET_CONTENT = "市场热点";
    public static final String TYPE_U_TYPE_INDUSTRY_CONTENT = "行业动态";
    public static final String TYPE_U_TYPE_SUBJECT_CONTENT = "专题研究";
    public static final String TYPE_U_TYPE_WORLD_UNION_CONTENT = "世联动态";
    public static final String TYPE_U_TYPE_UNION_INFO_CONTENT = "联盟资讯";
    public static final String TYPE_U_TYPE_TRAIN_CONTENT = "培训报名";
    public static final String TYPE_U_TYPE_UNION_UNIVERSITY_CONTENT = "联盟大学";
    public static final String TYPE_U_TYPE_ACTIVITY_CONTENT = "活动优惠";
    public static final String TYPE_U_TYPE_COMPREHEN_CONTENT = "综合类";

    /**
     * These activity codes reuse the Strings "1" to "4", the same values as the first four
     * category codes above, so a value alone does not show which group it belongs to.
     */
    public static final String TYPE_U_TYPE_AC_COURSE = "1";//联盟课程
    public static final String TYPE_U_TYPE_AC_APPLY = "2";//活动报名
    public static final String TYPE_U_TYPE_AC_TREND = "3";//联盟动向
    public static final String TYPE_U_TYPE_AC_SALE = "4";//分销技巧
    public static final String TYPE_U_TYPE_AC_COURSE_CONTENT = "联盟课程";
    public static final String TYPE_U_TYPE_AC_APPLY_CONTENT = "活动报名";
    public static final String TYPE_U_TYPE_AC_TREND_CONTENT = "联盟动向";
    public static final String TYPE_U_TYPE_AC_SALE_CONTENT = "分销技巧";


    /**
     *结算单类型 0普通订单 1大洋订单
     */
    public static final String TYPE_SETTLEMENT_PAID_ALL = "";
    /**
     * The settlement types are Strings, matching the String type argument that
     * SettlementPaidFragment.newInstance takes. According to the heading, "0" is a normal order
     * and "1" the other kind.
     */
    public static final String TYPE_SETTLEMENT_PAID_NORMAL = "0";
    public static final String TYPE_SETTLEMENT_PAID_DY = "1";

    //---------------------------  订单状态  -------------------------------
    public static final int TYPE_SONGTA_STATE_NO_PAY = 1;            //未提交(待付款)
    /**
     * The order states run one after another from 1 to 10. According to their comments, the two
     * unpaid states are NO_PAY (1), before submission, and WAIT_PAY (7), after submission.
     */
    public static final int TYPE_SONGTA_STATE_HAD_PAY = 2;           //已付款
    public static final int TYPE_SONGTA_STATE_PAY_BACKING = 3;      //退款中
    public static final int TYPE_SONGTA_STATE_PAY_BACKED = 4;       //已退款
    public static final int TYPE_SONGTA_STATE_PAY_BACK_FAILD = 5;   //退款被驳回
    public static final int TYPE_SONGTA_STATE_OVER = 6;             //已完成
    public static final int TYPE_SONGTA_STATE_WAIT_PAY = 7;   //待付款（提交后待付款）
    public static final int TYPE_SONGTA_STATE_WAIT_TAKE = 8;         //待收货
    public static final int TYPE_SONGTA_STATE_WAIT_COMMENT = 9;          //待评价
    public static final int TYPE_SONGTA_STATE_HAD_CANCEL = 10;         //已取消

    //-------------------------  订单状态END  -----------------------------

    //------------------------  订单状态类型content  ----------------------------------------
    public static final String TYPE_SONGTA_STATE_HAD_CANCEL_CONTENT = "已取消";
    /**
     * Each of the ten order-state codes above has exactly one label here, named like the code with
     * _CONTENT added. The labels are listed in a different order from the codes, so pair them by
     * name, not by position.
     */
    public static final String TYPE_SONGTA_STATE_WAIT_PAY_CONTENT = "待付款";
    public static final String TYPE_SONGTA_STATE_HAD_PAY_CONTENT = "已付款";
    public static final String TYPE_SONGTA_STATE_WAIT_TAKE_CONTENT = "待收货";
    public static final String TYPE_SONGTA_STATE_OVER_CONTENT = "已完成";
    public static final String TYPE_SONGTA_STATE_PAY_BACKING_CONTENT = "退款中";
    public static final String TYPE_SONGTA_STATE_PAY_BACK_FAILD_CONTENT = "退款被驳回";
    public static final String TYPE_SONGTA_STATE_WAIT_COMMENT_CONTENT = "待评价";

    public static final String TYPE_SONGTA_STATE_PAY_BACKED_CONTENT = "已退款";
    public static final String TYPE_SONGTA_STATE_NO_PAY_CONTENT = "未付款";


    //-----------------------  订单状态类型content END ------------------------------

    public static final String FEED_BACK_TYPE = "100024";
    /**
     * FEED_BACK_TYPE and RESULT_TYPE are digit Strings and are compared as text.
     * JIKE_FEEDBACK_PHONE holds its own name, so it is a lookup key and not a number.
     */
    public static final String RESULT_TYPE = "100025";
    public static final String JIKE_FEEDBACK_PHONE = "JIKE_FEEDBACK_PHONE";

    //同意隐私协议字段
    public static final String USER_AGREE_PRIVACY = "user_agree_privacy";

    // 宿知分享到微信类型
    public static final String SZ_SHARE_WX_TAG="tx.wx.wxhy";
    // 宿知分享到朋友圈
    public static final String SZ_SHARE_PYQ_TAG = "tx.wx.pyq";
    // 宿知分享到QQ
    public static final String SZ_SHARE_QQ_TAG = "tx.qq.qqhy";
    // 宿知分享到空间
    public static final String SZ_SHARE_KJ_TAG = "tx.qq.qqkj";

    // 商城商品分享动效
    public static final String UM_SC_SHARE = "sllm_sc_share";
    // 推荐的文章动效
    public static final String UM_ARTICLE_SHARE = "sllm_article_share";
    // 联盟活动分享动效
    public static final String UM_ACTIVITY_SHARE = "sllm_activity_share";
    // 宿知文章分享动效
    public static final String UM_SZ_SHARE = "sllm_sz_share";
    // 宿知文章点击动效
    public static final String UM_SZ_CLICK = "sllm_sz_click";
    // 宿知文章展现动效
    public static final String UM_SZ_SHOW = "sllm_sz_show";

    //敏捷映射配置
    public static final String UM_MAIN_BANNER_CLICK = "sljk_main_banner_click";//banner位置
    /**
     * All of these event names are lowercase snake_case starting with sljk_, but three do not end
     * in _click (home activity, report custom and introduce build). Use the constant rather than
     * building the name from a pattern.
     */
    public static final String UM_QUICK_REPORT_CLICK = "sljk_quick_report_click";//快速报备
    public static final String UM_HOME_ACTIVITY_CLICK = "sljk_home_activity";//推荐活动
    public static final String UM_REPORT_CUSTOM_CLICK ="sljk_report_custom";//报备客户
    public static final String UM_CUSTOM_MODE_CLICK = "sljk_custom_mode_click";//客户模块
    public static final String UM_INTRODUCE_BUILD_CLICK = "sljk_introduce_build";//推荐楼盘
    public static final String UM_MY_COLLOECT_CLICK = "sljk_my_collect_click";//我的收藏

    //敏捷标签
    public static final String UM_TAG_CLICK = "tagClick";
    /**
     * The tag parameter names are camelCase words starting with tag, and their case must be kept
     * when they are used as keys.
     */
    public static final String UM_TAG_SHOW = "tagShow";
    public static final String UM_TAG_POSITION = "tagPosition";
    public static final String UM_TAG_CITY = "tagCity";
    public static final String UM_TAG_ID = "tagId";
    public static final String UM_TAG_SHARE = "tagShare";

    /**首页消息中心*/
    public static final String PUSH_MY_MESSAGE = "myMessage";//我的消息
    /**
     * The message type codes are listed in rising order but are not contiguous: 1 to 3, 5, 17, 18,
     * 29 to 35, 81 and 90. Only these values have names here.
     */
    public static final int PUSH_MY_MESSAGE_TYPE1 = 1;//分配客户提醒,分配成功通知im
    public static final int PUSH_MY_MESSAGE_TYPE2 = 2;//到访记录提醒,到访记录提醒im
    public static final int PUSH_MY_MESSAGE_TYPE3 = 3;//报备提醒,报备提醒im
    public static final int PUSH_MY_MESSAGE_TYPE5 = 5;//认购提醒,认购提醒im
    public static final int PUSH_MY_MESSAGE_TYPE17 = 17;//补差价提醒,补差价提醒im
    public static final int PUSH_MY_MESSAGE_TYPE18 = 18;//结佣提醒,结佣提醒im
    public static final int PUSH_MY_MESSAGE_TYPE29 = 29;//委托分配提醒,委托分配提醒im
    public static final int PUSH_MY_MESSAGE_TYPE30 = 30;//待确认退单提醒,待确认退单提醒im
    public static final int PUSH_MY_MESSAGE_TYPE31 = 31;//业务勾选提醒,业务勾选提醒im
    public static final int PUSH_MY_MESSAGE_TYPE32 = 32;//业务签约提醒,业务签约提醒im
    public static final int PUSH_MY_MESSAGE_TYPE33 = 33;//评价提醒,评价提醒im
    public static final int PUSH_MY_MESSAGE_TYPE34 = 34;//经纪人到访确认提醒
    public static final int PUSH_MY_MESSAGE_TYPE35 = 35;//经纪人用户到访确认提醒
    public static final int PUSH_MY_MESSAGE_TYPE81 = 81;//穿透金额变动,穿透金额变动im
    public static final int PUSH_MY_MESSAGE_TYPE90 = 90;//系统公告,系统公告im

    /**首页消息中心*/
    public static final String PUSH_SYS_MESSAGE = "sysNotice";//系统消息
}
