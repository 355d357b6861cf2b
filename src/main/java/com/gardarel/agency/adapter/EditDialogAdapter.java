/*
 * Fills the rows of an edit dialog, choosing an icon from each item's numeric type and showing its
 * title.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.DialogTypeBean;
import com.gardarel.agencylib.utils.CommonUtils;

import java.util.List;

public class EditDialogAdapter extends GeneralAdapter<DialogTypeBean> {

    public EditDialogAdapter(Context context, List<DialogTypeBean> data) {
        super(context, R.layout.item_dialog_edit_item, data);
    }

    @Override
    public void convert(ViewHolder holder, DialogTypeBean item, int position) {

        ImageView pic = holder.getView(R.id.edit_dialog_image);
        TextView name = holder.getView(R.id.edit_dialog_txt);

        // Codes 1 to 5 pick the del, share, add, create and list drawables. Any other code sets no
        // image, so a reused row keeps the icon it showed before.
        int type = item.getType();
        String title = item.getTitle();

        if (CommonUtils.isNotEmpty(type)) {
            switch (type) {
                case 1:
                    pic.setImageResource(R.drawable.edit_dialog_del);
                    break;
                case 2:
                    pic.setImageResource(R.drawable.edit_dialog_share);
                    break;
                case 3:
                    pic.setImageResource(R.drawable.edit_dialog_add);
                    break;
                case 4:
                    pic.setImageResource(R.drawable.edit_dialog_create);
                    break;
                case 5:
                    pic.setImageResource(R.drawable.edit_dialog_list);
                    break;
                default:
                    break;
            }
        }

        // An empty title leaves the text view unchanged, so a reused row also keeps its earlier
        // text.
        if (CommonUtils.isNotEmpty(title)) {

            name.setText(title);
        }


    }


}
