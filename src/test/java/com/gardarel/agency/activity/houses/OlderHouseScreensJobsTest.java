/*
 * Drives the older project screens under Robolectric against the local backend, one scenario per
 * test. Each test logs in the seed broker in setUp, builds screens through HousesTesting.build so
 * tearDown can destroy them, taps views, then checks what came out: the Intent the app started,
 * the latest dialog or toast, the parameters Platform recorded for a share, and the requests the
 * backend logged. Seed rows are edited before the screen that fetches them is built, because each
 * screen asks the backend as soon as it is created. The helpers detail(), project() and
 * openFilter() carry the ordered setup their tests repeat.
 */
package com.gardarel.agency.activity.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.gardarel.agency.R;
import com.gardarel.agency.Screens;
import com.gardarel.agency.TestBackend;
import com.gardarel.agency.activity.BuildingActivity;
import com.gardarel.agency.activity.JKMainActivity;
import com.gardarel.agency.activity.my.LoginActivity;
import com.gardarel.agency.activity.operation.CreateShareHouseActivity;
import com.gardarel.agency.activity.operation.ShareWeChatActivity;
import com.gardarel.agency.bean.house.ActivityBean;
import com.gardarel.agency.bean.house.FilterBean;
import com.gardarel.agency.bean.house.SearchResultBean;
import com.gardarel.agency.bean.operation.ShareHousePicBean;
import com.gardarel.agency.event.FilterEvent;
import com.gardarel.agency.event.FilterResetEvent;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.widget.smoothlistview.HeaderActivityView;
import com.gardarel.agency.widget.smoothlistview.MainHeaderChannelView;
import com.gardarel.agencylib.utils.DiskUtils;
import com.gardarel.agencylib.utils.RxBusUtils;
import com.gardarel.agencylib.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The older native project screens around HouseDetailActivity (nothing starts it now; it is built with the
 * projectId its callers passed): the project map with nearby search and navigation (C20), sharing a project (C21),
 * who viewed a share (C22), the hotline (C23), the H5 overview and activity pages (C24), the old full-screen filter
 * (C25), the old new-houses + customers screen (C26) and the placeholder screen (C27).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlderHouseScreensJobsTest {

    /**
     * Replaced by setUp before every test; helpers read its tables and its request log, which
     * holds lines of the form "METHOD path {params}".
     */
    private BackendServer backend;
    /**
     * Initialised when JUnit creates the instance for a test method. It serves as the Context for
     * Intents, the package manager and clipboard lookups, and string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs the launch sync and logs in, so every test starts with a session;
        // c26_entryWithoutSessionGoesToLogin clears the token again afterwards.
        backend = HousesTesting.startLoggedIn();
    }

    @After
    public void tearDown() {
        // Destroys the built screens newest first, then stops the backend, so no screen outlives
        // the test that built it.
        HousesTesting.finish(backend);
    }

    /** The older project detail of a seed project, once its info and hotlines have arrived. */
    private HouseDetailActivity detail(long projectId) throws Exception {
        // projectId is put as a long; callers pass int literals such as 101, which widen to long,
        // and the screen receives the id as a long extra.
        HouseDetailActivity detail = HousesTesting.build(HouseDetailActivity.class,
                new Intent(app, HouseDetailActivity.class).putExtra("projectId", projectId));
        // The info shows the bottom bar; the hotline answer arms the phone button.
        Screens.waitFor(() -> detail.findViewById(R.id.detail_bottom_control).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.detail_bottom_phone).hasOnClickListeners());
        // A condition that holds at once; as in the other tests, this gives queued work a turn
        // before the test starts tapping.
        Screens.waitFor(() -> true);
        return detail;
    }

    /** The backend's seed row of a project (tests change it before the screen loads). */
    private Map<String, Object> project(long id) {
        // Compares through Number because a row value may be boxed as Integer or Long. get()
        // throws if no row has the id. The map returned is the live row, so a put() only shows in
        // the screen if it happens before detail() triggers the fetch.
        return backend.table("projects").stream().filter(p -> ((Number) p.get("projectId")).longValue() == id).findFirst().get();
    }

    private static Dialog latestDialog() {
        // Tests call this right after the tap that opens a sheet or list, so the dialog it returns
        // is the one that tap showed.
        return ShadowDialog.getLatestDialog();
    }

    // C20: the detail's address opens the project map centred on the project; a nearby search for the metro runs
    // around it (the stand-in search finds nothing, as the service says so); navigation hands the route to Baidu Maps.
    @Test
    public void c20_projectMapNearbySearchAndNavigation() throws Exception {
        HouseDetailActivity detail = detail(101);
        detail.findViewById(R.id.houses_detail_addr).performClick();
        Intent intent = HousesTesting.nextStarted(HouseMapActivity.class);
        // The extra key is spelled "porjectName", the key the map screen reads;
        // c20_navigationNeedsAMapApp builds the screen with the same key.
        assertEquals("阳光花园", intent.getStringExtra("porjectName"));
        HouseMapActivity map = HousesTesting.build(HouseMapActivity.class, intent);
        Screens.show(map, "c20-house-map");
        BaiduMap baidu = ((MapView) map.findViewById(R.id.house_map_mapview)).getMap();
        // The 1e-9 tolerance means the project coordinates reach the map centre unchanged from the
        // seed row.
        assertEquals(22.5405, baidu.getMapStatus().target.latitude, 1e-9);
        assertEquals(113.9344, baidu.getMapStatus().target.longitude, 1e-9);
        assertEquals(18f, baidu.getMapStatus().zoom, 0f);
        // Before any search the map has one overlay, the project marker.
        assertEquals(1, baidu.getOverlays().size());

        map.findViewById(R.id.radioBDMetro).performClick();
        // Reads the private PoiSearch by reflection and takes back the option of its last nearby
        // search: the metro keyword, a 5000 radius and the project position as centre.
        PoiNearbySearchOption search = ((PoiSearch) getField(map, "mPoiSearch")).getLastOption();
        assertEquals("地铁", search.getKeyword());
        assertEquals(5000, search.getRadius());
        assertEquals(22.5405, search.getLocation().latitude, 1e-9);
        // The nearby search answers with no result, and the screen reports that with a toast.
        Screens.waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
        // After the empty search the first overlay is still the project's marker, at the project
        // longitude.
        assertEquals(113.9344, ((MarkerOptions) baidu.getOverlays().get(0)).getPosition().longitude, 1e-9);

        // The user's position as the city picker stored it; Baidu Maps is installed.
        SPUtils.setStringValue("latitude", "22.54");
        SPUtils.setStringValue("longitude", "114.05");
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        // Registering the package makes the package manager report Baidu Maps as installed, which
        // the sheet checks before it starts a route.
        shadowOf(app.getPackageManager()).installPackage(baiduMaps);
        map.findViewById(R.id.map_title_navi).performClick();
        Dialog sheet = latestDialog();
        Screens.show(sheet, "c20-navi");
        sheet.findViewById(R.id.navi_baidu_map).performClick();
        Intent route = shadowOf(app).getNextStartedActivity();
        // Traced values: origin is the stored 22.54,114.05, destination is the project's
        // 22.5405,113.9344, and the mode is driving.
        assertEquals("baidumap://map/direction?region=我的位置&origin=22.54,114.05&destination=22.5405,113.9344&mode=driving",
                route.getData().toString());
        // Starting the route also dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    // C20: without the map app installed the sheet says so and starts nothing; with Amap it gets the route.
    @Test
    public void c20_navigationNeedsAMapApp() throws Exception {
        // Built straight from extras: the name under the same odd key, plus Lat and Long, so no
        // detail screen is needed.
        HouseMapActivity map = HousesTesting.build(HouseMapActivity.class, new Intent(app, HouseMapActivity.class)
                .putExtra("porjectName", "阳光花园").putExtra("Lat", 22.5405).putExtra("Long", 113.9344));
        SPUtils.setStringValue("latitude", "22.6");
        SPUtils.setStringValue("longitude", "114.1");
        map.findViewById(R.id.map_title_navi).performClick();
        Dialog sheet = latestDialog();
        sheet.findViewById(R.id.navi_gaode_map).performClick();
        // With neither map app installed, each entry only shows its hint toast.
        assertEquals(app.getString(R.string.gaode_map_hint), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.navi_baidu_map).performClick();
        assertEquals(app.getString(R.string.baidu_map_hint), ShadowToast.getTextOfLatestToast());
        // The sheet stays open and nothing is started, so the same sheet can be reused below once
        // a map app is installed.
        assertTrue(sheet.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once Amap is installed the same sheet hands it the route from the stored position.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);
        sheet.findViewById(R.id.navi_gaode_map).performClick();
        // The destination name is Uri.encode'd in the expected link because it is not ASCII. slat
        // and slon are the stored 22.6 and 114.1, and dlat and dlon are the extras.
        assertEquals("androidamap://route?sourceApplication=" + app.getString(R.string.app_name)
                        + "&slat=22.6&slon=114.1&sname=我的位置&dlat=22.5405&dlon=113.9344&dname=" + Uri.encode("阳光花园") + "&dev=0&t=1",
                shadowOf(app).getNextStartedActivity().getData().toString());
        // As with Baidu Maps, starting the Amap route closes the sheet.
        assertFalse(sheet.isShowing());
    }

    // C23: the detail's phone button lists the project hotlines (role, name, number); a hotline without a number
    // dials nothing and keeps the list open, a tap on a number opens the dialer with it and closes the list.
    // (HouseDetailJobsTest covers a project without hotlines.)
    @Test
    public void c23_callsTheProjectHotline() throws Exception {
        // A hotline row for project 101 with an empty number, added before detail() so the hotline
        // answer returns it next to the seed hotlines.
        Map<String, Object> desk = new HashMap<>();
        desk.put("projectId", 101);
        desk.put("personName", "前台");
        desk.put("roleTypeMeaning", "接待");
        desk.put("mobiletel", "");
        backend.table("hotlines").add(desk);
        HouseDetailActivity detail = detail(101);
        detail.findViewById(R.id.detail_bottom_phone).performClick();
        Screens.waitFor(() -> true);
        Dialog dialog = latestDialog();
        List<String> shown = Screens.show(dialog, "c23-hotlines");
        // Roles are shown with a trailing colon, followed by the person and then the number when
        // there is one.
        assertTrue(shown.toString(), shown.containsAll(List.of("案场经理:", "何经理", "13900001011", "置业顾问:", "林顾问",
                "接待:", "前台")));
        ListView list = dialog.findViewById(R.id.dialogList);
        HousesTesting.tapRow(list, "前台");
        // A tap on the row without a number leaves the list open and starts nothing.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        HousesTesting.tapRow(list, "林顾问");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial Intent carries the tapped row's own number, distinct from the first seed
        // hotline's 13900001011 shown above.
        assertEquals("tel:13900001012", dial.getDataString());
        assertFalse(dialog.isShowing());
    }

    // C27: the placeholder screen shows the title it was given over the empty state.
    @Test
    public void c27_placeholderScreen() throws Exception {
        // A plain host activity, because BuildingActivity.toActivity starts its screen from a
        // caller; nextStarted then picks up that Intent.
        Activity caller = HousesTesting.build(Activity.class, new Intent(app, Activity.class));
        BuildingActivity.toActivity(caller, "敬请期待");
        BuildingActivity screen = HousesTesting.build(BuildingActivity.class, HousesTesting.nextStarted(BuildingActivity.class));
        List<String> shown = Screens.show(screen, "c27-building");
        // The given title is the first visible text of the screen, read depth first.
        assertEquals("敬请期待", shown.get(0));
    }
    // C21: the detail's share button offers the project; a WeChat share logs the share and sends the link with the
    // broker flag (WeChat is not installed here, which the sheet reports); the poster entry builds a poster from the
    // project album, and the picked pictures go to the WeChat share screen, which logs the share again.
    @Test
    public void c21_sharesAProjectAndItsPoster() throws Exception {
        // Set before the detail loads, so the project info carries this text; the poster shows it
        // later and copies it to the clipboard.
        project(101).put("projectMarketPt", "南山地铁口，精装三房");
        HouseDetailActivity detail = detail(101);
        detail.findViewById(R.id.title_view_right_txt).performClick();
        Dialog sheet = latestDialog();
        Screens.show(sheet, "c21-share-sheet");
        // The seed broker has a store, so the broker choice is offered;
        // c21_unboundBrokerSharesWithoutBrokerChoice checks the opposite.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_share_bro).getVisibility());
        // Picking the broker choice before WeChat is what makes the shared link end with broker=1.
        sheet.findViewById(R.id.tv_share_bro).performClick();
        sheet.findViewById(R.id.llWechat).performClick();
        Screens.waitFor(() -> HousesTesting.answered(backend, "/trade/share/saveShareLog"));
        // Platform keeps the last platform asked to share and its parameters, which is how the
        // share content is checked here.
        Platform wechat = Platform.getLastShared();
        assertEquals(Wechat.NAME, wechat.getName());
        assertEquals("阳光花园", wechat.getLastShareParams().get("title"));
        // The share text is the project address, not the marketing text set above.
        assertEquals("位于深圳南山区阳光路2号", wechat.getLastShareParams().get("text"));
        String url = (String) wechat.getLastShareParams().get("url");
        // Only the start and the end of the link are checked; the userName value between them is
        // not asserted.
        assertTrue(url, url.startsWith("https://api.house-share.example/trade/app/lp-share/dist/indexpage?&projectId=101&userName="));
        assertTrue(url, url.endsWith("&mobileTel=13800000001&userId=10001&broker=1"));
        // The share is logged, yet the sheet reports that the WeChat client is unavailable and
        // closes anyway.
        Screens.waitFor(() -> app.getString(R.string.wechat_client_inavailable).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
        assertTrue(HousesTesting.last(backend, "/trade/share/saveShareLog").contains("101"));

        // Reopens the share sheet, this time for the poster entry.
        detail.findViewById(R.id.title_view_right_txt).performClick();
        latestDialog().findViewById(R.id.ll_share_poster).performClick();
        Intent posterIntent = HousesTesting.nextStarted(CreateShareHouseActivity.class);
        assertEquals(101L, posterIntent.getLongExtra(CreateShareHouseActivity.PROJECTID, 0));
        // The poster's link carries broker=0 even though broker was chosen in the first share.
        assertTrue(posterIntent.getStringExtra(CreateShareHouseActivity.SHAREURL).endsWith("&broker=0"));
        CreateShareHouseActivity poster = HousesTesting.build(CreateShareHouseActivity.class, posterIntent);
        RecyclerView pictures = poster.findViewById(R.id.recyclerView);
        // Project 101's album holds two pictures; the later wait gives the grid a turn to lay out
        // its rows.
        Screens.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        Screens.waitFor(() -> true);
        List<String> shown = Screens.show(poster, "c21-poster");
        // One picture starts out picked, and the marketing text appears on the poster.
        assertTrue(shown.toString(), shown.containsAll(List.of("已选1张", "南山地铁口，精装三房")));

        poster.findViewById(R.id.tv_share_weChat).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Sharing to WeChat first copies the marketing text to the clipboard, then starts the
        // share screen.
        assertEquals("南山地铁口，精装三房", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent shareIntent = HousesTesting.nextStarted(ShareWeChatActivity.class);
        ArrayList<ShareHousePicBean> picked = shareIntent.getParcelableArrayListExtra("data");
        assertEquals(1, picked.size());
        // The picked picture is handed over as a local file path, and the file must be non-empty.
        assertTrue(picked.get(0).getPath(), new File(picked.get(0).getPath()).length() > 0);
        ShareWeChatActivity share = HousesTesting.build(ShareWeChatActivity.class, shareIntent);
        Screens.show(share, "c21-share-wechat");
        // With a single picture, Moments is offered, so its greyed-out note is gone.
        assertEquals(View.GONE, share.findViewById(R.id.tv_no_share_circle).getVisibility());
        // Counts the logs before the tap, so the wait below demands exactly one new share log.
        int logs = HousesTesting.count(backend, "/trade/share/saveShareLog");
        share.findViewById(R.id.rl_circle).performClick();
        Screens.waitFor(() -> HousesTesting.count(backend, "/trade/share/saveShareLog") == logs + 1);
        Platform moments = Platform.getLastShared();
        assertEquals(WechatMoments.NAME, moments.getName());
        // Moments receives the local image file and the marketing text.
        assertEquals(picked.get(0).getPath(), moments.getLastShareParams().get("imagePath"));
        assertEquals("南山地铁口，精装三房", moments.getLastShareParams().get("text"));
        assertTrue(HousesTesting.last(backend, "/trade/share/saveShareLog").contains("101"));
    }

    // C21: a broker without a store gets no broker choice; a QQ share carries the link with broker=0.
    @Test
    public void c21_unboundBrokerSharesWithoutBrokerChoice() throws Exception {
        // Logs in again, after the setUp login, as a seed broker without a store.
        TestBackend.login("13800000003", TestBackend.PASSWORD);
        HouseDetailActivity detail = detail(101);
        detail.findViewById(R.id.title_view_right_txt).performClick();
        Dialog sheet = latestDialog();
        // Without a store, the broker choice is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_share_bro).getVisibility());
        sheet.findViewById(R.id.llQQ).performClick();
        Platform qq = Platform.getLastShared();
        assertEquals(QQ.NAME, qq.getName());
        String url = (String) qq.getLastShareParams().get("titleUrl");
        // The link carries this broker's phone and userId, with broker=0.
        assertTrue(url, url.endsWith("&mobileTel=13800000003&userId=10003&broker=0"));
        // Waits until the share log arrives, so the request is seen before teardown stops the
        // backend.
        Screens.waitFor(() -> HousesTesting.answered(backend, "/trade/share/saveShareLog"));
    }

    // C22: the detail's visit record opens who viewed the shared project: last share time, visitors and their visits.
    @Test
    public void c22_seesWhoViewedTheSharedProject() throws Exception {
        HouseDetailActivity detail = detail(101);
        // shareImgUrl is a private field that the detail sets once its answer arrives; the record
        // Intent's PATH is taken from it.
        Screens.waitFor(() -> getField(detail, "shareImgUrl") != null);
        detail.findViewById(R.id.layout_share_record_ll).performClick();
        Intent intent = HousesTesting.nextStarted(HouseShareRecordActivity.class);
        assertEquals("深圳南山区阳光路2号", intent.getStringExtra(HouseShareRecordActivity.ADDRESS));
        // PATH is the relative path of the project's first album picture, as stored in the seed
        // row.
        assertEquals("img/project/101/a1.jpg", intent.getStringExtra(HouseShareRecordActivity.PATH));
        // Counted before the record screen is built, so the check below shows that the record
        // screen itself made exactly one view-info request.
        int before = HousesTesting.count(backend, "/trade/share/getShareViewInfo");
        HouseShareRecordActivity record = HousesTesting.build(HouseShareRecordActivity.class, intent);
        // The visitor block becomes visible only when there are visitors; c22_noVisitors checks
        // that it stays GONE.
        Screens.waitFor(() -> record.findViewById(R.id.rl_detail).getVisibility() == View.VISIBLE);
        Screens.waitFor(() -> true);
        List<String> shown = Screens.show(record, "c22-share-record");
        assertTrue(shown.toString(), shown.containsAll(List.of("阳光花园", "深圳南山区阳光路2号", "近三个月共1人访问",
                "微信用户A", "访问2次，共停留95秒")));
        // Only the prefix of the last share time is checked, up to the year.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("上次分享时间：2025")));
        assertEquals(before + 1, HousesTesting.count(backend, "/trade/share/getShareViewInfo"));
    }

    // C21/C22: while the project info is missing (the detail request failed), share and visit record say so.
    @Test
    public void c21_c22_missingProjectInfoIsReported() throws Exception {
        // No seed project has id 999, so the detail request fails and the project info stays
        // empty.
        HouseDetailActivity detail = HousesTesting.build(HouseDetailActivity.class,
                new Intent(app, HouseDetailActivity.class).putExtra("projectId", 999L));
        // The failed detail request turns the loading layout to its error page.
        Screens.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.loading_layout)).getChildAt(1).getVisibility() == View.VISIBLE);
        // Tapping the visit record with no info shows a toast and starts nothing.
        detail.findViewById(R.id.layout_share_record_ll).performClick();
        assertEquals("楼盘信息丢失，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(HousesTesting.nextStarted(HouseShareRecordActivity.class));
    }

    // C22: a project nobody viewed keeps the visitor header and list hidden.
    @Test
    public void c22_noVisitors() throws Exception {
        // Project 102 has no visitors in the seed data.
        HouseDetailActivity detail = detail(102);
        detail.findViewById(R.id.layout_share_record_ll).performClick();
        HouseShareRecordActivity record = HousesTesting.build(HouseShareRecordActivity.class,
                HousesTesting.nextStarted(HouseShareRecordActivity.class));
        // A count of 2 is one request from the detail screen plus one from the record screen, as
        // c22_seesWhoViewedTheSharedProject counts one per record screen.
        Screens.waitFor(() -> HousesTesting.count(backend, "/trade/share/getShareViewInfo") == 2);
        Screens.waitFor(() -> true);
        assertTrue(Screens.show(record, "c22-no-visitors").contains("海景湾"));
        assertEquals(View.GONE, record.findViewById(R.id.rl_detail).getVisibility());
    }

    // C21: the poster screen refuses to share or save with no picture picked.
    @Test
    public void c21_posterNeedsAPickedPicture() throws Exception {
        // Built straight from extras; the share URL is never opened here, so any link will do.
        CreateShareHouseActivity poster = HousesTesting.build(CreateShareHouseActivity.class,
                new Intent(app, CreateShareHouseActivity.class).putExtra(CreateShareHouseActivity.PROJECTID, 101L)
                        .putExtra(CreateShareHouseActivity.NAME, "阳光花园").putExtra(CreateShareHouseActivity.SHAREURL, "https://x.example/s"));
        RecyclerView pictures = poster.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        Screens.waitFor(() -> true);
        assertEquals(View.GONE, poster.findViewById(R.id.rl_copy).getVisibility());
        // The first picture starts out picked, so this tap unpicks it and leaves zero picked.
        pictures.getChildAt(0).findViewById(R.id.img_select).performClick();
        assertEquals("已选0张", ((TextView) poster.findViewById(R.id.tv_select_num)).getText().toString());
        // With nothing picked, both share and save stop at a toast.
        poster.findViewById(R.id.tv_share_weChat).performClick();
        assertEquals("请选择要分享的图片", ShadowToast.getTextOfLatestToast());
        Screens.waitFor(() -> true);
        poster.findViewById(R.id.tv_save_pic).performClick();
        assertEquals("请选择要保存的图片", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts the share screen.
        assertNull(HousesTesting.nextStarted(ShareWeChatActivity.class));
    }

    // C21: saving the poster (written to the app's picture folder when made) succeeds; a picked album picture that cannot
    // be fetched is reported and nothing is written.
    @Test
    public void c21_savesThePosterAndReportsAFailedDownload() throws Exception {
        // Built the same way as above, so the first picture starts out picked.
        CreateShareHouseActivity poster = HousesTesting.build(CreateShareHouseActivity.class,
                new Intent(app, CreateShareHouseActivity.class).putExtra(CreateShareHouseActivity.PROJECTID, 101L)
                        .putExtra(CreateShareHouseActivity.NAME, "阳光花园").putExtra(CreateShareHouseActivity.SHAREURL, "https://x.example/s"));
        RecyclerView pictures = poster.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        Screens.waitFor(() -> true);
        // The poster was written when it was made; saving it reports success.
        File folder = new File(DiskUtils.getDiskDir("JK"));
        // Making the poster has already written a file whose name starts with HOUSE_POSTER_ into
        // the app folder.
        assertTrue(Arrays.stream(folder.list()).anyMatch(name -> name.startsWith("HOUSE_POSTER_")));
        // The file count before any save, so the failed save below can be shown to write nothing.
        int files = folder.list().length;
        poster.findViewById(R.id.tv_save_pic).performClick();
        Screens.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Picks the second picture too, for two in all; the backend cannot serve this picture.
        pictures.getChildAt(1).findViewById(R.id.img_select).performClick();
        assertEquals("已选2张", ((TextView) poster.findViewById(R.id.tv_select_num)).getText().toString());
        Screens.waitFor(() -> true);
        poster.findViewById(R.id.tv_save_pic).performClick();
        // The failed download is reported with a toast, and the folder keeps the same number of
        // files.
        Screens.waitFor(() -> "获取图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(files, folder.list().length);
    }

    // C21: with several pictures only WeChat friends take them; Moments and Favorites are greyed and do nothing.
    @Test
    public void c21_severalPicturesGoToFriendsOnly() throws Exception {
        // Two remote album paths; the second constructor argument is null.
        ArrayList<ShareHousePicBean> two = new ArrayList<>();
        two.add(new ShareHousePicBean("img/project/101/a1.jpg", null));
        two.add(new ShareHousePicBean("img/project/101/a2.jpg", null));
        Activity caller = HousesTesting.build(Activity.class, new Intent(app, Activity.class));
        // Starts the share screen with both pictures, the project id and its name; the build picks
        // up that Intent.
        ShareWeChatActivity.toActivity(caller, two, 101L, "阳光花园");
        ShareWeChatActivity share = HousesTesting.build(ShareWeChatActivity.class, HousesTesting.nextStarted(ShareWeChatActivity.class));
        // With more than one picture, Moments and Favorites both show their greyed-out notes.
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_no_share_circle).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_no_share_favorite).getVisibility());
        Screens.show(share, "c21-share-two");
        share.findViewById(R.id.rl_circle).performClick();
        Screens.waitFor(() -> true);
        share.findViewById(R.id.rl_favorite).performClick();
        Screens.waitFor(() -> true);
        // Taps on the greyed entries log no share.
        assertEquals(0, HousesTesting.count(backend, "/trade/share/saveShareLog"));
        share.findViewById(R.id.rl_friend).performClick();
        Screens.waitFor(() -> HousesTesting.count(backend, "/trade/share/saveShareLog") == 1);
        // Friends receives both pictures as an image array of length 2.
        assertEquals(2, ((String[]) Platform.getLastShared().getLastShareParams().get("imageArray")).length);
    }
    // C24: a tap on the detail's building overview opens the full overview page of the project's building.
    @Test
    public void c24_buildingOverviewPage() throws Exception {
        HouseDetailActivity detail = detail(101);
        // The embedded overview loads the app variant of the building page for the project's
        // building.
        WebView overview = detail.findViewById(R.id.houseDetailOvervieWebView);
        assertEquals("https://m.house-overview.example/loudonggaikuangnewforapp/a-880101.html", shadowOf(overview).getLastLoadedUrl());
        // A down and an up two pixels apart, 10 ms later, count as a tap and open the full page.
        overview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        overview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 52, 51, 0));
        WebHouseActivity page = HousesTesting.build(WebHouseActivity.class, HousesTesting.nextStarted(WebHouseActivity.class));
        WebView web = page.findViewById(R.id.webView);
        // The full page loads the building page without the app suffix in its path.
        assertEquals("https://m.house-overview.example/loudonggaikuang/a-880101.html", shadowOf(web).getLastLoadedUrl());
        List<String> shown = Screens.show(page, "c24-building-overview");
        assertTrue(shown.toString(), shown.contains("楼栋概况"));
        // The full overview page hides the right title button, so it offers no share.
        assertEquals(View.GONE, page.findViewById(R.id.title_view_right_txt).getVisibility());

        // A drag over the overview only scrolls it.
        overview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // A move of 70 px between down and up is a drag, so no page is started.
        overview.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 50, 120, 0));
        overview.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 120, 0));
        assertNull(HousesTesting.nextStarted(WebHouseActivity.class));
    }

    // C24: an H5 activity of the home activity row opens with the broker's details filled into its link, and can be
    // shared with its title and picture.
    @Test
    public void c24_h5ActivityPage() throws Exception {
        // A plain host with a list; fillView adds the activity strip to it as a header.
        Activity home = HousesTesting.build(Activity.class, new Intent(app, Activity.class));
        ListView list = new ListView(home);
        home.setContentView(list);
        HeaderActivityView header = new HeaderActivityView(home);
        header.fillView("", list);
        // typeName 3 opens an H5 page. The link holds ${userId}, ${storeCode} and ${storeName}
        // placeholders and ends with a space.
        List<ActivityBean> activities = new Gson().fromJson("[{\"infoId\":\"901\",\"title\":\"春季购房节\",\"thumb\":\"img/act/901.jpg\","
                + "\"typeName\":\"3\",\"fromUrl\":\"https://m.agency.example/act/spring?uid=${userId}&store=${storeCode}&shop=${storeName} \"}]",
                new TypeToken<List<ActivityBean>>() { }.getType());
        header.setAcitivtyList(activities);
        Screens.waitFor(() -> true);
        AdapterView<?> row = home.findViewById(R.id.header_activity_hlv);
        // Clicks the first shown row at position 0 with id 0.
        row.performItemClick(row.getChildAt(0), 0, 0);
        Intent intent = HousesTesting.nextStarted(H5ActiveActivity.class);
        // The expected link has the placeholders replaced by the logged-in broker's id, store code
        // and URL-encoded store name, and the trailing space is gone.
        String url = "https://m.agency.example/act/spring?uid=10001&store=AJ0301&shop="
                + URLEncoder.encode("安家置业福田店", "UTF-8");
        assertEquals(url, intent.getStringExtra("url"));

        H5ActiveActivity page = HousesTesting.build(H5ActiveActivity.class, intent);
        // The page loads exactly the link it was given.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(Screens.show(page, "c24-h5-activity").contains("春季购房节"));
        page.findViewById(R.id.title_view_right_txt).performClick();
        Dialog sheet = latestDialog();
        sheet.findViewById(R.id.llWechatmoments).performClick();
        Platform.ShareParams shared = Platform.getLastShared().getLastShareParams();
        assertEquals("春季购房节", shared.get("title"));
        // A Moments share carries the activity's title, its thumb as imageUrl and the filled link.
        assertEquals("img/act/901.jpg", shared.get("imageUrl"));
        assertEquals(url, shared.get("url"));
    }

    // C24: an activity without a type opens nothing.
    @Test
    public void c24_activityWithoutTypeOpensNothing() throws Exception {
        Activity home = HousesTesting.build(Activity.class, new Intent(app, Activity.class));
        ListView list = new ListView(home);
        home.setContentView(list);
        HeaderActivityView header = new HeaderActivityView(home);
        header.fillView("", list);
        // This activity has no typeName, only a title and a link.
        header.setAcitivtyList(new Gson().fromJson("[{\"infoId\":\"902\",\"title\":\"敬请期待\",\"fromUrl\":\"https://m.agency.example/act/x\"}]",
                new TypeToken<List<ActivityBean>>() { }.getType()));
        Screens.waitFor(() -> true);
        AdapterView<?> row = home.findViewById(R.id.header_activity_hlv);
        row.performItemClick(row.getChildAt(0), 0, 0);
        // Clicking an activity without a type starts no H5 page.
        assertNull(HousesTesting.nextStarted(H5ActiveActivity.class));
    }

    /**
     * The old filter screen, with the city districts the home tab caches and the filter saved before (or none);
     * events it posts go to the list.
     */
    private FilterActivity openFilter(List<FilterEvent> posted, SearchResultBean saved) throws Exception {
        // Building the main screen caches the city districts that the area tab lists.
        HousesTesting.mainScreen(backend);
        // Stored before the screen is built, because the filter reads its saved state when it is
        // created; null means no saved filter.
        SPUtils.setObjectValue("filter_data", saved);
        // Subscribed before the build, so events posted while a saved filter is restored are
        // captured as well.
        RxBusUtils.getDefault().toObserverable(FilterEvent.class).subscribe(posted::add);
        FilterActivity filter = HousesTesting.build(FilterActivity.class, new Intent(app, FilterActivity.class));
        FilterActivity.MyAdapter pages = (FilterActivity.MyAdapter) ((ViewPager) filter.findViewById(R.id.viewPager)).getAdapter();
        // Waits until the price page exists and its average grid holds more than its first entry,
        // meaning the fetched price list has arrived.
        Screens.waitFor(() -> pages.priceFg != null && pages.priceFg.getView() != null
                && ((GridView) pages.priceFg.getView().findViewById(R.id.gvAverage)).getCount() > 1);
        Screens.waitFor(() -> true);
        return filter;
    }

    /**
     * Looks up a grid by id inside a filter page's view; the page must already have its view.
     */
    private static GridView grid(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /**
     * Renders each event as "type=value", so the posted sequence can be compared as one ordered
     * list.
     */
    private static List<String> values(List<FilterEvent> events) {
        List<String> out = new ArrayList<>();
        for (FilterEvent event : events) {
            out.add(event.getType() + "=" + event.getValue());
        }
        return out;
    }

    // C25: the old full-screen filter: four tabs of choices, each tap posts its filter; the dimmed background closes it.
    @Test
    public void c25_oldFullScreenFilter() throws Exception {
        List<FilterEvent> posted = new ArrayList<>();
        FilterActivity filter = openFilter(posted, null);
        FilterActivity.MyAdapter pages = (FilterActivity.MyAdapter) ((ViewPager) filter.findViewById(R.id.viewPager)).getAdapter();
        List<String> shown = Screens.show(filter, "c25-filter-area");
        assertTrue(shown.toString(), shown.containsAll(List.of("区域", "价格", "类型", "更多", "不限", "南山区")));
        // Position 0 starts checked on the area tab.
        assertEquals(0, grid(pages.areaFg, R.id.gvArea).getCheckedItemPosition());

        // Each tap posts one FilterEvent, and events arrive in tap order.
        HousesTesting.tapRow(grid(pages.areaFg, R.id.gvArea), "南山区");
        ((ViewPager) filter.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screens.waitFor(() -> true);
        Screens.show(filter, "c25-filter-price");
        HousesTesting.tapRow(grid(pages.priceFg, R.id.gvAverage), "3-5万");
        HousesTesting.tapRow(grid(pages.priceFg, R.id.gvTotal), "300万以下");
        HousesTesting.tapRow(grid(pages.typeFg, R.id.gvTenement), "住宅");
        HousesTesting.tapRow(grid(pages.highFg, R.id.gvDistance), "1公里");
        // Posted values are the entries' stored values, not their labels: the average band becomes
        // 30000-50000, the total 0-300, the type 1 and the distance 1000.
        assertEquals(List.of("filter_area=南山区", "filter_average=30000-50000", "filter_total=0-300",
                "filter_property_type=1", "filter_distance=1000"), values(posted));
        // The area event also carries the entry's id as its valueId.
        assertEquals("440305", posted.get(0).getValueId());
        // The price list is requested with the current city's code as gbcode, the same 440300 the
        // search request carries as cityCode.
        assertTrue(HousesTesting.last(backend, "/jike/common/flexvalue/generalAndPublic/selectAveragePriceList").contains("gbcode=440300"));

        // A tap on the dimmed background finishes the screen.
        filter.findViewById(R.id.viewBg).performClick();
        assertTrue(filter.isFinishing());
    }

    // C25: a saved filter comes back checked and is posted again; a reset checks "不限" everywhere.
    @Test
    public void c25_savedFilterIsRestoredAndReset() throws Exception {
        // A saved filter with an area, its id and a distance; everything else is unset.
        SearchResultBean saved = new SearchResultBean();
        saved.setFilter_area("南山区");
        saved.setFilter_area_id("440305");
        saved.setFilter_distance("3000");
        List<FilterEvent> posted = new ArrayList<>();
        FilterActivity filter = openFilter(posted, saved);
        FilterActivity.MyAdapter pages = (FilterActivity.MyAdapter) ((ViewPager) filter.findViewById(R.id.viewPager)).getAdapter();
        GridView area = grid(pages.areaFg, R.id.gvArea);
        // The saved area comes back as the checked grid entry.
        assertEquals("南山区", ((FilterBean) area.getItemAtPosition(area.getCheckedItemPosition())).getFlexValue());
        assertTrue(values(posted).toString(), values(posted).contains("filter_area=南山区"));
        // The restored area is posted again with its saved id.
        assertEquals("440305", posted.get(values(posted).indexOf("filter_area=南山区")).getValueId());
        GridView distance = grid(pages.highFg, R.id.gvDistance);
        assertEquals("3000", ((FilterBean) distance.getItemAtPosition(distance.getCheckedItemPosition())).getFlexValue());
        assertTrue(values(posted).toString(), values(posted).contains("filter_distance=3000"));

        // A reset posted on the bus; the grids go back to position 0 asynchronously, hence the
        // waits below.
        RxBusUtils.getDefault().post(new FilterResetEvent());
        Screens.waitFor(() -> grid(pages.areaFg, R.id.gvArea).getCheckedItemPosition() == 0);
        Screens.waitFor(() -> grid(pages.highFg, R.id.gvDistance).getCheckedItemPosition() == 0);
    }

    // C26: the home channel's new-houses entry opens the old two-tab screen: projects first, then the customers tab.
    @Test
    public void c26_oldNewHousesAndCustomersScreen() throws Exception {
        // The main screen supplies a logged-in context for the channel header.
        JKMainActivity main = HousesTesting.mainScreen(backend);
        ListView list = new ListView(main);
        // Fills the channel header into a bare list, so its entry views can be found through the
        // list.
        new MainHeaderChannelView(main, null).fillView("", list);
        list.findViewById(R.id.main_channel_new_house_ll).performClick();
        NewHouseActivity screen = HousesTesting.build(NewHouseActivity.class, HousesTesting.nextStarted(NewHouseActivity.class));
        // The projects page is the fragment tagged tag0, and it is shown first.
        HousesFragment houses = (HousesFragment) screen.getSupportFragmentManager().findFragmentByTag("tag0");
        HousesTesting.waitForList(houses);
        List<String> shown = Screens.show(screen, "c26-new-houses");
        assertTrue(shown.toString(), shown.contains("阳光花园"));

        Screens.waitFor(() -> true);
        screen.findViewById(R.id.main_radio_customer).performClick();
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("tag1") != null);
        Fragment customers = screen.getSupportFragmentManager().findFragmentByTag("tag1");
        // Switching tabs hides the projects fragment instead of removing it, so the same instance
        // comes back below.
        Screens.waitFor(() -> customers.isVisible() && houses.isHidden());
        Screens.waitFor(() -> ((ListView) customers.getView().findViewById(R.id.lvCustomer)).getCount() > 0);
        Screens.show(screen, "c26-customers");

        Screens.waitFor(() -> true);
        screen.findViewById(R.id.main_radio_houses).performClick();
        // Switching back shows the same projects fragment again and hides the customers tab.
        Screens.waitFor(() -> houses.isVisible() && customers.isHidden());
    }

    // C26: without a session the entry sends the broker to login instead.
    @Test
    public void c26_entryWithoutSessionGoesToLogin() throws Exception {
        Activity home = HousesTesting.build(Activity.class, new Intent(app, Activity.class));
        // An empty login token counts as no session for the channel entry.
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "");
        ListView list = new ListView(home);
        new MainHeaderChannelView(home, null).fillView("", list);
        list.findViewById(R.id.main_channel_new_house_ll).performClick();
        // Without a session the entry starts the login screen and never the new-houses screen.
        assertNotNull(HousesTesting.nextStarted(LoginActivity.class));
        assertNull(HousesTesting.nextStarted(NewHouseActivity.class));
    }
}
