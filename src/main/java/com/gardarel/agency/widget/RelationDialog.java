/*
 * Offers one choice from a list of texts. init inflates the list layout once, sets the title and
 * binds a RelationAdapter over the given list. show attaches the caller's item listener and opens
 * the dialog, and the same dialog can be shown again with a different listener. show uses mDialog
 * and mListView without a null check, so it needs init to have run first.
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
import com.gardarel.agencylib.utils.CommonUtils;

import java.util.List;

/**
 * 选择弹窗 with a title and a list of texts (e.g. the applicant's relation); the item listener
 * gets the position of the tapped text and dismisses the dialog itself.
 */
public class RelationDialog {

    private Dialog mDialog;
    private ListView mListView;

    public void init(Context ctx, String title, List<String> relationList) {
        mDialog = new Dialog(ctx, R.style.CommonDialog);
        View view = View.inflate(ctx, R.layout.dialog_listview, null);
        mListView = (ListView) view.findViewById(R.id.lvData);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        mListView.setAdapter(new RelationAdapter(ctx, relationList));

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        // The attributes are read and their width changed before the content view is set;
        // setAttributes afterwards applies the 80% width.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        // 80% of the screen width.
        params.width = (int) (CommonUtils.getScreenWidth(ctx) * 0.8);
        Window window = mDialog.getWindow();
        window.setContentView(view);
        window.setAttributes(params);
    }

    public void show(AdapterView.OnItemClickListener onItemClickListener) {
        // If the dialog is already open it is closed first, so show can be called while it is
        // visible and reopens it with the new listener.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Replaces any earlier listener, so each show call decides what a tap does. The position
        // it receives indexes the list given to init.
        mListView.setOnItemClickListener(onItemClickListener);
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing when init has not run yet.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * One text per row.
     */
    private static class RelationAdapter extends GeneralAdapter<String> {

        /**
         * Rows use item_lv_relation and appear in list order.
         */
        RelationAdapter(Context ctx, List<String> list) {
            super(ctx, R.layout.item_lv_relation, list);
        }

        @Override
        public void convert(ViewHolder holder, String item, int position) {
            // The text is shown exactly as given; nothing is translated or trimmed.
            TextView relation = holder.getView(R.id.tvRelation);
            relation.setText(item);
        }
    }
}
