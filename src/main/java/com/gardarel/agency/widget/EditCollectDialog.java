/*
 * Builds a full-width action list dialog anchored to the bottom of the screen, whose entries
 * depend on a type code. init fills editList through buildList, creates the Dialog with a ListView
 * adapter over that list, and leaves it hidden. show, hide and dismiss then act on that one
 * Dialog. Tapping a row reports its position to the listener and dismisses the dialog.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.EditDialogAdapter;
import com.gardarel.agency.bean.DialogTypeBean;
import com.gardarel.agency.bean.house.CollectFormBean;
import com.gardarel.agencylib.utils.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑收藏源dialog
 */

public class EditCollectDialog {
    private Dialog mDialog;
    private ListView editListView;
    private EditDialogAdapter editDialogAdapter;

    /**
     * Public and never cleared. Each init appends to it, so calling init twice on one instance
     * lists every entry twice.
     */
    public List<DialogTypeBean> editList = new ArrayList<>();

    public void init(Context context, int type, OnEditItemClickListener onEditItemClickListener) {
        // Passes no form list, so it must not be used with type 4, whose loop needs a list.
        init(context, type, null, onEditItemClickListener);
    }

    public void init(Context context, int type, List<CollectFormBean> collectFormBeanList, final OnEditItemClickListener onEditItemClickListener) {
        buildList(type, collectFormBeanList);
        mDialog = new Dialog(context, R.style.CommonDialog);
        mDialog.show();
        View view = View.inflate(context, R.layout.item_dialog_edit_collect, null);
        editListView = (ListView) view.findViewById(R.id.edit_collect_lv);
        editDialogAdapter = new EditDialogAdapter(context, editList);
        editListView.setAdapter(editDialogAdapter);
        editListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onEditItemClickListener != null) {
                    // The listener gets the row position, not the DialogTypeBean code. With type
                    // 2, position 1 is 添加到楼单, whose code is 3.
                    onEditItemClickListener.onItemClick(position);
                }
                // The dialog is dismissed after every row tap, even when no listener was given.
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = CommonUtils.getScreenWidth(context);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        // init ends with the dialog hidden, so show must be called to display it.
        mDialog.hide();
    }

    /**
     *
     * @param type 1-收藏页  2-房源收藏源 3-新增收藏 4-新增到楼单
     */
    private void buildList(int type, List<CollectFormBean> collectFormBeanList) {
        // Codes in DialogTypeBean are shared across types: 1 is used for 清空收藏, 删除 and 清空楼单. Any
        // type other than 1 to 4 leaves the list empty.
        switch (type) {
            case 1:
                editList.add(new DialogTypeBean(1, "清空收藏"));
                break;
            case 2:
                editList.add(new DialogTypeBean(2, "分享"));
                editList.add(new DialogTypeBean(3, "添加到楼单"));
                editList.add(new DialogTypeBean(1, "删除"));
                break;
            case 3:
                editList.add(new DialogTypeBean(4, "创建新楼单"));
                editList.add(new DialogTypeBean(1, "清空楼单"));
                break;
            case 4:
                editList.add(new DialogTypeBean(4, "创建新楼单"));
                for (CollectFormBean collectFormBean : collectFormBeanList) {
                    // Each form row reads its title followed by the project count in full-width
                    // brackets, so a title with 3 projects reads title（3）.
                    editList.add(new DialogTypeBean(5, collectFormBean.getBookMarkTitle() + "（" + collectFormBean.getProjectCount() + "）"));
                }
                break;
        }
    }

    public void show() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
        mDialog.show();
    }

    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    /**
     * dismiss is the only method here that can run before init. show and hide need the Dialog that
     * init creates.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnEditItemClickListener {
        void onItemClick(int position);
    }
}
