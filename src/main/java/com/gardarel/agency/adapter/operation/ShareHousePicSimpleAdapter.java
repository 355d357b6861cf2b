/*
 * Read-only version of the share-picture grid. It reuses the same row layout but hides the select
 * toggle and the code label, and it has no click handling or listener.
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

public class ShareHousePicSimpleAdapter extends BaseRecyclerViewAdapter<ShareHousePicBean> {

    public ShareHousePicSimpleAdapter(Context context, int headerRawCount) {
        super(context, headerRawCount);
    }

    @Override
    public void convert(ViewHolder holder, final ShareHousePicBean data, int position) {
        final ImageView imgSelect = holder.getView(R.id.img_select);
        final ImageView imgPic = holder.getView(R.id.img_pic);
        TextView txtCode = holder.getView(R.id.tv_code);
        imgSelect.setVisibility(View.INVISIBLE);
        txtCode.setVisibility(View.INVISIBLE);
        // Any bitmap on the bean is ignored here; a local path is used before the url.
        if (data.getPath() != null) {
            ImageUtils.showListRoundWithPath(mContext, data.getPath(), imgPic, R.drawable.image_placeholder_200_150);
        } else {
            ImageUtils.showListRound(mContext, data.getUrl(), imgPic, R.drawable.image_placeholder_200_150);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_share_house_pic;
    }
}
