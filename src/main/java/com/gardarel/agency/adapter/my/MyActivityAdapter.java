/*
 * Fills a list of the user's published content: each row shows a rounded cover, a title, an
 * optional release date and a category tag. The tag is built by setType from the content type
 * code. The same layout's tv_state view is always hidden here.
 */
package com.gardarel.agency.adapter.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.my.MyActivityBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;

/**
 * @ClassName MyActivityAdapter
 **/
public class MyActivityAdapter extends BaseRecyclerViewAdapter<MyActivityBean> {

    public MyActivityAdapter(Context context, int headersSize) {
        super(context, headersSize);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_article_item;
    }

    @Override
    public void convert(ViewHolder holder, final MyActivityBean data, final int position) {
        ImageView img =  holder.getView(R.id.img_pic);
        ImageUtils.showListRound(mContext,data.getCoverIcon(),img,R.drawable.img_220_160);
        TextView textView =  holder.getView(R.id.tv_title);
        textView.setText(data.getContentTitle());
        // A release time of zero or less is treated as unset, and the date view is hidden instead
        // of showing a formatted time.
        if(data.getReleaseTime()>0){
            holder.getView(R.id.tv_data).setVisibility(View.VISIBLE);
            textView = holder.getView(R.id.tv_data);
            textView.setText(DateUtils.milliseconds2String(data.getReleaseTime(),mContext.getString(R.string.date_parse)));
        }else {
            holder.getView(R.id.tv_data).setVisibility(View.GONE);
        }
        // This list never shows a state, so the view is hidden on every bind, including on
        // recycled rows.
        holder.getView(R.id.tv_state).setVisibility(View.GONE);
        textView = holder.getView(R.id.tv_type);
        setType(data.getContentType(),textView);
    }

    /**
     * Turns a content type code into a tag wrapped in '#' signs and writes it into the given
     * TextView. For example "3" gives "#联盟动向#".
     */
    private void setType(String type, TextView textView) {
        // A null or empty code clears the text, so a recycled row keeps no tag from its last bind.
        if(TextUtils.isEmpty(type)){
            textView.setText("");
            return;
        }
        String str = "#";
        textView.setText("");
        // Codes 1 to 4 and 6 have labels; any other code, such as "5", leaves str as "#" and the
        // view shows "##".
        switch (type){
            case "1" :
                str = "#联盟课程";
                break;
            case "2" :
                str = "#活动报名";
                break;
            case "3" :
                str = "#联盟动向";
                break;
            case "4" :
                str = "#分销技巧";
                break;
            case "6" :
                str = "#培训报名";
                break;
        }
        // The closing '#' is added here for every case, so the labels above carry only the leading
        // one.
        textView.setText(str+"#");
    }
}
