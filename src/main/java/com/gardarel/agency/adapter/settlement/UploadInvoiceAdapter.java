/*
 * Shows invoice images in a recycler list and hands taps on them to a caller-supplied IListener.
 * Each row previews either a local file or a remote URL. Taps on the image or on the delete icon
 * go to the listener with the row's position and are also reported to the Sensors Data click
 * tracker.
 */
package com.gardarel.agency.adapter.settlement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.settlement.InvoiceBean;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UploadInvoiceAdapter extends BaseRecyclerViewAdapter<InvoiceBean> {

    private IListener listener;

    public UploadInvoiceAdapter(Context context,int headerSize,IListener listener) {
        super(context,headerSize);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_upload_invoice;
    }

    @Override
    public void convert(ViewHolder holder, final InvoiceBean data, final int position) {
        ImageView img_content = holder.getView(R.id.img_content);
        ImageView img_delete = holder.getView(R.id.img_delete);

        // A local file, when present, takes precedence; the remote URL is only used when
        // getLocal() is null.
        if(data.getLocal() != null){
            ImageUtils.show(data.getLocal().getPath(),img_content);
        } else {
            ImageUtils.show(data.getUrl(),img_content);
        }


        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; a null listener would make any tap
                // throw NullPointerException.
                listener.onClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Implemented by the owning screen; both callbacks get the position passed to convert, not the
     * bean, so the owner maps it back to its own list.
     */
    public interface IListener{
        void onClick(int position);
        void delete(int position);
    }
}
