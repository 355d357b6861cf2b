/*
 * A bottom-sheet dialog that lists a house's hotline contacts, showing each entry's role, name and
 * phone number. The constructor takes the list, init builds the dialog and leaves it hidden, and
 * show attaches a row click listener. The adapter reads the list on each call, so it shows
 * whatever is in the list passed to the constructor.
 */
package com.gardarel.agency.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseHotLineBean;
import com.gardarel.agencylib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HotLineDialog {
    private Dialog mDialog;
    private Context mContext;
    private ListView mLv;
    private List<HouseHotLineBean> mData = new ArrayList<>();

    /**
     * Keeps the caller's list itself, replacing the empty default.
     */
    public HotLineDialog(Context context, List<HouseHotLineBean> data) {
        mData = data;
        mContext = context;
    }

    /**
     * Must run before show or hide; it shows the dialog, sets a full-width bottom window with the
     * list adapter, then hides it for later reuse.
     */
    public void init(boolean canTouchOut) {
        mDialog = new Dialog(mContext, R.style.CommonDialog);
        mDialog.show();

        View dialogView = View.inflate(mContext, R.layout.hint_dialog_layout, null);
        mLv = (ListView) dialogView.findViewById(R.id.dialogList);
        mLv.setAdapter(new PhoneAdapter());

        // One flag controls cancelling both by an outside touch and by the back key.
        mDialog.setCanceledOnTouchOutside(canTouchOut);
        mDialog.setCancelable(canTouchOut);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.width = CommonUtils.getScreenWidth(mContext);
        Window window = mDialog.getWindow();
        window.setContentView(dialogView);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        mDialog.hide();

    }

    /**
     * A null listener keeps the row click handler set earlier, if any.
     */
    public void show(AdapterView.OnItemClickListener listener) {

        if (mDialog.isShowing()) {
            mDialog.hide();
        }

        mDialog.show();

        if (listener != null) {
            mLv.setOnItemClickListener(listener);
        }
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
     * One row per contact; getItemId is the row's position.
     */
    public class PhoneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and its cached views when one is passed in, and only inflates and
         * looks up the three text views for a new row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.item_hint_dialog_list, null);
                holder.job = (TextView) convertView.findViewById(R.id.tvJob);
                holder.name = (TextView) convertView.findViewById(R.id.tvName);
                holder.phone = (TextView) convertView.findViewById(R.id.tvPhone);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The role label gets a trailing colon, so a role of Agent reads "Agent:".
            holder.job.setText(mData.get(position).getRoleTypeMeaning() + ":");
            holder.name.setText(mData.get(position).getPersonName());
            holder.phone.setText(mData.get(position).getMobiletel());
            return convertView;
        }

        class ViewHolder {
            TextView job;
            TextView name;
            TextView phone;
        }

    }


}
