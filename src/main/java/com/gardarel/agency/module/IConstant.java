/*
 * Holds the network addresses the app calls, as string constants. Most are built by adding a path
 * to one of three root addresses, and a few are written out in full. Every field in an interface
 * is implicitly public, static and final. Each value joins only constant strings, so it is a
 * compile-time constant that the compiler copies into every class that reads it. A changed value
 * therefore reaches a caller only after that caller is recompiled. There are no methods and no
 * state, so the constants need no setup and no call order.
 */
package com.gardarel.agency.module;

/**
 * A class can implement this interface or statically import it to use the names without a prefix.
 * Either way the class takes on no methods.
 */
public interface IConstant {

    String BASE_URL = "https://api.agency.example/jike";
    String TRADE_BASE_URL = "https://api.agency.example/trade";
    /**
     * It has no trailing slash, so any path joined to it must start with one.
     */
    String WJM_BASE_URL = "https://m.portal.example";

    String BASE_PICTURE_URL = "http://images.agency.example/";                //图片基地址
    
    String LOGIN = BASE_URL + "/login";                                         //登录
    /**
     * The two logout-style names point at different paths. This one is /logout, while LOGOUT on
     * the next line is /user/cancelAgent, so they are not interchangeable.
     */
    String LOGIN_OUT = BASE_URL + "/logout";                                    //登出
    String LOGOUT = BASE_URL + "/user/cancelAgent";                             //注销
    String GET_USER_INFO = BASE_URL + "/user/getUserInfo";                      //刷新用户信息
    String UPDATE_USER_INFO = BASE_URL + "/user/updateUserInfo";                //更新用户信息
    String GET_UNREAD_MESSAGE_COUNT = BASE_URL + "/common/message/getNoReadMessageCount"; //未读消息数量
    String UPLOAD_ICON = BASE_URL + "/user/uploadIcon";                     //头像上传
    String UPDATE_PWD = BASE_URL + "/user/updatePwd";                       //密码修改
    /**
     * This endpoint and the next one both change the mobile number. They differ only in the path
     * tail, updateMobileByPswd versus updateMobileByMob, so pick the one that matches what the
     * user proved.
     */
    String UPDATE_MOBILE_BY_PWD = BASE_URL + "/user/updateMobileByPswd";    //通过密码修改手机号
    String UPDATE_MOBILE_BY_MOB = BASE_URL + "/user/updateMobileByMob";    //通过新手机修改手机号
    /**
     * The collection endpoints from here to QUARE_COLLECT_LIST are built on TRADE_BASE_URL, not
     * BASE_URL. Moving BASE_URL leaves them unchanged.
     */
    String CHECK_IS_COLLECT = TRADE_BASE_URL + "/collection/getCollectionDTO";   //检查是否收藏
    String INSERT_COLLECTION = TRADE_BASE_URL + "/collection/insertCollection";                //添加收藏
    String UPDATE_COLLECTION = TRADE_BASE_URL + "/collection/updateCollection";                //取消收藏
    String QUARE_COLLECT_LIST = TRADE_BASE_URL + "/collection/queryCollectionList";             //查询收藏列表
    String GET_WD_TOKEN = BASE_URL + "/weshop/getWdToken";                  //获取微店的token
    /**
     * This address is spelled out in full rather than built from a root. It shares the host but
     * sits under /weshop, outside both /jike and /trade, so neither root constant affects it.
     */
    String UPDATE_SHOP_ICON = "https://api.agency.example/weshop/shop/updateAvatarUrl";    //修改店铺头像
    String COUNT_STORE_OR_AGENCY = BASE_URL + "/filing/countStoreOrAgent";                  //报备统计店铺和经济人的数量

    String FORGET_PWD = BASE_URL + "/user/updatePwdForForgetPwd";           //忘记密码
    /**
     * This path is attached straight to the root, with no /common/verifyCode segment, unlike the
     * verify-code endpoints just below it.
     */
    String GET_VERIFY_CODE_VO = BASE_URL + "/getVerifyCodeVO";                //获取图片验证码
    String SEND_PHONEVERIFYCODE_BYIMGCODE = BASE_URL + "/common/verifyCode/sendPhoneVerifyCodeByImgCode";    //根据图形验证码，发送手机验证码

    String CHECK_VERIFY_CODE = BASE_URL + "/common/verifyCode/checkVerifyCodeForUser";    //校验手机验证码
    String SEND_VERIFY_CODE = BASE_URL + "/common/verifyCode/sendPhoneVerifyCode";    //发送手机验证码

    String UN_BIND_BROKER = BASE_URL + "/filing/unbindBrokerForJike";       //解绑置业顾问

    String REGISTER_AGENT = BASE_URL + "/user/registerAgent";               //经济人注册
    String INSTITUTION_AGENT_AUTH = BASE_URL + "/user/institutionAgentAuth";   //经济人注册时企业认证
    String GET_AGENT_IDENTITY = BASE_URL + "/user/getAgentIdentity";           //获取经纪人身份
    String BIND_STORE = BASE_URL + "/user/bindStore";                          //绑定门店
    String CHECKSTORE_ISOPEN = BASE_URL + "/store/checkStoreIsOpen";           //检查门店是否开通
    String SELECT_CUSTOMER_SERVICE = BASE_URL + "/store/selectCustomerServiceStaffList";   //获取客服人员列表
    String ADD_CHANNEL_REQ = BASE_URL + "/channelReq/addChannelReq";           //添加渠道申请
    String ADD_SUGGEST = BASE_URL + "/common/support/addSuggest";              //提交建议
    String GET_PROTOCOL_DETAIL = BASE_URL + "/common/information/selectInformationByTitle";   //获取注册协议
    String COMMON_SELECTAREA_BY_CITYID = BASE_URL + "/common/address/selectAreaByCityId";     //获取地区列表
    String SYNC_ONLINE_CITY_LIST = BASE_URL + "/common/address/selectOnlineCityList";         //获取微店开店城市
    /**
     * This is the same string as SYNC_ONLINE_CITY_LIST. Both names reach one endpoint, and because
     * equal constant strings are interned, the two references even compare equal with ==.
     */
    String SYNC_ONLINE_CITY_LIST_NEW = BASE_URL + "/common/address/selectOnlineCityList";         //获取微店开店城市
    String GET_SHARE_VIEW_INFO = TRADE_BASE_URL + "/share/getShareViewInfo";         //获取好处展示页面内容

    /**
     * This endpoint and the next fetch code values from different roots and paths. Swapping one
     * for the other changes both the server group and the request path.
     */
    String SYNC_FLEX_VALUES = BASE_URL + "/common/flexvalue/getFlexValues";                //获取物业类型
    String SYNC_NEWFLEX_VALUES = TRADE_BASE_URL + "/staticType/queryFrontValueSetList";                //获取最新的静态码表
    String UPDATE_ADV_CLICK = TRADE_BASE_URL + "/advertising/updateAdvertisingClickCount";           // 更新点击数
    String SHARE_JUMP_URL = TRADE_BASE_URL + "/cms/jumpContentInfoUrl";
    /**
     * This is the path of a share page under the trade root, not a data endpoint.
     */
    String HOUSE_SHARE = TRADE_BASE_URL + "/app/lp-share/dist/indexpage";      //楼盘分享页

    //首页相关接口
    String SELECT_FILING_INFO_LIST = BASE_URL + "/customer/selectFilingInfoList";  //客户的报备信息列表
    String INSERT_SETTLR_RECEIPT_EXPRESS = BASE_URL + "/settleReceipt/insertSettleReceiptExpress";//申请提现
    String WELCOME_BG = BASE_URL + "/common/appBase/appLoding/selectNewestAppLodingInfo";
    /**
     * CHECK_UPDATE_NEW below uses a different root and drops the /appBase segment. The full
     * addresses therefore differ in two places, not just in the root.
     */
    String CHECK_UPDATE = BASE_URL + "/common/appBase/appVersion/selectNewestAppVersion";             //检查新版本
    String CHECK_UPDATE_NEW = TRADE_BASE_URL + "/common/appVersion/selectNewestAppVersion";             //检查新版本

    String SELECT_ABOUTUS = BASE_URL + "/common/appBase/appAboutUs/selectAboutUs";
    /**
     * The path here is just /aliyunsts on the trade root, with no further segment.
     */
    String ALIYUN_STS = TRADE_BASE_URL + "/aliyunsts";    //获取阿里云的STS

    /**
     * The settlement block mixes two path groups on BASE_URL: /agencySettle for the settlement
     * actions and /settleReceipt for receipts and express details.
     */
    String APPLY_ADVANCE_COMMISSION= BASE_URL+"/agencySettle/applyAdvanceCommission";// 经纪人申请垫佣
    String CHECK_APPLY_ADVANCE= BASE_URL+"/agencySettle/checkApplyAdvanceCommission";// 经纪人申请垫佣前检查
    String CONFIRM_SETTLE= BASE_URL+"/agencySettle/confirmSettle";// 确认结算
    String NORMAL_SETTLE= BASE_URL+"/agencySettle/normalSettle";// 经纪人申请结算
    String REJECT_ADVANCE_SETTLE= BASE_URL+"/agencySettle/rejectAdvanceSettle";// 拒绝垫佣结算
    String REJECT_SETTLE= BASE_URL+"/agencySettle/rejectSettle";// 拒绝结算
    String EDIT_SETTLE_RECEIPT_EXPRESS_INFO= BASE_URL+"/settleReceipt/editSettleReceiptExpressInfo";//编辑结算单快递信息
    String GET_SETTLE_RECEIPT_AND_EXPRESS_INFO= BASE_URL+"/settleReceipt/getSettleReceiptAndExpressInfo";//获取结算单信息
    String QUERY_AGENCY_SETTLE_DETAIL_INFO= BASE_URL+"/agencySettle/queryAgencySettleDetailInfo";//获取某个结算单的详情
    String QUERY_AGENCY_SETTLE_LIST= BASE_URL+"/agencySettle/queryAgencySettleList";//获取结算单列表
    /**
     * The lowercase s in this name is part of the identifier, and callers must spell it exactly
     * this way. The path it points to is queryPayedAgencySettleList.
     */
    String QUERY_PAID_sETTLEMENT_LIST= BASE_URL+"/agencySettle/queryPayedAgencySettleList";//获取（非待结算，非待确认）的结算单信息
    String SAVE_SETTLE_RECEIPT= BASE_URL+"/settleReceipt/saveSettleReceipt";//保存
    String SAVE_SETTLE_RECEIPT_AND_EXPRESS_INFO= BASE_URL+"/settleReceipt/saveSettleReceiptAndExpressInfo";//保存结算单及快递信息
    String UPDATE_AGENCY_SETTLE_CHECKSTATUS= BASE_URL+"/agencySettle/updateAgencySettleCheckStatus";//更新结算单查阅状态
    String UPDATE_SETTLE_RECEIPT_EXPRESSINFO= BASE_URL+"/settleReceipt/updateSettleReceiptExpressInfo";//修改结算单快递信息


    // 置业咨询
    String GET_MSG_LIST_BY_TYPE = TRADE_BASE_URL + "/pushmsg/getMsgListByType";  //信息列表
    String GET_UNREAD_LIST = TRADE_BASE_URL + "/pushmsg/typeList";             //未读标示列表
    String PUSH_CLICK_FEEDBACK = TRADE_BASE_URL + "/pushmsg/pushClickFeedback";           // 已读
    String GET_TOTAL_UNREAD_COUNT = TRADE_BASE_URL + "/pushmsg/getTotalUnreadCount";
    String READ_READ_RECEIPT = TRADE_BASE_URL + "/pushmsg/readReceipt";
    String GROUP_MESSAGE_CALLBACK = TRADE_BASE_URL + "/pushmsg/groupMessageCallback";        //一条消息发送回执列表数据刷新
    String READ_ALL = TRADE_BASE_URL + "/pushmsg/readAll";
    String DELETE_MESSAGE = TRADE_BASE_URL + "/pushmsg/delete";
    String DELETE_ALL_COLLECTION = TRADE_BASE_URL + "/collection/deleteAllCollection";        //清空收藏列表文章
    String DELETE_ALL_BY_TYPE = TRADE_BASE_URL + "/pushmsg/deleteAllByType";        //清空消息列表记录
    String SAVE_SHARE_LOG = TRADE_BASE_URL + "/share/saveShareLog";        //分享记录


    /**
     * Bookmark endpoints use the /bookmark group on BASE_URL. More of them follow further down,
     * from DELETE_BOOKMARKS on.
     */
    String UPLOAD_COVERIMG = BASE_URL + "/bookmark/uploadCoverImg";
    String ADD_PROJECT_TO_BOOKMARK = BASE_URL + "/bookmark/addProjectToBookMark";

    String GET_FEEDBACK_INFO_BY_ID = TRADE_BASE_URL + "/feedback/getFeedbackInfoById";//反馈详情
    String GET_FEEDBACK_RECORD = TRADE_BASE_URL + "/feedback/selectFeedbackList";    //反馈记录列表
    String SUBMIT_FEEDBACK = TRADE_BASE_URL + "/feedback/submitFeedback";         //提交反馈
    String GET_CONTENT_INFO = TRADE_BASE_URL + "/cms/getContentInfo";    //文章详情
    /**
     * This holds the same address as INSERT_COLLECTION, so opening an article and adding a
     * collection call one endpoint.
     */
    String OPEN_ARTICLE = TRADE_BASE_URL + "/collection/insertCollection";
    /**
     * This uses the /collect group on BASE_URL, which is separate from the /collection endpoints
     * on the trade root. A delete here does not go to the collection service used by
     * INSERT_COLLECTION.
     */
    String DELETE_COLLECTS = BASE_URL + "/collect/deleteCollects";                    //删除收藏
    String DELETE_BOOKMARKS = BASE_URL + "/bookmark/deleteBookMark";                    //删除楼书、相册
    String INSERT_BOOKMARK = BASE_URL + "/bookmark/insertBookMark";                    //新增楼书、相册
    String UPDATE_BOOKMARK = BASE_URL + "/bookmark/updateBookMark";                     //修改楼书、相册
    String SELECT_BOOKMARKS = BASE_URL + "/bookmark/selectBookMarks";                     //获取楼书、相册
    String SELECT_BOOKMARKS_PRO_LIST = BASE_URL + "/bookmark/selectProjectListFromBookMark";                     //获取楼书、相册 包含的项目信息
    String DELETE_PROJECT_FROM_BOOKMARK = BASE_URL + "/bookmark/deleteProjectFromBookMark";                     //楼书、相册从项目中移除
    /**
     * Like UPDATE_SHOP_ICON, this is written in full under /weshop and does not follow either root
     * constant.
     */
    String SAVE_SHOP_CITY = "https://api.agency.example/weshop/shop/saveShopCity";              //修改城市
    
    /**
     * This and OPERATE_COLLECT below also use the /collect group on BASE_URL, not the trade
     * /collection group.
     */
    String SELECT_COLLECTED = BASE_URL + "/collect/selectCollects";
    String OPERATE_COLLECT = BASE_URL + "/collect/operateCollect";                            //收藏楼盘
    String SELECT_AGENCY_BY_CONDITION = BASE_URL + "/filing/selectAgentDTOListByCondition";     //报备时选择经纪人
    String SELECT_SHARE_INFO = BASE_URL + "/filing/selectFilingShareInfo";                     //注册的时候选择分享码获取对应的信息
    String CUSTOMER_FILLING_OR_SALE_LIST = BASE_URL + "/filing/selectFilingOrSaleList";                     //获取客户对应的结果展示
    String SELECT_AGENT_LIST = BASE_URL + "/filing/selectAgentDTOListByUserId";          //根据集团内查询经纪人
    String SELECT_PROJECT_BY_CONDITION = BASE_URL + "/filing/selectFilingForProjectInfo";         //报备时选择我的项目列表
    String SELECT_AGENT_TYPE = BASE_URL + "/user/selectAgentType";                             //获取经济人的信息
    /**
     * This detail path and the paged list on the next line share the /projectLayout group. Only
     * the tail segment differs.
     */
    String SELECT_LAYOUT_DETAIL = BASE_URL + "/projectLayout/selectProjectLayoutDetail";        //获取项目户型的详细内容
    String SELECT_PROJECT_LAYOUT = BASE_URL + "/projectLayout/selectProjectLayoutVoByPage";     //分页获取项目户型
    String SELECT_AGENCY_INFO_LIST_BY_STORE = BASE_URL + "/filing/selectAgentInfoListByStore";
    String SELECT_STORE_BY_CONDITION = BASE_URL + "/filing/selectStoreDTOListByCondition";
    String SELECT_STORE_INFO_COUNT = BASE_URL + "/filing/selectStoreInfoCount";     //门店信息统计
    String SAVE_SHARE_INFO = BASE_URL + "/filing/saveFilingShareInfo";   //保存分享信息
    String CUSTOMER_FILING_SALE_LIST = BASE_URL + "/filing/selectFilingOrSaleListInfo";   //报备、置业列表信息
    String SELECT_SALE_ORDER_DETAIL = BASE_URL + "/filing/selectSaleOrderDetail";
    String SELECT_FILING_DETAIL = BASE_URL + "/filing/selectFilingDetail";          //报备详情

    String SELECT_DYNAMIC_LIST = BASE_URL + "/projectDepot/selectProjectDynamicList";            //动态列表接口
    String SELECT_PROJECT_LIST = BASE_URL + "/projectDepot/selectProjectVoList";                //项目列表接口
    String SELECT_HOT_LINE = BASE_URL + "/projectDepot/selectHotlineList";                    //获取热销楼盘列表
    String SELECT_PROJECT_HOT_RATE = BASE_URL + "/project/selectProjectHotRate";              //获取项目热度
    String SELECT_GROUP_LIST = BASE_URL + "/projectGroupon/selectProjectGrouponVoList";            //获取团购列表
    String SELECT_ALBUM_LIST = BASE_URL + "/thumb/selectThumbVoList";                            //获取图册数据
    String SELECT_PROJECT_DETAIL = BASE_URL + "/projectDepot/selectProjectVoDetail";             //获取项目详情
    String SELECT_DYNAMIC_DETAIL = BASE_URL + "/projectDepot/selectProjectDynamicDetail";          //获取动态详情接口
    String SELECT_GROUP_DETAIL = BASE_URL + "/projectGroupon/selectProjectGrouponVoDetail";        //获取团购详情
    String SELECT_PROVINCE_LIST = BASE_URL + "/common/address/selectProvinceList";            //获取省列表
    /**
     * The address lookups from here onward sit under a generalAndPublic segment. Endpoints such as
     * SELECT_PROVINCE_LIST above do not have that segment.
     */
    String SELECT_AVERAGE_PRICE = BASE_URL + "/common/flexvalue/generalAndPublic/selectAveragePriceList";
    String SELECT_REGION_LIST = BASE_URL + "/common/address/generalAndPublic/selectRegionLstByCountyId";
    String QUERY_SUBWAY_LINE_LIST = BASE_URL + "/common/poi/generalAndPublic/querySubWayLineList";        //获取地铁线路
    String QUERY_SUBWAY_STATION_LIST = BASE_URL + "/common/poi/generalAndPublic/querySubWayStationList";        //获取地铁路线站点

    String SELECT_JIKE_THEME_LIST = BASE_URL + "/common/information/selectJikeThemeList";
    String SELECT_JIKE_THEME_DETAIL = BASE_URL + "/common/information/selectJikeThemeDetail";
    String SELECT_SLIDER_IMAGE_LIST = BASE_URL + "/common/information/selectSliderImageList";
    String SELECT_RULES_INFO = BASE_URL + "/project/selectAgencyCoRulesInfo";               //返佣规则信息
    String SELECT_SETTLEMENT_RULE_LIST = BASE_URL + "/project/selectAgencySettlementRuleListById";   //获取结算规则列表
    //添加客户
    String CUSTOMER_LIST = BASE_URL + "/customer/selectCustomerList";                            //客户列表
    String CUSTOMER_INFO = BASE_URL + "/customer/selectCustomer";                               //客户详情
    String CUSTOMER_ADD = BASE_URL + "/customer/insertCustomer";                                 //添加客户    
    String CUSTOMER_EDIT_INFO = BASE_URL + "/customer/updateCustomer";                           //编辑客户    
    String CUSTOMER_ADD_HEAD_IMG = BASE_URL + "/customer/uploadImg";                             //上传客户头像

    //报备
    String CUSTOMER_REPORT = BASE_URL + "/filing/insertFiling";                                  //报备客户
    /**
     * This string is identical to SELECT_RULES_INFO, so both names call the same endpoint.
     */
    String SELECT_RULES = BASE_URL + "/project/selectAgencyCoRulesInfo";                        //获取客户返佣设置的接口
    /**
     * This endpoint and the next share a comment but point at different paths: selectPaymentInfo
     * and selectPaymentDetail.
     */
    String SELECT_PAYMENT_INFO = BASE_URL + "/report/selectPaymentInfo";                        //获取对应客户的付款详情
    String SELECT_PAYMENT_DETAIL = BASE_URL + "/report/selectPaymentDetail";                        //获取对应客户的付款详情
    String SELECT_TRADE_INFO = BASE_URL + "/report/selectTradeInfo";                        //获取对应客户的成交情况
    String CUSTOMER_ADD_APPOINTMENT = BASE_URL + "/filing/addAppointment";                        //进行预约
    String SELECT_APPOINT_DATUM_LIST = BASE_URL + "/filing/selectAppointDatumList";                        //客户带看预约 资料下载

    String CUSTOMER_REPORT_HOUSE_INFO = BASE_URL + "/project/selectFilingProjectList";              //报备的项目信息
    String CUSTOMER_REPORT_COLLECT = BASE_URL + "/project/selectFilingProjectListByCollect";        //我的收藏

    String CUSTOMER_REPORT_HOUSE_NUM_INFO = BASE_URL + "/filing/selectFilingCountByAgency";        //获取报备数量的信息
    String CUSTOMER_REPORT_INFO = BASE_URL + "/filing/selectFilingsByCustomer";                    //报备列表接口
    String CUSTOMER_REPORT_INFO_SHARE = BASE_URL + "/filing/selectFilingByShare";                    //报备列表接口
    String CUSTOMER_REPORT_INFO_DETAIL = BASE_URL + "/filing/selectFiling";                        //获取报备详情
    String CUSTOMER_REPORT_INFO_ONLINE_MSG = BASE_URL + "/common/log/insertFilingLog";            //在线沟通
    String CUSTOMER_REPORT_INFO_ONLINE_MSGS = BASE_URL + "/common/log/insertFilingLogs";            //在线沟通 批量
    String CUSTOMER_REPORT_INFO_PROGRESS = BASE_URL + "/filing/selectFilingLogs";                //报备进度查看

    String CUSTOMER_EDIT_REPORT_INFO = BASE_URL + "/filing/updateFiling";                        //修改报备详情
    String CUSTOMER_GET_COUNT = BASE_URL + "/filing/selectFilingCount";                //获取对应的报备的数量
    /**
     * Three constants in a row read filing counts from different paths. They are selectFilingCount
     * above, selectFilingNum here, and selectFilingNumNew on the next line.
     */
    String CUSTOMER_GET_COUNT_STATUS = BASE_URL + "/filing/selectFilingNum";                //获取对应的报备的数量
    String CUSTOMER_GET_COUNT_NEW_STATUS = BASE_URL + "/filing/selectFilingNumNew";                //获取对应的报备的数量
    String CUSTOMER_GET_FILING_SALE_COUNT = BASE_URL + "/filing/selectFilingAndSaleCount";                //获取对应的置业和报备的数量
    String CUSTOMER_GET_COUNT_LIST = BASE_URL + "/filing/selectFilingsByAgency";                        //获取经纪人的报备列表
    String CUSTOMER_GET_COUNSELOR = BASE_URL + "/project/selectSaleConsultantListByProjectIds";        //获取对应的置业顾问的列表
    String CUSTOMER_SALE_APPLY = BASE_URL + "/filing/saleApply";                                //置业 经济人放弃接口

    String CUSTOMER_SELECT_BOOKMARK_LIST = BASE_URL + "/bookmark/selectBookMarkList";        // 获取用户楼盘、相册列表
    /**
     * The home-page article list and advertising constants use TRADE_BASE_URL, while the system
     * message ones on the following lines use BASE_URL.
     */
    String SELECT_MAIN_CONTENT_LIST = TRADE_BASE_URL + "/cms/queryContentList";                    // 首页文章列表网络请求
    String SELECT_MESSAGE_LIST = BASE_URL + "/common/message/selectMessageList";                    // 首页系统消息列表
    String READ_MESSAGE = BASE_URL + "/common/message/readMessage";                    //阅读系统消息
    String SELECT_INFORMATION = BASE_URL + "/common/information/selectInformationById";         //获取特权等相关文章信息
    String SELECT_MAIN_PROJECT_LIST = TRADE_BASE_URL + "/advertising/queryAdvertisingList";               // 首页广告列表网络请求
    String QUERY_YZG_POPUP_ADVERTISING = TRADE_BASE_URL + "/advertising/queryYzgPopupAdvertising";          // 查询是否显示弹出窗口
    String QUERY_YZG_START_ADVERTISING = TRADE_BASE_URL + "/advertising/queryYzgStartAdvertising";          // 查询启动广告
    String QUERY_APPURLS = TRADE_BASE_URL + "/sysConfig/queryAppUrls";          //查询APP一些参数，如常见问题网址等
    /**
     * This address is on a separate host and ends with "city=", so the caller appends the city
     * value directly. Per the URL standard, a city name with non-ASCII characters must be
     * percent-encoded before it is appended.
     */
    String SHENGZE_URL = "https://mortgage.portal.example/index/sence/flb.htm?city=";

    String CHECK_IS_INNER_USER = BASE_URL + "/user/checkIsInnerUser";         //检查是否是内部用户
    String QUERY_USERIS_COMPANYMANAGER = BASE_URL + "/company/queryUserIsCompanyManager";         //查询是否是公司经理
    /**
     * This image code comes from a different path than GET_VERIFY_CODE_VO, and it is paired with
     * LOGIN_BY_CODE on the next line.
     */
    String GET_IMAGE_VERIFYCODE = BASE_URL + "/common/verifyCode/getImageVerifyCode";         //获取专门登录验证码
    String LOGIN_BY_CODE = BASE_URL + "/loginByCode";         //通过验证码登录
    /**
     * The advance-commission lookups use a /dianyong group on BASE_URL, which is separate from the
     * /agencySettle endpoints above.
     */
    String GET_DIANY_INFO = BASE_URL + "/dianyong/getDianyInfo";         //获取垫佣信息
    String LIST_DIANY_INFO_BY_PAGE = BASE_URL + "/dianyong/listDianyInfoByPage";         //分页获取垫佣信息
    /**********************************************地产信息*****************************************************************/

    String CUSTOMER_SELECT_BY_PROJECT = BASE_URL + "/filing/selectFilingsByProject";  //获取报备记录

    /**********************************************地产信息*****************************************************************/
}
