// Stand-in for the app's business backend (see BackendServer): the routes. Every endpoint path the app calls
// (any host; the server dispatches by path only) answers in the shape its callback type reads: BaseResponse<X>
// gets data = X, ListResponse<X> gets data = {rows, total}, NewListResponse<X> the flat {code, total, rows}.
// Rows are the seed tables' JSON objects; their keys are the field names of the app's beans. Handlers do the
// work over the tables: a login checks phone and password, a customer added shows in the list, a filing moves
// through its states, a settlement changes state when it is confirmed or rejected, and so on.
package backend;

import backend.BackendServer.Answer;
import backend.BackendServer.Raw;
import backend.BackendServer.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.Collator;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Routes {

    /** Seed files under backend/seed/, one JSON array of rows each. */
    static final String[] SEED_TABLES = {
            "accounts", "stores", "agents", "serviceStaff", "provinces", "cities", "areas", "subwayLines",
            "subwayStations", "averagePrices", "flexValues", "projects", "layouts", "thumbs", "projectNews",
            "hotlines", "counselors", "brokerageRules", "groupons", "themes", "customers", "filings", "filingLogs",
            "saleOrders", "appointDatums", "shareFields", "settlements", "dianyong", "messages", "pushTypes",
            "pushMessages", "information", "contents", "collections", "projectCollects", "bookmarks", "feedback",
            "appVersions", "aboutUs", "ads", "appUrls", "shareLogs", "shareViews", "blockPoints", "songtaGoods",
            "songtaOrders", "unionContents", "activityEnrolls"};

    private static final String J = "/jike";
    private static final String T = "/trade";
    /** Key the app's AESUtil encrypts passwords with (AES/ECB/PKCS5Padding, Base64). */
    private static final byte[] AES_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    /** The app's time zone (the stand-in runs beside it), so times it writes read as the app's clock does. */
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Order statuses of a filing (flex set agency_cus_state): deal statuses and their meaning. */
    private static final List<String> SALE_STATES = Arrays.asList("5", "6", "10", "7", "8", "9");
    private static final List<String> SIGN_STATES = Arrays.asList("7", "8", "9");

    private final BackendServer b;
    /** Uploaded objects (OSS puts and Base64 image uploads) by path. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private Routes(BackendServer b) {
        this.b = b;
    }

    static void register(BackendServer b) {
        Routes r = new Routes(b);
        r.account();
        r.profile();
        r.common();
        r.projects();
        r.customers();
        r.filings();
        r.organisation();
        r.settlements();
        r.messages();
        r.content();
        r.songta();
        r.union();
        r.oss();
    }

    // ---------------------------------------------------------------- sign-in, register, verify codes

    private void account() {
        pub(J + "/login", r -> signIn(account(r.get("userName")), password(r.get("password"))));
        pub(J + "/loginByCode", r -> {
            Map<String, Object> acc = account(r.get("userName"));
            if (acc == null) {
                throw fail("该手机号未注册");
            }
            useCode(r.get("userName"), r.get("verificationCode"));
            return userBean(acc, b.login(acc));
        });
        // The RN login sends the password RSA-encrypted with the app's public key; its private half belongs to the
        // real sign-in service, which is not rebuilt here. The stand-in cannot read that password: it signs in a seed
        // account by its login name (phone) alone, answering the person from the account's row (organ = store and
        // company) with the session token as the Authorization header, and refuses a name it does not hold.
        pub(J + "/newLogin", r -> {
            Map<String, Object> acc = account(r.get("userName"));
            if (acc == null) {
                throw fail("用户名或密码错误");
            }
            String token = b.login(acc);
            List<String> roles = Arrays.asList(str(acc.get("roleType")));
            Map<String, Object> person = map("userName", acc.get("userName"), "personId", acc.get("userId"),
                    "firstName", acc.get("displayName"), "mobileTel", acc.get("mobile"), "userType", acc.get("userType"),
                    "isInner", acc.get("isInner"), "icon", acc.get("iconUrl"), "token", token, "userUUID", acc.get("userUUID"),
                    "dbid", acc.get("dbid"), "deptId", acc.get("storeId"), "deptName", acc.get("storeName"),
                    "wuOuId", acc.get("companyId"), "wuOuName", acc.get("companyName"));
            Map<String, Object> defaults = map("userId", str(acc.get("userId")), "defaultRoleId", str(acc.get("roleType")),
                    "defaultZxShopId", str(acc.get("storeId")), "defaultZxShopName", acc.get("storeName"));
            Map<String, Object> answer = map("code", BackendServer.SUCCESS, "message", "成功", "data",
                    map("personInfo", person, "roleList", roles, "allRoles", roles, "userDefaultInfo", defaults));
            return new Raw("application/json;charset=UTF-8", BackendServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8))
                    .header("Authorization", token);
        });
        pub(J + "/common/verifyCode/getImageVerifyCode", r -> captcha(r.get("mobile")));
        pub(J + "/common/verifyCode/sendPhoneVerifyCode", r -> sendCode(r.get("mobile"), r.get("verfyType")));
        pub(J + "/common/verifyCode/sendPhoneVerifyCodeByImgCode", r -> {
            String want = b.imageCodes.get(r.get("mobile"));
            if (want == null || !want.equalsIgnoreCase(r.get("imageVerifyCode").trim())) {
                throw fail("图形验证码错误");
            }
            b.imageCodes.remove(r.get("mobile"));
            return sendCode(r.get("mobile"), r.get("verfyType"));
        });
        pub(J + "/getVerifyCodeVO", r -> map("mobile", r.get("mobile"), "message", sendCode(r.get("mobile"), "LOGIN")));
        on(J + "/common/verifyCode/checkVerifyCodeForUser", r -> {
            useCode(r.get("mobile"), r.get("verfyCode"));
            return "验证成功";
        });
        pub(J + "/user/registerAgent", r -> {
            String phone = r.get("mobiletel");
            if (account(phone) != null) {
                throw fail("该手机号已注册");
            }
            useCode(phone, r.get("verfyCode"));
            String name = r.get("truename").trim().isEmpty() ? "jike注册" : r.get("truename").trim();
            Map<String, Object> acc = add("accounts", "userId", map("userName", phone, "password", password(r.get("password")),
                    "displayName", name, "fullName", name, "truename", name, "mobile", phone, "mobiletel", phone,
                    "userType", "", "roleType", "3", "userUUID", UUID.randomUUID().toString(), "isInner", 0, "dbid", "agency",
                    "iconUrl", "", "storeId", 0, "storeCode", "", "storeName", "", "companyId", 0, "companyName", "",
                    "gender", "", "dateOfBirth", 0, "identityCard", "", "weixin", "", "email", "", "remark", "",
                    "agentTypeCode", "1", "agentTypeMessage", "", "agentIdentity", "0"));
            return str(acc.get("userId"));
        });
        pub(J + "/user/updatePwdForForgetPwd", r -> {
            Map<String, Object> acc = account(r.get("mobiletel"));
            if (acc == null) {
                throw fail("该手机号未注册");
            }
            useCode(r.get("mobiletel"), r.get("verfyCode"));
            acc.put("password", newPassword(r));
            return "密码重置成功，请重新登录";
        });
        on(J + "/logout", r -> {
            b.sessions.remove(r.token);
            return null;
        });
        on(J + "/user/cancelAgent", r -> {
            Map<String, Object> me = me(r);
            t("accounts").remove(me);
            t("agents").removeIf(a -> same(a.get("userId"), me.get("userId")));
            b.sessions.values().removeIf(acc -> acc == me);
            return "账号已注销";
        });
        on(J + "/user/getAgentIdentity", r -> str(me(r).get("agentIdentity")));
        // a speech token for the session, valid for a day (expireTime in seconds)
        on(J + "/aliSpeech/getToken", r -> map("token", "nls-" + UUID.randomUUID().toString().replace("-", ""),
                "expireTime", String.valueOf(now() / 1000 + 86400)));
    }

    private Object signIn(Map<String, Object> acc, String password) {
        if (acc == null || !password.equals(acc.get("password"))) {
            throw fail("手机号或密码错误");
        }
        return userBean(acc, b.login(acc));
    }

    /** The UserBean the app keeps: the account without its password, with the new session token. */
    private static Map<String, Object> userBean(Map<String, Object> acc, String token) {
        Map<String, Object> user = copy(acc);
        user.remove("password");
        user.put("deviceToken", token);
        return user;
    }

    private Map<String, Object> account(String phone) {
        return first(t("accounts"), a -> same(a.get("userName"), phone) || same(a.get("mobile"), phone));
    }

    /** The plain password from AESUtil.encrypt's Base64 text; a value that is not such a text is taken as typed. */
    private static String password(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (Exception | Error e) {
            return encrypted;
        }
    }

    private static String newPassword(Request r) {
        String pwd = password(r.get("newpwd"));
        if (pwd.isEmpty() || !pwd.equals(password(r.get("confirmpwd")))) {
            throw fail("两次输入的密码不一致");
        }
        return pwd;
    }

    /** Issues a 6-digit SMS code for a phone (BackendServer.verifyCodes) after the checks its purpose needs. */
    private String sendCode(String phone, String type) {
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        boolean known = account(phone) != null;
        if (("REGIST".equals(type) || "REPHONE".equals(type)) && known) {
            throw fail("该手机号已注册");
        }
        if (("LOGIN".equals(type) || "FD_PSD".equals(type) || "PHONE".equals(type)) && !known) {
            throw fail("该手机号未注册");
        }
        b.verifyCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return "验证码已发送，请注意查收";
    }

    private void useCode(String phone, String code) {
        String want = b.verifyCodes.get(phone);
        if (want == null || !want.equals(code.trim())) {
            throw fail("验证码错误或已失效");
        }
        b.verifyCodes.remove(phone);
    }

    /** The image VerificationDialog's WebView loads: 4 characters drawn as SVG, kept per phone. */
    private Object captcha(String phone) {
        String chars = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder code = new StringBuilder();
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"120\" height=\"40\">"
                + "<rect width=\"120\" height=\"40\" fill=\"#eef3f8\"/>");
        for (int i = 0; i < 4; i++) {
            char c = chars.charAt(RANDOM.nextInt(chars.length()));
            code.append(c);
            svg.append(String.format("<text x=\"%d\" y=\"%d\" font-size=\"24\" font-family=\"monospace\" fill=\"#2b4a6f\" "
                    + "transform=\"rotate(%d %d 20)\">%c</text>", 12 + i * 26, 28 + RANDOM.nextInt(5), RANDOM.nextInt(30) - 15, 20 + i * 26, c));
        }
        for (int i = 0; i < 3; i++) {
            svg.append(String.format("<line x1=\"0\" y1=\"%d\" x2=\"120\" y2=\"%d\" stroke=\"#9bb0c8\"/>", RANDOM.nextInt(40), RANDOM.nextInt(40)));
        }
        b.imageCodes.put(phone, code.toString());
        return new Raw("image/svg+xml", svg.append("</svg>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- profile, store binding, identity

    private void profile() {
        on(J + "/user/getUserInfo", r -> userBean(me(r), r.token));
        on(J + "/user/updateUserInfo", r -> {
            Map<String, Object> me = me(r);
            if (!r.get("truename").isEmpty()) {
                me.put("truename", r.get("truename"));
                me.put("displayName", r.get("truename"));
                me.put("fullName", r.get("truename"));
                first(t("agents"), a -> same(a.get("userId"), me.get("userId")), a -> a.put("userName", r.get("truename")));
            }
            set(me, r, "weixin", "email", "idCard:identityCard", "gender", "personalitySignature:remark");
            if (!r.get("birthday").isEmpty()) {
                me.put("dateOfBirth", num(r.get("birthday")));
            }
            return "修改成功";
        });
        on(J + "/user/uploadIcon", r -> {
            String url = saveImage("icon", r.get("iconBase64Str"));
            me(r).put("iconUrl", url);
            return url;
        });
        on(J + "/user/updatePwd", r -> {
            Map<String, Object> me = me(r);
            if (!password(r.get("oldpwd")).equals(me.get("password"))) {
                throw fail("原密码错误");
            }
            me.put("password", newPassword(r));
            return "密码修改成功";
        });
        on(J + "/user/updateMobileByMob", r -> changeMobile(me(r), r.get("mobiletel"), r.get("mobiverificode")));
        on(J + "/user/updateMobileByPswd", r -> {
            if (!password(r.get("oldpwd")).equals(me(r).get("password"))) {
                throw fail("登录密码错误");
            }
            return changeMobile(me(r), r.get("mobiletel"), r.get("mobiverificode"));
        });
        on(J + "/user/checkIsInnerUser", r -> num(me(r).get("isInner")) == 1);
        on(J + "/user/selectAgentType", r -> map("agentTypeCode", me(r).get("agentTypeCode"), "message", me(r).get("agentTypeMessage")));
        on(J + "/user/institutionAgentAuth", r -> {
            me(r).put("agentTypeCode", "1");
            me(r).put("agentTypeMessage", "");
            return null;
        });
        on(J + "/user/bindStore", r -> {
            Map<String, Object> store = first(t("stores"), s -> same(s.get("storeCode"), r.get("storeCode").trim()));
            if (store == null) {
                throw fail("门店代码不存在，请核对后重新输入");
            }
            if (num(me(r).get("isInner")) == 1) {
                throw fail("内部员工无法绑定经纪门店");
            }
            Map<String, Object> me = me(r);
            me.put("storeId", store.get("id"));
            me.put("storeCode", store.get("storeCode"));
            me.put("storeName", store.get("storeName"));
            me.put("companyId", store.get("companyId"));
            me.put("companyName", store.get("companyName"));
            if (str(me.get("userType")).isEmpty()) {
                me.put("userType", "2");
            }
            t("agents").removeIf(a -> same(a.get("userId"), me.get("userId")));
            t("agents").add(map("id", str(me.get("userId")), "userId", str(me.get("userId")), "userName", me.get("displayName"),
                    "telephone", me.get("mobile"), "storeId", store.get("id"), "storeName", store.get("storeName"),
                    "companyId", store.get("companyId")));
            return store;
        });
        on(J + "/filing/unbindBrokerForJike", r -> {
            Map<String, Object> agent = one(select(companyAgents(me(r)), a -> same(a.get("userId"), r.get("userId"))), "该经纪人不存在");
            t("agents").remove(agent);
            first(t("accounts"), a -> same(a.get("userId"), r.get("userId")), a -> {
                a.put("storeId", 0);
                a.put("storeCode", "");
                a.put("storeName", "");
                a.put("companyId", 0);
                a.put("companyName", "");
            });
            return null;
        });
        on(J + "/company/queryUserIsCompanyManager", r -> map("data", "1".equals(me(r).get("roleType")) ? 1 : 0, "message", ""));
        on(J + "/weshop/getWdToken", r -> me(r).computeIfAbsent("wdToken", k -> "wd" + UUID.randomUUID().toString().replace("-", "")));
        // /weshop/shop requests carry no session header (JsonCallback skips it), only the shop token.
        pub("/weshop/shop/updateAvatarUrl", r -> {
            shop(r).put("iconUrl", r.get("avatarUrl"));
            return null;
        });
        pub("/weshop/shop/saveShopCity", r -> {
            set(shop(r), r, "cityCode:shopCityCode", "cityName:shopCityName");
            return null;
        });
    }

    private Object changeMobile(Map<String, Object> me, String phone, String code) {
        if (account(phone) != null) {
            throw fail("该手机号已注册");
        }
        useCode(phone, code);
        me.put("userName", phone);
        me.put("mobile", phone);
        me.put("mobiletel", phone);
        first(t("agents"), a -> same(a.get("userId"), me.get("userId")), a -> a.put("telephone", phone));
        return "手机号修改成功";
    }

    private Map<String, Object> shop(Request r) {
        Map<String, Object> acc = shopAccount(r);
        if (acc == null) {
            throw fail("店铺信息获取失败，请稍后重试");
        }
        return acc;
    }

    /** The account whose shop token the request's WdToken header names, or null. */
    private Map<String, Object> shopAccount(Request r) {
        return r.get("WdToken").isEmpty() ? null : first(t("accounts"), a -> same(a.get("wdToken"), r.get("WdToken")));
    }

    // ---------------------------------------------------------------- code tables, places, app settings

    private void common() {
        pub(J + "/common/address/selectOnlineCityList", r -> where(t("cities"), r, "parentId"));
        pub(J + "/common/address/selectProvinceList", r -> t("provinces"));
        pub(J + "/common/address/selectAreaByCityId", r -> where(t("areas"), r, "parentId"));
        pub(J + "/common/address/generalAndPublic/selectRegionLstByCountyId", r -> where(t("areas"), r, "parentId"));
        pub(J + "/common/poi/generalAndPublic/querySubWayLineList", r -> where(t("subwayLines"), r, "gbcode"));
        pub(J + "/common/poi/generalAndPublic/querySubWayStationList", r -> where(t("subwayStations"), r, "trafficLineCode"));
        pub(J + "/common/flexvalue/generalAndPublic/selectAveragePriceList", r -> where(t("averagePrices"), r, "gbcode"));
        pub(T + "/staticType/queryFrontValueSetList", r -> {
            Map<String, List<Map<String, Object>>> sets = new LinkedHashMap<>();
            for (Map<String, Object> v : t("flexValues")) {
                Map<String, Object> row = copy(v);
                sets.computeIfAbsent(str(row.remove("flexValueSetName")), k -> new ArrayList<>()).add(row);
            }
            return sets;
        });
        pub(J + "/common/appBase/appAboutUs/selectAboutUs", r -> one(where(t("aboutUs"), r, "appName"), "暂无关于我们的信息"));
        pub(J + "/common/information/selectInformationByTitle", r -> one(where(t("information"), r, "title^"), "未找到该协议"));
        on(J + "/common/information/selectInformationById", r -> one(where(t("information"), r, "infoid"), "该信息不存在"));
        pub(T + "/common/appVersion/selectNewestAppVersion", r -> {
            Map<String, Object> newest = t("appVersions").stream()
                    .filter(v -> same(v.get("appName"), r.get("appName")) && num(v.get("versionCode")) > num(r.get("versionNum")))
                    .max(Comparator.comparingLong(v -> num(v.get("versionCode")))).orElse(null);
            return newest == null ? new LinkedHashMap<>() : newest;
        });
        pub(T + "/advertising/queryAdvertisingList",
                r -> flat(r, where(t("ads"), r, "adspaceCode", "cityCode", "category").stream()
                        .filter(a -> num(a.get("isEnabled")) == 1).collect(Collectors.toList())));
        pub(T + "/advertising/updateAdvertisingClickCount", r -> {
            Map<String, Object> ad = one(where(t("ads"), r, "advertisingId"), "广告不存在");
            ad.put("clickCount", num(ad.get("clickCount")) + 1);
            return null;
        });
        pub(T + "/sysConfig/queryAppUrls", r -> {
            Map<String, Object> urls = new LinkedHashMap<>();
            t("appUrls").forEach(u -> urls.put(str(u.get("name")), map("value", u.get("value"))));
            return urls;
        });
        on(J + "/store/selectCustomerServiceStaffList", r -> select(t("serviceStaff"),
                s -> num(s.get("storeId")) == 0 || same(s.get("storeId"), me(r).get("storeId"))));
        on(J + "/store/checkStoreIsOpen", r -> {
            Map<String, Object> store = one(where(t("stores"), r, "storeCode"), "门店不存在");
            // A store that is not open is a business error: the report form shows the message and stops.
            if (!"1".equals(str(store.get("isOpen")))) {
                throw fail("该门店暂未开通报备，请联系渠道经理");
            }
            return map("code", BackendServer.SUCCESS, "message", "门店已开通", "data", "1");
        });
        on(J + "/channelReq/addChannelReq", r -> {
            add("channelReqs", "id", copy(r.params)).put("userId", me(r).get("userId"));
            return null;
        });
        for (String path : new String[]{J + "/common/support/addSuggest", "/app/common/support/addSuggest"}) {
            pub(path, r -> {
                add("suggests", "id", copy(r.params)).put("creationDate", now());
                return "提交成功";
            });
        }
    }

    // ---------------------------------------------------------------- projects, collections, bookmarks

    private void projects() {
        on(J + "/projectDepot/selectProjectVoList", r -> {
            if ("9".equals(r.get("collideCustMode"))) {
                r.params.remove("collideCustMode"); // 9: the report picker was opened without a mode to match
            }
            return page(r, projectRows(r, where(t("projects"), r, "cityCd^", "cityCode", "areaCd^", "countyCode",
                    "propertyType", "saleType", "busLineCode", "hotProject", "onSaleValidity", "jKCanFiling", "collideCustMode",
                    "projectName~", "projectTags~", "houseType~", "subwayLineCode")));
        });
        on(J + "/projectDepot/selectProjectVoDetail", r -> {
            Map<String, Object> p = projectRows(r, List.of(project(r.get("projectId")))).get(0);
            return map("projectInfo", p, "projectComprehensive", p, "commercialOfficeDTO", p.get("commercialOfficeDTO"),
                    "projectNewsList", where(t("projectNews"), r, "projectId"), "buildPictureList", new ArrayList<>(),
                    "buildBlockPointDTORes", where(t("blockPoints"), r, "projectId"), "buildBlockDescResultDTO", null);
        });
        on(J + "/project/selectProjectHotRate", r -> project(r.get("projectId")));
        on(J + "/project/selectAgencyCoRulesInfo", r -> project(r.get("projectId")));
        on(J + "/project/selectAgencySettlementRuleListById", r -> where(t("brokerageRules"), r, "projectId"));
        on(J + "/projectLayout/selectProjectLayoutVoByPage", r -> page(r, where(t("layouts"), r, "projectId")));
        on(J + "/thumb/selectThumbVoList", r -> page(r, where(t("thumbs"), r, "projectId")));
        on(J + "/projectDepot/selectHotlineList", r -> page(r, where(t("hotlines"), r, "projectId")));
        on(J + "/projectDepot/selectProjectDynamicList", r -> page(r, sorted(where(t("projectNews"), r, "projectId"), "startDate", true)));
        on(J + "/projectDepot/selectProjectDynamicDetail", r -> one(where(t("projectNews"), r, "NewsID"), "动态不存在"));
        on(J + "/projectGroupon/selectProjectGrouponVoDetail", r -> one(where(t("groupons"), r, "grouponId"), "团购活动不存在"));
        on(J + "/common/information/selectJikeThemeDetail", r -> {
            Map<String, Object> theme = one(where(t("themes"), r, "infoId"), "专题不存在");
            List<Object> ids = list(theme.get("projectIds"));
            return map("projectList", projectRows(r, where(select(t("projects"), p -> ids.stream().anyMatch(id -> same(id, p.get("projectId")))),
                    r, "propertyType", "areaCd^", "countyCode", "projectTags~", "houseType~")));
        });
        on(J + "/project/selectFilingProjectList", r -> page(r, projectRows(r, where(t("projects"), r, "projectId", "cityCd^"))));
        on(J + "/project/selectFilingProjectListByCollect", r -> page(r, projectRows(r, select(t("projects"), p -> collected(me(r), p)))));
        on(J + "/project/selectSaleConsultantListByProjectIds", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : r.get("recommendProjects").split("VII")) {
                if (!id.trim().isEmpty()) {
                    out.add(map("projectId", num(id), "projectSales", select(t("counselors"), c -> same(c.get("projectId"), id.trim()))));
                }
            }
            return out;
        });
        on(J + "/collect/operateCollect", r -> {
            Map<String, Object> p = project(r.get("projectId"));
            Object uid = me(r).get("userId");
            t("projectCollects").removeIf(c -> same(c.get("userId"), uid) && same(c.get("projectId"), p.get("projectId")));
            if ("0".equals(r.get("operateMark"))) {
                t("projectCollects").add(map("userId", uid, "projectId", p.get("projectId"), "creationDate", now()));
                return "收藏成功";
            }
            return "取消收藏成功";
        });
        on(J + "/collect/selectCollects", r -> projectRows(r, select(t("projects"), p -> collected(me(r), p))));
        on(J + "/collect/deleteCollects", r -> {
            List<String> ids = values(r, "projectIds");
            t("projectCollects").removeIf(c -> same(c.get("userId"), me(r).get("userId"))
                    && (ids.isEmpty() || ids.contains(str(c.get("projectId")))));
            return "删除成功";
        });

        on(J + "/bookmark/selectBookMarks", r -> mineBy(r, "bookmarks", "createdBy").stream()
                .map(m -> with(m, "projectCount", list(m.get("projectIds")).size())).collect(Collectors.toList()));
        on(J + "/bookmark/selectBookMarkList", r -> page(r, mineBy(r, "bookmarks", "createdBy").stream()
                .map(m -> with(m, "projectCount", list(m.get("projectIds")).size(), "projectList", bookmarkProjects(r, m)))
                .collect(Collectors.toList())));
        on(J + "/bookmark/selectProjectListFromBookMark", r -> {
            Map<String, Object> m = bookmark(r);
            return with(m, "projectList", bookmarkProjects(r, m));
        });
        on(J + "/bookmark/insertBookMark", r -> {
            Map<String, Object> m = add("bookmarks", "bookMarkId", map("createdBy", me(r).get("userId"), "creationDate", now(),
                    "projectIds", r.get("projectId").isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(num(r.get("projectId"))))));
            set(m, r, "bookMarkTitle", "bookMarkBrief", "coverImgUrl");
            m.put("jkBookMarkShareUrl", "https://m.agency.example/bookmark?id=" + m.get("bookMarkId"));
            return str(m.get("bookMarkId"));
        });
        on(J + "/bookmark/updateBookMark", r -> {
            set(bookmark(r), r, "bookMarkTitle", "bookMarkBrief", "coverImgUrl");
            return "修改成功";
        });
        on(J + "/bookmark/deleteBookMark", r -> {
            List<String> ids = values(r, "bookMarkIds");
            t("bookmarks").removeIf(m -> same(m.get("createdBy"), me(r).get("userId")) && ids.contains(str(m.get("bookMarkId"))));
            return "删除成功";
        });
        on(J + "/bookmark/addProjectToBookMark", r -> {
            List<Object> ids = list(bookmark(r).get("projectIds"));
            Object pid = project(r.get("projectId")).get("projectId");
            if (ids.stream().anyMatch(id -> same(id, pid))) {
                throw fail("该楼盘已在楼单中");
            }
            ids.add(pid);
            return null;
        });
        on(J + "/bookmark/deleteProjectFromBookMark", r -> {
            List<String> ids = values(r, "projectIds");
            list(bookmark(r).get("projectIds")).removeIf(id -> ids.contains(str(id)));
            return "删除成功";
        });
        on(J + "/bookmark/uploadCoverImg", r -> saveImage("bookmark", r.get("imgBase64Str")));
    }

    private Map<String, Object> project(Object id) {
        return one(select(t("projects"), p -> same(p.get("projectId"), id)), "项目不存在");
    }

    /** Project rows as the caller's user sees them: with isCollectProject set. */
    private List<Map<String, Object>> projectRows(Request r, List<Map<String, Object>> rows) {
        Map<String, Object> me = me(r);
        return rows.stream().map(p -> with(p, "isCollectProject", collected(me, p) ? 1 : 0)).collect(Collectors.toList());
    }

    private boolean collected(Map<String, Object> me, Map<String, Object> project) {
        return first(t("projectCollects"), c -> same(c.get("userId"), me.get("userId")) && same(c.get("projectId"), project.get("projectId"))) != null;
    }

    private Map<String, Object> bookmark(Request r) {
        return one(select(t("bookmarks"), m -> same(m.get("bookMarkId"), r.get("bookMarkId"))
                && same(m.get("createdBy"), me(r).get("userId"))), "楼单不存在");
    }

    private List<Map<String, Object>> bookmarkProjects(Request r, Map<String, Object> bookmark) {
        List<Object> ids = list(bookmark.get("projectIds"));
        // A bookmark's projects carry their name as "cName" (CreateHouseBean.ProjectListBean), too.
        return projectRows(r, select(t("projects"), p -> ids.stream().anyMatch(id -> same(id, p.get("projectId"))))).stream()
                .map(p -> with(p, "cName", p.get("projectName"))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- customers

    private void customers() {
        for (String root : new String[]{J, "/app"}) {
            on(root + "/customer/selectCustomerList", r -> sorted(where(mine(r, "customers"), r, "cName~"), "nameFirstChar", false));
            on(root + "/customer/selectCustomer", r -> customer(r));
            on(root + "/customer/insertCustomer", r -> {
                Map<String, Object> old = first(mine(r, "customers"), c -> same(c.get("cMobile"), r.get("cMobile")));
                if (old != null) {
                    return with(old, "isExist", 1, "msg", "该客户已存在", "creationTime", old.get("creationTime"));
                }
                return with(addCustomer(r, r.get("headImgUrl")), "isExist", 0, "msg", "添加成功");
            });
            on(root + "/customer/updateCustomer", r -> {
                Map<String, Object> c = customer(r);
                set(c, r, "cName", "CMobile:cMobile", "cMobile", "headImgUrl");
                c.put("nameFirstChar", initial(str(c.get("cName"))));
                c.put("lastUpdateDate", now());
                return "修改成功";
            });
            on(root + "/customer/uploadImg", r -> saveImage("customer", r.get("imgBase64Str")));
            on(root + "/customer/selectFilingInfoList", r -> where(mine(r, "filings"), r, "customerId").stream()
                    .map(f -> with(f, "allSaleCountsList", saleCounts(f))).collect(Collectors.toList()));
        }
    }

    /** Adds the request's cName/cMobile as a customer of the session's user. */
    private Map<String, Object> addCustomer(Request r, String headImgUrl) {
        long now = now();
        return add("customers", "customerId", map("cName", r.get("cName"), "cMobile", r.get("cMobile"), "headImgUrl", headImgUrl,
                "nameFirstChar", initial(r.get("cName")), "agentId", me(r).get("userId"), "lastUpdateDate", now,
                "creationTime", now, "newCustomer", 0, "isFiling", 0));
    }

    private Map<String, Object> customer(Request r) {
        return one(where(mine(r, "customers"), r, "customerId"), "客户不存在");
    }

    /** The deals of a filing counted per order status (AllSaleCounts). */
    private List<Map<String, Object>> saleCounts(Map<String, Object> filing) {
        return statusCounts(select(t("saleOrders"), o -> same(o.get("filingId"), filing.get("filingId"))).stream()
                .collect(Collectors.groupingBy(o -> str(o.get("orderStatus")), LinkedHashMap::new, Collectors.counting())));
    }

    /** Counts per order status as rows {orderStatus, statusCount}, in the map's order. */
    private static List<Map<String, Object>> statusCounts(Map<String, Long> counts) {
        List<Map<String, Object>> out = new ArrayList<>();
        counts.forEach((status, n) -> out.add(map("orderStatus", status, "statusCount", str(n))));
        return out;
    }

    /** Upper-case pinyin initial of a name (A–Z index of the customer list), "#" when there is none. */
    private static String initial(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char c = name.charAt(0);
        if (Character.isLetter(c) && c < 128) {
            return String.valueOf(Character.toUpperCase(c));
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        String bounds = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        if (collator.compare(String.valueOf(c), "阿") < 0 || collator.compare(String.valueOf(c), "座") > 0) {
            return "#";
        }
        for (int i = bounds.length() - 1; i >= 0; i--) {
            if (collator.compare(String.valueOf(c), String.valueOf(bounds.charAt(i))) >= 0) {
                return String.valueOf(letters.charAt(i));
            }
        }
        return "#";
    }

    // ---------------------------------------------------------------- filings (报备), viewings, deals

    private void filings() {
        for (String root : new String[]{J, "/app"}) {
            on(root + "/filing/selectFilingsByCustomer", r -> sorted(where(mine(r, "filings"), r, "customerId"), "filingTime", true));
            on(root + "/filing/selectFilingShareInfo", r -> {
                Map<String, Object> f = filing(r);
                Map<String, Object> info = copy(f);
                first(t("filingShares"), s -> same(s.get("filingId"), f.get("filingId")), info::putAll);
                info.put("shareFieldConfigList", t("shareFields"));
                return info;
            });
            on(root + "/filing/saveFilingShareInfo", r -> {
                Map<String, Object> f = filing(r);
                t("filingShares").removeIf(s -> same(s.get("filingId"), f.get("filingId")));
                t("filingShares").add(copy(r.params));
                return null;
            });
        }
        on(J + "/filing/selectFilingsByProject", r -> page(r, sorted(where(mine(r, "filings"), r, "projectId", "cName~"), "filingTime", true)));
        on(J + "/filing/insertFiling", this::report);
        on(J + "/filing/addAppointment", r -> {
            Map<String, Object> f = filing(r);
            if (!"2".equals(str(f.get("orderStatus")))) {
                throw fail("当前报备状态不能申请带看");
            }
            advance(f, "3", "带看申请", "带看申请已提交，等待案场确认");
            return "带看申请已提交";
        });
        on(J + "/filing/saleApply", r -> {
            Map<String, Object> f = filing(r);
            if (!"4".equals(str(f.get("orderStatus")))) {
                throw fail("客户到访后才能申请成交");
            }
            Map<String, Object> order = add("saleOrders", "saleOrderId", map("filingId", f.get("filingId"), "orderStatus", "5",
                    "statusContent", "成交申请已提交，等待案场确认", "roomNum", r.get("roomNum"), "customerName", r.get("customerName"),
                    "customerMobile", r.get("customerMobile"), "saleDate", r.get("saleDate"), "relationType", r.get("relationType"),
                    "description", r.get("description")));
            f.put("saleOrderCount", num(f.get("saleOrderCount")) + 1);
            f.put("roomNum", r.get("roomNum"));
            f.put("saleRoomnum", r.get("roomNum"));
            f.put("saleTime", now());
            advance(f, "5", "成交申请", "成交申请已提交，房号：" + r.get("roomNum")).put("saleOrderId", order.get("saleOrderId"));
            return "成交申请已提交";
        });
        on(J + "/filing/updateFiling", r -> {
            Map<String, Object> f = filing(r);
            set(f, r, "cName", "cName:customerName", "cMobile", "cMobile:customerMobile", "intentLevel");
            log(f, "修改报备", "报备信息已修改");
            return "修改成功";
        });
        on(J + "/filing/selectFilingDetail", r -> {
            Map<String, Object> f = filing(r);
            return with(f, "scheduleList", sorted(select(t("filingLogs"), l -> same(l.get("itemId"), f.get("filingId"))
                    && !l.containsKey("saleOrderId")), "logDate", true));
        });
        on(J + "/filing/selectFiling", r -> with(filing(r), "confirmDate", filing(r).get("appointmentConfirmTime")));
        on(J + "/filing/selectFilingLogs", r -> sorted(select(t("filingLogs"), l -> same(l.get("itemId"), filing(r).get("filingId"))), "logDate", true));
        on(J + "/filing/selectAppointDatumList", r -> where(t("appointDatums"), r, "filingId"));
        on(J + "/filing/selectSaleOrderDetail", r -> where(t("saleOrders"), r, "filingId", "orderStatus").stream()
                .map(o -> with(o, "scheduleList", sorted(select(t("filingLogs"), l -> same(l.get("saleOrderId"), o.get("saleOrderId"))), "logDate", true)))
                .collect(Collectors.toList()));
        on(J + "/filing/selectFilingByShare", r -> filing(r));
        for (String path : new String[]{J + "/common/log/insertFilingLog", J + "/common/log/insertFilingLogs"}) {
            on(path, r -> {
                Map<String, Object> f = one(select(visibleFilings(r), x -> same(x.get("filingId"), r.get("itemId"))), "报备不存在");
                log(f, "在线留言", r.get("description"));
                return "发送成功";
            });
        }
        for (String path : new String[]{J + "/filing/selectFilingOrSaleList", J + "/filing/selectFilingOrSaleListInfo"}) {
            boolean all = path.endsWith("Info");
            on(path, r -> page(r, sorted(records(r, all), "filingTime", true)));
        }
        for (String path : new String[]{J + "/filing/selectFilingNum", J + "/filing/selectFilingNumNew"}) {
            boolean all = path.endsWith("New");
            on(path, r -> {
                r.params.remove("orderStatus");
                return statusCounts(records(r, all).stream()
                        .collect(Collectors.groupingBy(f -> str(f.get("orderStatus")), TreeMap::new, Collectors.counting())));
            });
        }
        for (String path : new String[]{J + "/filing/selectFilingAndSaleCount", J + "/filing/selectFilingCount"}) {
            on(path, r -> {
                List<Map<String, Object>> own = mine(r, "filings");
                long visited = own.stream().filter(f -> f.get("visitTime") != null).count();
                return map("filing", own.size(), "appiontment", visited,
                        "saleorder", own.stream().filter(f -> SALE_STATES.contains(str(f.get("orderStatus")))).count(),
                        "initialSign", own.stream().filter(f -> "10".equals(str(f.get("orderStatus")))).count(),
                        "sign", own.stream().filter(f -> SIGN_STATES.contains(str(f.get("orderStatus")))).count(),
                        // deals closed on a project that runs a group buy
                        "groupbuy", own.stream().filter(f -> SALE_STATES.contains(str(f.get("orderStatus")))
                                && t("groupons").stream().anyMatch(g -> same(g.get("projectId"), f.get("projectId")))).count());
            });
        }
    }

    private Map<String, Object> filing(Request r) {
        return one(where(visibleFilings(r), r, "filingId"), "报备不存在");
    }

    /** Filings the user may open: its own and, in a company, those of the company's stores. */
    private List<Map<String, Object>> visibleFilings(Request r) {
        List<String> stores = companyStores(me(r));
        return select(t("filings"), f -> same(f.get("agentId"), me(r).get("userId")) || stores.contains(str(f.get("storeId"))));
    }

    /** Reports a customer to one or more projects ("projectId@saleItemId@counselor@cName@intentLevel@" + "VII" each). */
    private Object report(Request r) {
        Map<String, Object> me = me(r);
        if (str(me.get("storeCode")).isEmpty()) {
            throw fail("请先绑定门店后再报备客户");
        }
        List<String[]> picks = new ArrayList<>();
        for (String record : r.get("projectAndTakeTheWay").split("VII")) {
            String[] part = record.split("@", -1);
            if (part.length >= 5 && !part[0].isEmpty()) {
                picks.add(part);
            }
        }
        if (picks.isEmpty()) {
            throw fail("请选择报备楼盘");
        }
        for (String[] part : picks) {
            Map<String, Object> p = project(part[0]);
            if (first(t("filings"), f -> same(f.get("projectId"), p.get("projectId")) && same(f.get("cMobile"), r.get("cMobile"))
                    && !"0".equals(str(f.get("orderStatus")))) != null) {
                throw fail("客户" + r.get("cName") + "已在【" + p.get("projectName") + "】报备，请勿重复报备");
            }
        }
        Map<String, Object> c = first(mine(r, "customers"), x -> same(x.get("cMobile"), r.get("cMobile")));
        if (c == null) {
            c = addCustomer(r, "");
        }
        c.put("isFiling", 1);
        List<Object> ids = new ArrayList<>();
        for (String[] part : picks) {
            Map<String, Object> p = project(part[0]);
            Map<String, Object> counselor = first(t("counselors"), x -> same(x.get("projectSaleItemId"), part[1]));
            long now = now();
            Map<String, Object> f = add("filings", "filingId", map("customerId", c.get("customerId"), "cName", r.get("cName"),
                    "customerName", r.get("cName"), "cMobile", r.get("cMobile"), "customerMobile", r.get("cMobile"),
                    "customerHeadImg", c.get("headImgUrl"), "agentId", me.get("userId"), "curUserId", str(me.get("userId")),
                    "agencyName", me.get("displayName"), "agencyMobile", me.get("mobile"), "storeId", me.get("storeId"),
                    "storeName", me.get("storeName"), "agencyStoreName", me.get("storeName"), "projectId", p.get("projectId"),
                    "projectName", p.get("projectName"), "intentLevel", num(part[4]), "orderStatus", "1",
                    "statusContent", "报备已提交，等待项目确认", "filingTime", now, "filingTimeStr", time(now, "yyyy-MM-dd HH:mm"),
                    "mobileMode", num(r.get("mobileMode")), "isHide", num(r.get("isHide")), "remark", r.get("remark"),
                    "projectSaleItemId", counselor == null ? 0 : counselor.get("projectSaleItemId"),
                    "projectSaleName", counselor == null ? part[2] : counselor.get("personName"),
                    "projectSaleMobile", counselor == null ? "" : counselor.get("mobile"), "bdSpecialist", "",
                    "appointPerson", r.get("appointPerson"), "appointPhone", r.get("appointPhone"),
                    "appointDate", str(dateMillis(r.get("appointDateStr"))), "saleOrderCount", 0, "swipingCardCounts", 0,
                    "saleRoomnum", "", "roomNum", "", "dataSrc", r.get("dataSrc")));
            f.put("itemId", f.get("filingId"));
            log(f, "报备", "报备：" + r.get("cName") + " / " + p.get("projectName"));
            ids.add(f.get("filingId"));
        }
        return map("customerId", c.get("customerId"), "filingIds", ids);
    }

    /** Moves a filing to a new order status and logs the step; returns the log row. */
    private Map<String, Object> advance(Map<String, Object> filing, String status, String step, String content) {
        filing.put("orderStatus", status);
        filing.put("statusContent", content);
        return log(filing, step, content);
    }

    private Map<String, Object> log(Map<String, Object> filing, String step, String text) {
        long now = now();
        return add("filingLogs", "logId", map("itemId", filing.get("filingId"), "cSubModule", step, "description", text,
                "segment1", "", "logTime", time(now, "yyyy-MM-dd HH:mm"), "logDate", now));
    }

    /** Filings of the record lists: the user's own, or (showAll) the whole company's, with the list filters. */
    private List<Map<String, Object>> records(Request r, boolean showAll) {
        if ("-1".equals(r.get("orderStatus"))) {
            r.params.remove("orderStatus");
        }
        List<Map<String, Object>> rows = showAll && num(me(r).get("companyId")) != 0
                ? select(t("filings"), f -> companyStores(me(r)).contains(str(f.get("storeId")))) : mine(r, "filings");
        LocalDate from = date(r.get("filingStartTime"));
        LocalDate to = date(r.get("filingEndTime"));
        return where(rows, r, "customerName:cName~", "orderStatus", "storeIdList:storeId", "projectIdList:projectId",
                "intentLevelList:intentLevel", "cocAgentIdList:agentId").stream()
                .filter(f -> between(from, to, num(f.get("filingTime"))))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- stores, agents, statistics

    private void organisation() {
        on(J + "/filing/countStoreOrAgent", r -> map("storeCount", companyStores(me(r)).size(), "agentCount", companyAgents(me(r)).size()));
        on(J + "/filing/selectStoreInfoCount", r -> page(r, where(companyStoreRows(me(r)), r, "storeName~")
                .stream().map(s -> with(s, "agentCount", str(select(t("agents"), a -> same(a.get("storeId"), s.get("id"))).size())))
                .collect(Collectors.toList())));
        on(J + "/filing/selectAgentInfoListByStore", r -> {
            Map<String, Object> s = one(select(t("stores"), x -> same(x.get("id"), r.get("id"))), "门店不存在");
            // StoreAgencyInfoBean reads the manager's phone as mobiletel.
            return with(with(s, "mobiletel", s.get("telephone")), "agentList", select(t("agents"), a -> same(a.get("storeId"), s.get("id"))));
        });
        on(J + "/filing/selectStoreDTOListByCondition", r -> page(r, companyStoreRows(me(r))));
        on(J + "/filing/selectAgentDTOListByCondition", r -> page(r, companyAgents(me(r))));
        on(J + "/filing/selectAgentDTOListByUserId", r -> page(r, where(companyAgents(me(r)), r, "telephone~")));
        on(J + "/filing/selectFilingForProjectInfo", r -> {
            List<String> stores = values(r, "storeIdList");
            List<Object> ids = select(t("filings"), f -> stores.isEmpty() ? companyStores(me(r)).contains(str(f.get("storeId")))
                    : stores.contains(str(f.get("storeId")))).stream().map(f -> f.get("projectId")).distinct().collect(Collectors.toList());
            return page(r, select(t("projects"), p -> ids.stream().anyMatch(id -> same(id, p.get("projectId")))).stream()
                    .map(p -> map("projectId", p.get("projectId"), "projectName", p.get("projectName"))).collect(Collectors.toList()));
        });
        on(J + "/report/selectTradeInfo", r -> {
            String field = Map.of("visit", "visitTime", "sale", "saleTime", "sign", "signTime")
                    .getOrDefault(r.get("tradeDimension"), "filingTime");
            List<String> stores = values(r, "flbstoreIds");
            List<String> projects = values(r, "projectids");
            List<Map<String, Object>> rows = select(t("filings"), f -> f.get(field) != null && inRange(r, num(f.get(field)))
                    && (stores.isEmpty() ? companyStores(me(r)).contains(str(f.get("storeId"))) || same(f.get("agentId"), me(r).get("userId"))
                    : stores.contains(str(f.get("storeId")))) && (projects.isEmpty() || projects.contains(str(f.get("projectId")))));
            List<Map<String, Object>> data = new ArrayList<>();
            periods(rows, field, r.get("timeDimension")).forEach((p, group) -> {
                Map<String, Object> bar = with(p, "totalNum", group.size());
                String[][] levels = {{"hignLevel", "9"}, {"midLevel", "6"}, {"lowLevel", "3"}, {"noLevel", "0"}};
                for (String[] level : levels) {
                    long n = group.stream().filter(f -> same(f.get("intentLevel"), level[1])).count();
                    bar.put(level[0] + "Num", n);
                    bar.put(level[0] + "Rate", group.isEmpty() ? 0f : 100f * n / group.size());
                }
                data.add(bar);
            });
            return chart(r, data);
        });
        on(J + "/report/selectPaymentInfo", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            periods(paid(r), "payDate", r.get("timeDimension")).forEach((p, group) -> data.add(with(p, "totalAmt",
                    (float) group.stream().mapToDouble(s -> dbl(s.get("settleMoney"))).sum())));
            return chart(r, data);
        });
        on(J + "/report/selectPaymentDetail", r -> {
            String by = "store".equals(r.get("personDimension")) ? "storeName" : "projectName";
            Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
            // The chart point's timeId picks the period (of the list's own dimension) that holds it.
            Object period = r.get("timeId").isEmpty() ? null : periods(List.of(map("payDate", num(r.get("timeId")))), "payDate",
                    r.get("timeDimension")).keySet().iterator().next().get("timeId");
            periods(paid(r), "payDate", r.get("timeDimension")).forEach((p, group) -> {
                if (period == null || same(p.get("timeId"), period)) {
                    group.forEach(s -> groups.computeIfAbsent(str(s.get(by)), k -> new ArrayList<>()).add(s));
                }
            });
            List<Map<String, Object>> rows = new ArrayList<>();
            groups.forEach((name, group) -> rows.add(map("name", name,
                    "totalNum", str(group.stream().mapToLong(s -> num(s.get("settlementNum"))).sum()),
                    "totalAmt", String.format("%.2f", group.stream().mapToDouble(s -> dbl(s.get("settleMoney"))).sum()))));
            rows.sort(Comparator.comparingDouble(x -> dbl(x.get("totalAmt".equals(r.get("orderByField")) ? "totalAmt" : "totalNum"))));
            if (!"asc".equals(r.get("ascOrDesc"))) {
                java.util.Collections.reverse(rows);
            }
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("seq", str(i + 1));
            }
            return page(r, rows).get("rows");
        });
    }

    private List<Map<String, Object>> companyStoreRows(Map<String, Object> me) {
        return select(t("stores"), s -> num(me.get("companyId")) != 0 && same(s.get("companyId"), me.get("companyId")));
    }

    private List<String> companyStores(Map<String, Object> me) {
        return companyStoreRows(me).stream().map(s -> str(s.get("id"))).collect(Collectors.toList());
    }

    private List<Map<String, Object>> companyAgents(Map<String, Object> me) {
        return select(t("agents"), a -> num(me.get("companyId")) != 0 && same(a.get("companyId"), me.get("companyId")));
    }

    private List<Map<String, Object>> paid(Request r) {
        return select(t("settlements"), s -> num(s.get("payDate")) > 0 && same(s.get("companyId"), me(r).get("companyId"))
                && inRange(r, num(s.get("payDate"))));
    }

    private boolean inRange(Request r, long ms) {
        return between(date(r.get("beginTime")), date(r.get("endTime")), ms);
    }

    /** Whether the day of ms lies from..to (inclusive); a null bound is open. */
    private static boolean between(LocalDate from, LocalDate to, long ms) {
        return (from == null || !day(ms).isBefore(from)) && (to == null || !day(ms).isAfter(to));
    }

    /** Rows grouped by the period (day, week, month, quarter, year) their time field falls in, newest first. */
    private static Map<Map<String, Object>, List<Map<String, Object>>> periods(List<Map<String, Object>> rows, String field, String dim) {
        Map<Long, Map<String, Object>> keys = new TreeMap<>(Comparator.reverseOrder());
        Map<Long, List<Map<String, Object>>> groups = new TreeMap<>(Comparator.reverseOrder());
        for (Map<String, Object> row : rows) {
            LocalDate d = day(num(row.get(field)));
            LocalDate start;
            String code;
            String name;
            switch (dim == null ? "" : dim) {
                case "year":
                    start = d.withDayOfYear(1);
                    code = String.valueOf(d.getYear());
                    name = d.getYear() + "年";
                    break;
                case "quarter":
                    int q = (d.getMonthValue() - 1) / 3 + 1;
                    start = LocalDate.of(d.getYear(), q * 3 - 2, 1);
                    code = d.getYear() + "Q" + q;
                    name = "第" + q + "季度";
                    break;
                case "month":
                    start = d.withDayOfMonth(1);
                    code = start.format(DateTimeFormatter.ofPattern("yyyy-MM"));
                    name = d.getMonthValue() + "月";
                    break;
                case "week":
                    start = d.with(DayOfWeek.MONDAY);
                    code = start.toString();
                    name = start.format(DateTimeFormatter.ofPattern("MM.dd")) + "周";
                    break;
                default:
                    start = d;
                    code = d.toString();
                    name = d.format(DateTimeFormatter.ofPattern("MM-dd"));
            }
            long id = start.atStartOfDay(ZONE).toInstant().toEpochMilli();
            keys.put(id, map("timeId", id, "timeCode", code, "timeName", name, "timeDisplay", code,
                    "yearCode", String.valueOf(start.getYear()), "alterTime", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
            groups.computeIfAbsent(id, k -> new ArrayList<>()).add(row);
        }
        Map<Map<String, Object>, List<Map<String, Object>>> out = new LinkedHashMap<>();
        groups.forEach((id, group) -> out.put(keys.get(id), group));
        return out;
    }

    /** TradeInfoBean / CommissionInfoBean: one page of period bars (pageNum/pageSize) with the update time and year. */
    private static Map<String, Object> chart(Request r, List<Map<String, Object>> bars) {
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).put("seq", str(i + 1));
        }
        Object rows = page(r, bars).get("rows");
        return map("alterTime", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"),
                "yearCode", bars.isEmpty() ? String.valueOf(LocalDate.now(ZONE).getYear()) : bars.get(0).get("yearCode"), "dataList", rows);
    }

    // ---------------------------------------------------------------- settlements (结算) and advance commission (垫佣)

    private void settlements() {
        on(J + "/agencySettle/queryAgencySettleList", r -> page(r, sorted(where(companySettlements(r), r, "checkStatus", "keyWords:projectName~"), "orderId", true)));
        on(J + "/agencySettle/queryPayedAgencySettleList", r -> page(r, sorted(where(select(companySettlements(r),
                s -> Arrays.asList("2", "5").contains(str(s.get("checkStatus")))), r, "isAdvanceCommission"), "payDate", true)));
        on(J + "/agencySettle/queryAgencySettleDetailInfo", this::settlement);
        on(J + "/agencySettle/confirmSettle", r -> {
            Map<String, Object> s = pending(r);
            s.put("checkStatus", 4);
            confirmed(r, s);
            return null;
        });
        on(J + "/agencySettle/rejectSettle", r -> {
            Map<String, Object> s = pending(r);
            s.put("checkStatus", 3);
            s.put("refuseSettleReason", r.get("refuseSettleReason"));
            s.put("refuseSettleDate", now());
            return null;
        });
        on(J + "/agencySettle/checkApplyAdvanceCommission", r -> {
            advanceable(r);
            return null;
        });
        on(J + "/agencySettle/applyAdvanceCommission", r -> {
            Map<String, Object> s = advanceable(r);
            Map<String, Object> dy = add("dianyong", "dyInfoId", map("dyStatus", "0", "applyDianyAmount", s.get("advanceSettleMoney"),
                    "channelCommissionSettlementId", s.get("orderId"), "projectId", str(s.get("projectId")), "projectName", s.get("projectName"),
                    "legalEntityName", s.get("agencyCompanyName"), "settlementChannel", s.get("agencyCompanyName"),
                    "settlementObject", s.get("agencyCompanyName"), "settlementChannelId", str(s.get("companyId")),
                    "settlementObjectId", str(s.get("companyId")), "startApplyDate", time(now(), "yyyy-MM-dd"), "checkDate", "",
                    "checkComment", "", "first", "1"));
            dy.put("dyInfoId", str(dy.get("dyInfoId")));
            dy.put("dyInfoCode", "DY" + time(now(), "yyyyMMdd") + String.format("%04d", num(dy.get("dyInfoId")) % 10000));
            s.put("checkStatus", 7);
            s.put("isAdvanceCommission", 1);
            s.put("dyInfoId", dy.get("dyInfoId"));
            s.put("dyInfoCode", dy.get("dyInfoCode"));
            s.put("dyCheckStatus", 1);
            s.put("dyCheckingStatus", 1);
            confirmed(r, s);
            return null;
        });
        on(J + "/agencySettle/rejectAdvanceSettle", r -> {
            Map<String, Object> s = pending(r);
            s.put("isAllowAdvanceCommission", 0);
            s.put("nodeRefuseRemark", r.get("refuseSettleReason"));
            return null;
        });
        on(J + "/agencySettle/normalSettle", r -> {
            Map<String, Object> s = settlement(r);
            // pending, checking its advance, or refused only for its advance (the 垫佣 list's refused bills)
            boolean advanceRefused = num(s.get("checkStatus")) == 3 && num(s.get("isAdvanceCommission")) == 1;
            if (!advanceRefused && !Arrays.asList("1", "7").contains(str(s.get("checkStatus")))) {
                throw fail("当前结算单状态不能申请正常结算");
            }
            s.put("checkStatus", 4);
            s.put("isAdvanceCommission", 0);
            s.put("isAllowAdvanceCommission", 0);
            s.put("dyCheckingStatus", 0);
            confirmed(r, s);
            return null;
        });
        on(J + "/settleReceipt/getSettleReceiptAndExpressInfo", r -> {
            Map<String, Object> s = settlement(r);
            double money = num(s.get("isAdvanceCommission")) == 1 ? dbl(s.get("advanceSettleMoney")) : dbl(s.get("settleMoney"));
            return with(s, "receiptMoney", money, "receiptExpressInfo", map("receiptMoney", money));
        });
        on(J + "/settleReceipt/saveSettleReceipt", r -> receipt(r, false));
        on(J + "/settleReceipt/saveSettleReceiptAndExpressInfo", r -> receipt(r, true));
        // by its exact code: a row without a bill sends an empty one
        on(J + "/dianyong/getDianyInfo", r -> one(select(t("dianyong"), d -> same(d.get("dyInfoCode"), r.get("dyInfoCode"))), "垫佣单不存在"));
        on(J + "/dianyong/listDianyInfoByPage", r -> page(r, sorted(where(t("dianyong"), r, "dyStatus"), "startApplyDate", true)));
    }

    private List<Map<String, Object>> companySettlements(Request r) {
        return select(t("settlements"), s -> num(me(r).get("companyId")) != 0 && same(s.get("companyId"), me(r).get("companyId")));
    }

    private Map<String, Object> settlement(Request r) {
        return one(where(companySettlements(r), r, "orderId"), "结算单不存在");
    }

    /** A settlement still waiting for the agency's confirmation (checkStatus 1). */
    private Map<String, Object> pending(Request r) {
        Map<String, Object> s = settlement(r);
        if (num(s.get("checkStatus")) != 1) {
            throw fail("该结算单已处理，请刷新后查看");
        }
        return s;
    }

    /** A pending settlement that allows advance commission (垫佣). */
    private Map<String, Object> advanceable(Request r) {
        Map<String, Object> s = pending(r);
        if (num(s.get("isAllowAdvanceCommission")) != 1) {
            throw fail("该结算单不支持申请垫佣");
        }
        return s;
    }

    private void confirmed(Request r, Map<String, Object> s) {
        if (num(s.get("confirmDate")) == 0) {
            s.put("confirmByName", me(r).get("displayName"));
            s.put("confirmDate", now());
        }
        s.put("isCurAllowUploadReceipt", 1);
        if (s.get("settleReceiptExpressInfo") == null) {
            s.put("settleReceiptExpressInfo", map("receiptExpressId", "RE" + s.get("orderId"), "receiptImgUrls", new ArrayList<>(),
                    "expressCompanyName", "", "expressNo", "", "sendType", "", "receiptExpressStatus", 0));
        }
    }

    /** Saves invoice pictures (and the express details): receipt status 1 = invoice uploaded, 2 = express filled. */
    private Object receipt(Request r, boolean express) {
        Map<String, Object> s = settlement(r);
        if (!Arrays.asList("4", "6", "7").contains(str(s.get("checkStatus")))) {
            throw fail("请先确认结算单再上传发票");
        }
        confirmed(r, s);
        Map<String, Object> info = asMap(s.get("settleReceiptExpressInfo"));
        List<String> urls = Arrays.stream(r.get("receiptImgUrl").split(",")).map(String::trim).filter(u -> !u.isEmpty())
                .collect(Collectors.toList());
        info.put("receiptImgUrls", urls);
        info.put("receiptExpressStatus", express ? 2 : 1);
        if (express) {
            set(info, r, "expressCompanyName", "expressNo", "sendType");
            // invoice and express sent: a confirmed settlement now waits for payment (待付款)
            if (num(s.get("checkStatus")) == 4) {
                s.put("checkStatus", 6);
            }
        }
        s.put("invoiceUploadByName", me(r).get("displayName"));
        s.put("invoiceUploadDate", now());
        return null;
    }

    // ---------------------------------------------------------------- messages and push messages

    private void messages() {
        on(J + "/common/message/selectMessageList", r -> page(r, sorted(mineBy(r, "messages", "userId"), "creationDate", true)));
        on(J + "/common/message/readMessage", r -> {
            Map<String, Object> m = one(where(mineBy(r, "messages", "userId"), r, "id"), "消息不存在");
            m.put("messageStatus", 1);
            return m;
        });
        // The older message service counts its own messages; the push types count theirs in typeList.
        on(J + "/common/message/getNoReadMessageCount", r -> (int) mineBy(r, "messages", "userId").stream()
                .filter(m -> num(m.get("messageStatus")) == 0).count());
        on(T + "/pushmsg/typeList", r -> t("pushTypes").stream().map(type -> {
            List<Map<String, Object>> msgs = sorted(select(pushes(r), m -> same(m.get("pushBizTypeId"), type.get("pushBizTypeId"))), "pushDate", true);
            return with(type, "unreadMessageCount", msgs.stream().filter(m -> "0".equals(m.get("readFlag"))).count(),
                    "totalPushCount", msgs.size(), "firstMsg", msgs.isEmpty() ? "暂无消息" : msgs.get(0).get("msgTitle"),
                    "fistMsgDate", msgs.isEmpty() ? 0 : msgs.get(0).get("pushDate"));
        }).collect(Collectors.toList()));
        on(T + "/pushmsg/getMsgListByType", r -> flat(r, sorted(where(pushes(r), r, "pushBizTypeId", "pushBizTypeCode"), "pushDate", true)));
        on(T + "/pushmsg/readReceipt", r -> {
            where(pushes(r), r, "pushBizMessageId").forEach(m -> m.put("readFlag", "1"));
            return null;
        });
        on(T + "/pushmsg/readAll", r -> {
            pushes(r).forEach(m -> m.put("readFlag", "1"));
            return null;
        });
        on(T + "/pushmsg/delete", r -> {
            List<Map<String, Object>> hit = where(pushes(r), r, "pushBizMessageId");
            one(hit, "消息不存在");
            t("pushMessages").removeAll(hit);
            return null;
        });
        on(T + "/pushmsg/deleteAllByType", r -> {
            t("pushMessages").removeAll(where(pushes(r), r, "pushBizTypeId"));
            return null;
        });
        on(T + "/pushmsg/pushClickFeedback", r -> {
            where(pushes(r), r, "pushGroupMessageId").forEach(m -> m.put("clickFlag", "1"));
            return null;
        });
        on(T + "/pushmsg/groupMessageCallback", r -> str(one(where(pushes(r), r, "pushGroupMessageId"), "消息不存在").get("pushBizMessageId")));
    }

    private List<Map<String, Object>> pushes(Request r) {
        return mineBy(r, "pushMessages", "userId");
    }

    // ---------------------------------------------------------------- articles, collections, feedback, sharing

    private void content() {
        pub(T + "/cms/queryContentList", r -> flat(r, sorted(where(t("contents"), r, "cityCode", "channelIdStr", "keyword:title~"), "releaseDate", true)));
        pub(T + "/cms/getContentInfo", r -> {
            Map<String, Object> c = one(where(t("contents"), r, "contentId"), "文章不存在或已下架");
            c.put("clickRate", num(c.get("clickRate")) + 1);
            return c;
        });
        for (String path : new String[]{T + "/cms/jumpContentInfoUrl", T + "/cms/jumpContentDetail"}) {
            pub(path, r -> {
                Map<String, Object> c = one(where(t("contents"), r, "contentId"), "文章不存在或已下架");
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + c.get("title") + "</title></head><body>"
                        + c.get("body") + "</body></html>";
                return new Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            });
        }
        on(T + "/collection/getCollectionDTO", r -> {
            Map<String, Object> c = first(where(mineBy(r, "collections", "userId"), r, "contentId"), x -> true);
            return c == null ? new LinkedHashMap<>() : c;
        });
        on(T + "/collection/insertCollection", r -> {
            Map<String, Object> c = first(where(mineBy(r, "collections", "userId"), r, "contentId"), x -> true);
            if (c == null) {
                one(where(t("contents"), r, "contentId"), "文章不存在或已下架");
                c = add("collections", "collectionId", map("collectionType", r.get("collectionType"), "contentId", r.get("contentId"),
                        "userId", str(me(r).get("userId")), "createdBy", str(me(r).get("userId")), "collectionStatus", "1", "voidFlag", "0",
                        "lastUpdateDate", now(), "lastUpdateDateStr", time(now(), "yyyy-MM-dd HH:mm")));
                c.put("collectionId", str(c.get("collectionId")));
            }
            return map("collectionId", c.get("collectionId"));
        });
        on(T + "/collection/updateCollection", r -> {
            List<String> ids = values(r, "collectionIdList");
            t("collections").removeAll(select(mineBy(r, "collections", "userId"), c -> ids.contains(str(c.get("collectionId")))));
            return null;
        });
        on(T + "/collection/deleteAllCollection", r -> {
            t("collections").removeAll(where(mineBy(r, "collections", "userId"), r, "collectionType"));
            return null;
        });
        on(T + "/collection/queryCollectionList", r -> flat(r, sorted(where(mineBy(r, "collections", "userId"), r, "collectionType"),
                "lastUpdateDate", true).stream().map(c -> with(c, "detailDTO",
                first(t("contents"), x -> same(x.get("contentId"), c.get("contentId"))))).collect(Collectors.toList())));

        on(T + "/feedback/submitFeedback", r -> {
            if (r.get("description").trim().isEmpty()) {
                throw fail("请填写反馈内容");
            }
            List<Object> pics = new ArrayList<>();
            for (Object pic : list(parse(r.get("feedbackPicList")))) {
                Map<String, Object> p = copy(asMap(pic));
                p.put("aliAttUrl", p.get("attUrl"));
                pics.add(p);
            }
            Map<String, Object> f = add("feedback", "feedbackId", map("userId", str(me(r).get("userId")), "createdBy", str(me(r).get("userId")),
                    "siteId", r.get("siteId"), "questionType", r.get("questionType"), "description", r.get("description"),
                    "contact", r.get("contact"), "feedbackPicList", pics, "feedbackStatus", "0", "handleResult", "",
                    "handlePicList", new ArrayList<>(), "submitTime", now(), "handleTime", 0, "lastUpdateDate", now(), "voidFlag", "0"));
            f.put("feedbackId", str(f.get("feedbackId")));
            return null;
        });
        on(T + "/feedback/selectFeedbackList", r -> flat(r, sorted(where(mineBy(r, "feedback", "userId"), r, "siteId"), "submitTime", true)));
        on(T + "/feedback/getFeedbackInfoById", r -> one(where(mineBy(r, "feedback", "userId"), r, "feedbackId"), "反馈记录不存在"));

        on(T + "/share/saveShareLog", r -> {
            Map<String, Object> log = shareLog(r);
            if (log == null) {
                log = add("shareLogs", "shareLogId", map("buildId", r.get("buildId"), "userId", str(me(r).get("userId"))));
                log.put("shareLogId", "SL" + log.get("shareLogId"));
            }
            log.put("lastShareTime", r.get("lastShareTime").isEmpty() ? now() : num(r.get("lastShareTime")));
            return null;
        });
        on(T + "/share/getShareViewInfo", r -> map("shareLog", Objects.requireNonNullElse(shareLog(r), map("buildId", r.get("buildId"), "lastShareTime", 0)),
                "viewUserList", select(t("shareViews"), v -> same(v.get("buildId"), r.get("buildId")) && same(v.get("sharerId"), me(r).get("userId")))));
    }

    /** The user's share log of the request's buildId, or null. */
    private Map<String, Object> shareLog(Request r) {
        return first(mineBy(r, "shareLogs", "userId"), l -> same(l.get("buildId"), r.get("buildId")));
    }

    // ---------------------------------------------------------------- Songta goods and the broker's Songta orders

    private void songta() {
        on(J + "/songta/selectSongTaList", r -> page(r, sorted(t("songtaGoods"), "sortNum", false)));
        on(J + "/songta/selectSongTaDetail", r -> one(where(t("songtaGoods"), r, "id"), "商品不存在"));
        // the orders tabs: 0 all, 1 待付款 (7), 2 已付款 (8), 3 已完成 (6)
        on(J + "/songta/selectOrderList", r -> {
            String status = Map.of("1", "7", "2", "8", "3", "6").get(r.get("type"));
            return page(r, sorted(select(mine(r, "songtaOrders"), o -> status == null || status.equals(str(o.get("orderStatus")))),
                    "orderDate", true));
        });
        on(J + "/songta/selectOrderDetail", r -> one(where(mine(r, "songtaOrders"), r, "id"), "订单不存在"));
        on(J + "/songta/selectOrderCount", r -> {
            List<Map<String, Object>> own = mine(r, "songtaOrders");
            List<Map<String, Object>> items = own.stream().flatMap(o -> list(o.get("detailVOs")).stream().map(Routes::asMap))
                    .collect(Collectors.toList());
            return map("orderNum", own.size(), "orderAmount", own.stream().mapToDouble(o -> dbl(o.get("orderAmount"))).sum(),
                    "achieveAmount", own.stream().mapToDouble(o -> dbl(o.get("achieveAmount"))).sum(),
                    "estimateAmount", items.stream().mapToDouble(i -> dbl(i.get("estimateAmount"))).sum(),
                    "deductAmount", items.stream().mapToDouble(i -> dbl(i.get("deductAmount"))).sum());
        });
    }

    // ---------------------------------------------------------------- union-university articles and activity sign-up

    private void union() {
        // the apply state is read against the current time; the broker's own sign-up puts their phone in telPhone
        on(J + "/union/selectContentDetail", r -> {
            Map<String, Object> c = one(where(t("unionContents"), r, "id"), "内容不存在");
            Map<String, Object> enrolled = first(t("activityEnrolls"), e -> same(e.get("contentId"), c.get("id"))
                    && same(e.get("userId"), me(r).get("userId")));
            return with(c, "currDate", now(), "telPhone", enrolled == null ? "" : enrolled.get("telPhone"));
        });
        on(J + "/union/addShareNum", r -> {
            Map<String, Object> c = one(where(t("unionContents"), r, "id"), "内容不存在");
            c.put("shareNum", num(c.get("shareNum")) + 1);
            return null;
        });
        on(J + "/union/applyActivity", r -> {
            Map<String, Object> c = one(where(t("unionContents"), r, "contentId:id"), "内容不存在");
            Map<String, Object> me = me(r);
            if (now() < num(c.get("startTime"))) {
                throw fail("报名未开始");
            }
            if (now() > num(c.get("endTime"))) {
                throw fail("报名已结束");
            }
            if (first(t("activityEnrolls"), e -> same(e.get("contentId"), c.get("id")) && same(e.get("userId"), me.get("userId"))) != null) {
                throw fail("您已报名该活动");
            }
            if (num(c.get("enrolleds")) >= num(c.get("enrolls"))) {
                throw fail("名额已满");
            }
            c.put("enrolleds", num(c.get("enrolleds")) + 1);
            String no = "A" + str(c.get("id")) + String.format("%03d", num(c.get("enrolleds")));
            t("activityEnrolls").add(map("contentId", c.get("id"), "userId", me.get("userId"), "name", me.get("displayName"),
                    "telPhone", me.get("mobile"), "cityId", r.get("cityId"), "cityName", r.get("cityName"), "enrollNo", no,
                    "enrollTime", now()));
            return "报名编号 " + no;
        });
        on(J + "/union/selectMyActivityList", r -> page(r, sorted(mineBy(r, "activityEnrolls", "userId"), "enrollTime", true).stream()
                .map(e -> {
                    Map<String, Object> c = first(t("unionContents"), x -> same(x.get("id"), e.get("contentId")));
                    return map("contentId", c.get("id"), "contentType", c.get("contentType"), "contentTitle", c.get("contentTitle"),
                            "coverIcon", c.get("coverIcon"), "releaseTime", c.get("releaseTime"), "enrollTime", e.get("enrollTime"));
                }).collect(Collectors.toList())));
    }

    // ---------------------------------------------------------------- OSS: temporary credentials and object storage

    private void oss() {
        Function<Request, Object> sts = r -> {
            boolean known = r.user != null || shopAccount(r) != null;
            if (!known) {
                return map("code", BackendServer.SESSION_LOST, "message", "登录已过期，请重新登录");
            }
            String bucket = r.get("bucket").isEmpty() ? "agency-upload" : r.get("bucket");
            return map("code", BackendServer.SUCCESS, "StatusCode", "200", "AccessKeyId", "STS." + token(16), "AccessKeySecret", token(30),
                    "SecurityToken", token(64), "Expiration", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                            .format(Instant.now().plusSeconds(3600).atZone(ZoneId.of("UTC"))),
                    "OssRegion", "oss-cn-shenzhen", "OssUrl", "oss.agency.example", "BucketName", bucket);
        };
        pub(T + "/aliyunsts", sts);
        pub("/weshop/shop/aliyunsts", sts);
        // Object uploads (the OSS SDK's PUT /<key>, or a POST of raw bytes) are kept by path and read back by GET;
        // any other unknown path answers code 404.
        b.fallback = r -> {
            boolean upload = "PUT".equals(r.method)
                    || "POST".equals(r.method) && r.params.isEmpty() && r.bytes.length > 0 && !r.body.startsWith("{");
            if (upload) {
                objects.put(r.path, r.bytes);
                // This stub stores the body whatever the request's headers: it checks no request
                // signature and ignores the Content-Type sent. OSS, by contrast, refuses an
                // unsigned write to a private bucket and keeps the Content-Type given at upload.
                return new Raw("application/xml", new byte[0]).header("ETag", "\"" + md5(r.bytes) + "\"")
                        .header("x-oss-request-id", token(24));
            }
            byte[] stored = objects.get(r.path);
            if (stored == null) {
                // An object that is not stored is answered with the JSON envelope and HTTP 404.
                // OSS instead answers an unknown key with an XML error whose code is NoSuchKey.
                throw new Answer("404", "no such endpoint or object: " + r.path);
            }
            // The type comes from the path's ending alone, so a .jpeg, .gif or .pdf object is
            // served as application/octet-stream.
            return new Raw(r.path.endsWith(".png") ? "image/png" : r.path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", stored);
        };
    }

    /** Stores a Base64 image the app posts and answers its path (the app prefixes the image host). */
    private String saveImage(String kind, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64);
        } catch (IllegalArgumentException e) {
            throw fail("图片格式错误");
        }
        if (bytes.length == 0) {
            throw fail("请选择图片");
        }
        String path = "upload/" + kind + "/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        objects.put("/" + path, bytes);
        return path;
    }

    // ---------------------------------------------------------------- helpers

    /** A route open without a session. */
    private void pub(String path, Function<Request, Object> handler) {
        b.route(path, handler);
    }

    /** A route that needs the session named by the "token" header. */
    private void on(String path, Function<Request, Object> handler) {
        b.route(path, r -> {
            me(r);
            return handler.apply(r);
        });
    }

    private static Map<String, Object> me(Request r) {
        if (r.user == null) {
            throw new Answer(BackendServer.SESSION_LOST, "登录已过期，请重新登录");
        }
        return r.user;
    }

    private static Answer fail(String message) {
        return new Answer(BackendServer.BUSINESS_ERROR, message);
    }

    private List<Map<String, Object>> t(String table) {
        return b.table(table);
    }

    /** Rows of a table that belong to the session's user: agentId (customers, filings) equals its userId. */
    private List<Map<String, Object>> mine(Request r, String table) {
        return mineBy(r, table, "agentId");
    }

    private List<Map<String, Object>> mineBy(Request r, String table, String field) {
        Object uid = me(r).get("userId");
        return select(t(table), row -> same(row.get(field), uid));
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
        return rows.stream().filter(test).collect(Collectors.toList());
    }

    private static Map<String, Object> first(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test) {
        return rows.stream().filter(test).findFirst().orElse(null);
    }

    private static void first(List<Map<String, Object>> rows, Predicate<Map<String, Object>> test,
                              java.util.function.Consumer<Map<String, Object>> action) {
        Map<String, Object> row = first(rows, test);
        if (row != null) {
            action.accept(row);
        }
    }

    private static Map<String, Object> one(List<Map<String, Object>> rows, String missing) {
        if (rows.isEmpty()) {
            throw fail(missing);
        }
        return rows.get(0);
    }

    /**
     * Rows whose fields match the request's non-empty params. A spec is "param" or "param:field"; a trailing "~"
     * matches when the field contains the value, "^" when either contains the other; comma-separated values match
     * any of them.
     */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, Request r, String... specs) {
        return select(rows, row -> {
            for (String spec : specs) {
                char mode = spec.endsWith("~") || spec.endsWith("^") ? spec.charAt(spec.length() - 1) : '=';
                String s = mode == '=' ? spec : spec.substring(0, spec.length() - 1);
                int colon = s.indexOf(':');
                String want = r.get(colon < 0 ? s : s.substring(0, colon)).trim();
                if (want.isEmpty()) {
                    continue;
                }
                String have = str(row.get(colon < 0 ? s : s.substring(colon + 1)));
                boolean ok = false;
                for (String w : want.split(",")) {
                    w = w.trim();
                    ok |= mode == '~' ? have.contains(w) : mode == '^' ? !have.isEmpty() && (have.contains(w) || w.contains(have)) : have.equals(w);
                }
                if (!ok) {
                    return false;
                }
            }
            return true;
        });
    }

    /** ListResponse data: one page (page or pageNum, pageSize; all rows without a page size) and the total. */
    private static Map<String, Object> page(Request r, List<? extends Map<String, Object>> rows) {
        int size = (int) num(r.get("pageSize"));
        int page = (int) Math.max(1, num(r.get("page").isEmpty() ? r.get("pageNum") : r.get("page")));
        int from = size <= 0 ? 0 : Math.min(rows.size(), (page - 1) * size);
        int to = size <= 0 ? rows.size() : Math.min(rows.size(), from + size);
        return map("rows", new ArrayList<>(rows.subList(from, to)), "total", rows.size());
    }

    /** The flat NewListResponse envelope: {code, total, rows}. */
    private static Map<String, Object> flat(Request r, List<? extends Map<String, Object>> rows) {
        Map<String, Object> out = page(r, rows);
        out.put("code", BackendServer.SUCCESS);
        return out;
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String field, boolean descending) {
        Comparator<Map<String, Object>> order = Comparator.comparing(row -> {
            Object v = row.get(field);
            return v instanceof Number ? String.format("%020.3f", ((Number) v).doubleValue()) : str(v);
        });
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(descending ? order.reversed() : order);
        return out;
    }

    /** Adds a row under the next free numeric id. */
    private Map<String, Object> add(String table, String idField, Map<String, Object> row) {
        long next = t(table).stream().mapToLong(x -> num(str(x.get(idField)).replaceAll("\\D", ""))).max().orElse(0) + 1;
        row.put(idField, Math.max(next, 1000));
        t(table).add(row);
        return row;
    }

    /** Copies the request's non-empty params into a row ("param" or "param:field"). */
    private static void set(Map<String, Object> row, Request r, String... specs) {
        for (String spec : specs) {
            int colon = spec.indexOf(':');
            String value = r.get(colon < 0 ? spec : spec.substring(0, colon));
            if (!value.isEmpty()) {
                row.put(colon < 0 ? spec : spec.substring(colon + 1), value);
            }
        }
    }

    /** All values of a repeated or comma-separated param. */
    private static List<String> values(Request r, String name) {
        List<String> out = new ArrayList<>();
        List<String> raw = r.multi.getOrDefault(name, new ArrayList<>(List.of(r.get(name))));
        for (String value : raw) {
            Object parsed = value.trim().startsWith("[") ? parse(value) : null;
            for (Object v : parsed instanceof List ? (List<?>) parsed : Arrays.asList(value.split(","))) {
                if (!str(v).trim().isEmpty()) {
                    out.add(str(v).trim());
                }
            }
        }
        return out;
    }

    private static Object parse(String json) {
        try {
            return json == null || json.isEmpty() ? null : BackendServer.GSON.fromJson(json, Object.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            out.put((String) keyValues[i], keyValues[i + 1]);
        }
        return out;
    }

    private static Map<String, Object> copy(Map<String, ?> row) {
        return new LinkedHashMap<>(row);
    }

    /** A copy of a row with extra fields. */
    private static Map<String, Object> with(Map<String, Object> row, Object... keyValues) {
        Map<String, Object> out = copy(row);
        out.putAll(map(keyValues));
        return out;
    }

    /** Text of a value; whole numbers without a decimal part, so 3 and "3" are the same id. */
    private static String str(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return String.valueOf(((Double) value).longValue());
        }
        return value.toString();
    }

    private static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(str(a), str(b));
    }

    private static long num(Object value) {
        try {
            return (long) Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(Object value) {
        try {
            return Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long millis, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(millis).atZone(ZONE));
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZONE).toLocalDate();
    }

    /** A date the app sends as text (yyyy-MM-dd, yyyy.MM.dd, yyyy/MM/dd, with or without a time), or null. */
    private static LocalDate date(String text) {
        String s = text == null ? "" : text.trim().replaceAll("[./年月]", "-");
        try {
            return s.length() < 10 ? null : LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Milliseconds of a date/time the app sends as text; the text's own number when it already is one. */
    private static long dateMillis(String text) {
        if (text.trim().matches("\\d{10,}")) {
            return num(text);
        }
        LocalDate d = date(text);
        return d == null ? 0 : d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private static String token(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return out.toString();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
