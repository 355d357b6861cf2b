/*
 * Binds ArticleBean rows for a list. Each row gets a rounded cover, title, summary, formatted
 * release date, a "#...#" category tag and a divider. Only content type "6" also gets a status
 * badge. Its state comes from comparing the bean's own currDate with startTime and endTime, so the
 * device clock is never read here. The divider is hidden on the final row.
 */
package com.gardarel.agency.adapter.uuniversity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardarel.agency.R;
import com.gardarel.agency.adapter.GeneralAdapter;
import com.gardarel.agency.bean.uuniversity.ArticleBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agencylib.image.ImageUtils;

import java.util.List;

public class UnionUniversityFragmentAdapter extends GeneralAdapter<ArticleBean> {


    public UnionUniversityFragmentAdapter(Context ctx, int itemLayoutId, List<ArticleBean> data) {
        super(ctx, itemLayoutId, data);
    }

    @Override
    public void convert(ViewHolder holder, ArticleBean item, int position) {
        ArticleBean bean = getItem(position);

        ImageView img_pic = holder.getView(R.id.img_pic);
        ImageUtils.showListRound(getContext(),bean.getCoverIcon(),img_pic,R.drawable.img_220_160);

        TextView tv_title = holder.getView(R.id.tv_title);
       tv_title.setText(bean.getContentTitle());

        TextView tv_summary = holder.getView(R.id.tv_summary);
        tv_summary.setText(bean.getSummary());

        TextView tv_data = holder.getView(R.id.tv_data);
        // Release time is handled as milliseconds and formatted with the pattern stored in the
        // date_parse string resource.
        tv_data.setText(DateUtils.milliseconds2String(bean.getReleaseTime(),getContext().getString(R.string.date_parse)));

        // Non-"6" types set the badge to GONE explicitly, since a reused row view could otherwise
        // keep a badge from an earlier bind.
        if("6".equals(bean.getContentType())){
            holder.getView(R.id.tv_state).setVisibility(View.VISIBLE);
            // There are three states. Before start shows apply_wait. After end shows apply_end.
            // Otherwise, including exactly at start or end, it shows apply_ing. For example, with
            // start 100 and end 200, currDate 100 and 200 both count as ongoing, while 99 is
            // waiting and 201 has ended.
            if(bean.getCurrDate() < bean.getStartTime()){
                ((TextView) holder.getView(R.id.tv_state)).setText(getContext().getString(R.string.apply_wait));
                holder.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_uu_red_state);
            } else if(bean.getCurrDate() > bean.getEndTime()){
                ((TextView) holder.getView(R.id.tv_state)).setText(getContext().getString(R.string.apply_end));
                holder.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_uu_grap_state);
            } else {
                ((TextView) holder.getView(R.id.tv_state)).setText(getContext().getString(R.string.apply_ing));
                holder.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_uu_yellow_state);
            }

        } else {
            holder.getView(R.id.tv_state).setVisibility(View.GONE);
        }
        // The type tag is rebuilt on every bind, and setType also resets the text colour first.
        setType(item.getContentType(),holder.getView(R.id.tv_type));


        // Only the last position hides the divider; with 5 items that is position 4. INVISIBLE
        // keeps the row height unchanged, unlike GONE.
        if(position == getData().size() - 1){
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds "#" + category name + "#" from the content type code, so an unmatched code yields
     * "##". The colour is reset to main_color_new first so a reused view does not keep the type-6
     * colour. A null type throws NullPointerException at the switch.
     */
    private void setType(String type, TextView textView){
        textView.setText("");
        textView.setTextColor( ContextCompat.getColor(getContext(),R.color.main_color_new));
        String typeName = "#";
        switch (type){
            case "1":
                typeName += "市场热点";
                break;
            case "2":
                typeName += "行业动态";
                break;
            case "3":
                typeName += "专题研究";
                break;
            case "4":
                typeName += "恒远动态";
                break;
            case "5":
                typeName += "联盟资讯";
                break;
            case "6":
                // Only the training sign-up type "6", the same type that shows the status badge,
                // uses color_f8ae21.
                textView.setTextColor( ContextCompat.getColor(getContext(),R.color.color_f8ae21));
                typeName += "培训报名";
                break;
            case "7":
                typeName += "联盟大学";
                break;
            case "8":
                typeName += "活动优惠";
                break;
            case "9":
                typeName += "综合类";
                break;
        }

        textView.setText(typeName + "#");
    }
}
