/*
 * Shows a grid of share-picture candidates, each with a select toggle and an optional code label.
 * The selected flag is stored on each ShareHousePicBean. A tap flips the flag on the bean, redraws
 * only the icon, and then calls selectChange, so the owner can count selections from the data
 * list.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.operation.ShareHousePicBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ShareHousePicAdapter extends BaseRecyclerViewAdapter<ShareHousePicBean> {

    private IListener listener;

    public ShareHousePicAdapter(Context context, int headerRawCount, IListener listener) {
        super(context, headerRawCount);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final ShareHousePicBean data, int position) {
        final ImageView imgSelect = holder.getView(R.id.img_select);
        final ImageView imgPic = holder.getView(R.id.img_pic);
        TextView txtCode = holder.getView(R.id.tv_code);
        // The icon and the code label are reset on every bind because the views are recycled.
        imgSelect.setImageResource(data.isSelect() ? R.drawable.share_pic_select_icon : R.drawable.share_pic_no_select_icon);
        txtCode.setVisibility(data.isCode() ? View.VISIBLE : View.INVISIBLE);
        // Image sources are tried in order: an in-memory bitmap, then a local file path, then the
        // remote url.
        if (data.getBitmap() != null) {
            imgPic.setImageBitmap(data.getBitmap());
        } else if (data.getPath() != null) {
            ImageUtils.showListRoundWithPath(mContext, data.getPath(), imgPic, R.drawable.image_placeholder_200_150);
        } else {
            ImageUtils.showListRound(mContext, data.getUrl(), imgPic, R.drawable.image_placeholder_200_150);
        }
        imgSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean changes before the listener runs, so selectChange sees the new state.
                // No rebind is needed because the icon is updated directly.
                data.setSelect(!data.isSelect());
                imgSelect.setImageResource(data.isSelect() ? R.drawable.share_pic_select_icon : R.drawable.share_pic_no_select_icon);
                listener.selectChange();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_house_pic;
    }

    public interface IListener {
        void selectChange();
    }
}
