/*
 * Offers a bottom sheet for navigating from one coordinate to another in an external map app. show
 * builds the dialog and its three buttons. The Gaode and Baidu buttons each check the installed
 * packages for that app. If it is installed, they launch it through its URI scheme and close the
 * sheet; if not, they show a toast and leave the sheet open. Each click handler runs its action
 * before reporting the click to the analytics tracker.
 */
package com.gardarel.agencylib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.gardarel.agencylib.R;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class NaviDialog {
    private Context mContext;
    private Dialog mDialog;
    private String name;
    /**
     * Start point of the route. Both apps read it.
     */
    private LatLng cur;
    /**
     * End point of the route. The name field labels it only in the Gaode request.
     */
    private LatLng des;

    public NaviDialog(Context context,String address,LatLng cur,LatLng des) {
        mContext = context;
        name = address;
        this.cur = cur;
        this.des = des;
    }
    public void show() {
        // A new Dialog is created on every call, so the listeners below are bound to the newest
        // view.
        mDialog = new Dialog(mContext, R.style.CommonDialog);
        mDialog.show();
        View view = View.inflate(mContext, R.layout.navi_dialog_layout, null);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        // The window is made as wide as the screen and pinned to the bottom, so the sheet spans
        // the bottom edge.
        lp.width = CommonUtils.getScreenWidth(mContext);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        mDialog.show();
        TextView navi_gaode_map = (TextView)view.findViewById(R.id.navi_gaode_map);
        TextView navi_baidu_map = (TextView)view.findViewById(R.id.navi_baidu_map);
        TextView navi_cancel = (TextView)view.findViewById(R.id.navi_cancel);

        navi_gaode_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goGaode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        navi_baidu_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBaidu();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        navi_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void goGaode(){
        // Scans the installed packages for Gaode's package name, ignoring case, and stops at the
        // first match.
        boolean hasInstalled = false;
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        // 判断是否安装高德地图客户端
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.autonavi.minimap")) {
                hasInstalled = true;
                break;
            }
        }
        if (hasInstalled) {
            Intent intent = new Intent();
            // cur and des must be non-null here. name is percent-encoded before it is inserted
            // into the URI.
            intent.setData(Uri.parse("androidamap://route?sourceApplication=" + mContext.getString(R.string.app_name)
                    + "&slat=" + cur.latitude + "&slon=" + cur.longitude + "&sname=我的位置&dlat="
                    + des.latitude + "&dlon=" + des.longitude + "&dname=" + Uri.encode(name) + "&dev=0&t=1"));
            mContext.startActivity(intent);
            // The sheet closes only after a successful launch. The not-installed path keeps it
            // open.
            dismiss();
        }else{
            ToastUtil.showToast(mContext,R.string.gaode_map_hint);
        }
    }

    private void goBaidu(){
        boolean hasInstalled = false;
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        // 判断是否安装百度地图客户端
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (packageInfo.packageName.equalsIgnoreCase("com.baidu.BaiduMap")) {
                hasInstalled = true;
                break;
            }
        }
        if (hasInstalled) {
            Intent intent = new Intent();
            // The origin and destination are each sent as "lat,lon" with driving mode. For
            // example, cur (39.9, 116.4) becomes origin=39.9,116.4. The destination name is not
            // included here.
            intent.setData(Uri.parse("baidumap://map/direction?region=我的位置&origin="
                    + cur.latitude + "," + cur.longitude + "&destination="
                    + des.latitude + ","
                    + des.longitude + "&mode=driving"));
            mContext.startActivity(intent);
            dismiss();
        }else{
            ToastUtil.showToast(mContext,R.string.baidu_map_hint);
        }
    }

    public void hide() {
        // mDialog is assigned only in show, so hide must not run before show has been called.
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismiss() {
        // Does nothing if show has not run yet.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
