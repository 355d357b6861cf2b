/*
 * Dialog that lists ProjectSalesBean people by name so one can be picked. init must run first: it
 * builds the dialog, title and adapter, sizes the window to 80% of the screen width and leaves it
 * dismissed. show then attaches the caller's item click listener and displays the dialog, and hide
 * or dismiss close it. Touching outside or pressing back cancels it.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.GeneralAdapter;
import com.gardarel.agency.bean.customer.ProjectSalesBean;
import com.gardarel.agencylib.utils.CommonUtils;

import java.util.List;

public class ChangeCounselorDialog {

    private Dialog mDialog;

    private ListView mListView;

    /**
     * The dialog is shown here and dismissed again at the end, so after init it is built but not
     * visible.
     */
    public void init(Context ctx, String txt, List<ProjectSalesBean> relationList) {
        mDialog = new Dialog(ctx, R.style.CommonDialog);
        mDialog.show();

        View view = View.inflate(ctx, R.layout.dialog_listview, null);
        mListView = (ListView) view.findViewById(R.id.lvData);

        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(txt);

        DialogAdapter relationAdapter = new DialogAdapter(ctx, relationList);
        mListView.setAdapter(relationAdapter);

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        int mScreenWidth = CommonUtils.getScreenWidth(ctx);
        // 80% of the screen width; for example, 720 px gives 576.
        params.width = (int) (mScreenWidth * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(params);
        mDialog.dismiss();
    }

    /**
     * Requires init first, because mDialog is used here directly.
     */
    public void show(AdapterView.OnItemClickListener onItemClickListener) {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        if (mListView != null) {
            // The listener is replaced on each show, so the latest caller receives the clicks.
            // This class does not dismiss the dialog on a click.
            mListView.setOnItemClickListener(onItemClickListener);
        }
        mDialog.show();
    }

    public void hide() {
        if (mDialog.isShowing()) {
            mDialog.hide();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 关系adapter适配器
     */
    public class DialogAdapter extends GeneralAdapter<ProjectSalesBean> {

        public DialogAdapter(Context ctx, List<ProjectSalesBean> list) {
            super(ctx, R.layout.item_lv_relation, list);
        }

        @Override
        public void convert(ViewHolder viewHolder, ProjectSalesBean item, int position) {
            // Each row shows only the person's name, in tvRelation.
            TextView relation = (TextView) viewHolder.getView(R.id.tvRelation);
            relation.setText(item.getPersonName());

        }


    }
}
