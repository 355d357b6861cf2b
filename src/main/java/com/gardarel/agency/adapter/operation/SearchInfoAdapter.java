/*
 * Binds a mixed search-results list in which the class of each item picks its row. Tip beans show
 * one text line, "more" beans show a link, and article beans show one picture or three. Every
 * other item is bound as a HouseBean listing card. getItemViewType and convert run the same
 * instanceof checks in the same order, so a new item class must be added to both. Every tap is
 * passed to the IListener given to the constructor, and the click handlers call it with no null
 * check.
 */
package com.gardarel.agency.adapter.operation;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.BaseApplication;
import com.gardarel.agency.R;
import com.gardarel.agency.bean.house.HouseBean;
import com.gardarel.agency.bean.operation.ArticleBean;
import com.gardarel.agency.bean.operation.SearchInfoMoreBean;
import com.gardarel.agency.bean.operation.SearchInfoTipBean;
import com.gardarel.agency.utils.DateUtils;
import com.gardarel.agency.utils.UserActionManager;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.recycleview.BaseRecyclerViewAdapter;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class SearchInfoAdapter extends BaseRecyclerViewAdapter<Object> {

    /**
     * Receives every tap in the list; it is set once in the constructor and used by the click
     * handlers created in convert.
     */
    private IListener listener;

    public SearchInfoAdapter(Context context, int headerRawCount, IListener listener) {
        super(context, headerRawCount);
        this.listener = listener;
    }

    /**
     * Each view type is a layout resource id, one per row shape. An ArticleBean with exactly three
     * images gets the three-picture layout and any other image count gets the single-picture one.
     * Anything not matched gets the house card layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getDatas().get(position);
        if (o instanceof SearchInfoTipBean) {
            return R.layout.layout_search_info_tip;
        } else if (o instanceof SearchInfoMoreBean) {
            return R.layout.layout_search_info_more;
        } else if (o instanceof ArticleBean) {
            if (((ArticleBean) getDatas().get(position)).getImageArray().length == 3) {
                return R.layout.layout_article_item2;
            } else {
                return R.layout.layout_article_item1;
            }
        } else {
            return R.layout.houses_hot_house_item;
        }
    }

    /**
     * Fills a recycled row according to the class of the item. Click listeners are created again
     * on each bind, so a reused view always refers to the item it currently shows.
     */
    @Override
    public void convert(final ViewHolder holder, final Object data, int position) {
        if (data instanceof SearchInfoTipBean) {
            TextView txtTip = holder.getView(R.id.tv_tip);
            txtTip.setText(((SearchInfoTipBean) data).getContent());
        } else if (data instanceof SearchInfoMoreBean) {
            TextView txtContent = holder.getView(R.id.tv_content);
            // Type 0 means house listings ("更多盘源", more listings) and any other type value means
            // articles; the click handler below branches on the same test.
            txtContent.setText(((SearchInfoMoreBean) data).getType() == 0 ? "更多盘源" : "更多文章");
            txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((SearchInfoMoreBean) data).getType() == 0) {
                        listener.clickMoreHouse();
                    } else {
                        listener.clickMoreArticle();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (data instanceof ArticleBean) {
            TextView txtTitle = holder.getView(R.id.tv_title);
            ArticleBean articleBean = (ArticleBean) data;
            txtTitle.setText(articleBean.getTitle());

            TextView txtSummary = holder.getView(R.id.tv_summary);
            txtSummary.setText(articleBean.getShortTitle());

            TextView txtReadNum = holder.getView(R.id.tv_read_num);
            txtReadNum.setText(articleBean.getClickRate() + "阅读");

            TextView txtData = holder.getView(R.id.tv_data);
            txtData.setText(DateUtils.milliseconds2String(articleBean.getReleaseDate(), mContext.getString(R.string.date_parse4)));

            // The image count chooses the views here exactly as it chose the layout in
            // getItemViewType, so the three-picture view ids are used only when the length is 3.
            String[] images = articleBean.getImageArray();
            if (images.length == 3) {
                ImageView imgPic1 = holder.getView(R.id.img_pic1);
                ImageView imgPic2 = holder.getView(R.id.img_pic2);
                ImageView imgPic3 = holder.getView(R.id.img_pic3);
                ImageUtils.showListRound(mContext, images[0], imgPic1, R.drawable.img_220_160);
                ImageUtils.showListRound(mContext, images[1], imgPic2, R.drawable.img_220_160);
                ImageUtils.showListRound(mContext, images[2], imgPic3, R.drawable.img_220_160);
            } else {
                ImageView imgPic = holder.getView(R.id.img_pic);
                ImageView imgVideo = holder.getView(R.id.img_video);
                // Any image count other than three reads images[0], so this branch expects at
                // least one image.
                ImageUtils.showListRound(mContext, images[0], imgPic, R.drawable.img_220_160);
                // INVISIBLE rather than GONE keeps the space of the video icon in the layout.
                imgVideo.setVisibility(articleBean.isVideo() ? View.VISIBLE : View.INVISIBLE);
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickArticle((ArticleBean) data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Every item that is not a tip, more or article bean arrives here and is cast, so the
            // list may hold only those four kinds.
            HouseBean h = (HouseBean) data;
            ImageView img = holder.getView(R.id.img_pic);
            ImageUtils.showListRound(mContext, h.getCoverImagePath(), img, R.drawable.img_220_160);
            //地址
            TextView txtAddress = holder.getView(R.id.tv_address);
            txtAddress.setText(h.getAddressName());
            TextView txtName = holder.getView(R.id.tv_name);
            txtName.setText(h.getProjectName());
            TextView txtPrice = holder.getView(R.id.tv_price);
            // The label is 租金 (rent) when saleType is "rent" and 均价 (average price) otherwise. A
            // non-empty price is then shown in colour with a per-square-metre unit; an empty price
            // shows 待定 (to be decided) instead.
            if (CommonUtils.isNotEmpty(CommonUtils.string2String(h.getAveragePrice()))) {
                txtPrice.setText(Html.fromHtml((h.getSaleType().equals("rent") ? "租金" : "均价") + "：<font color=\"#44bfd5\">" + CommonUtils.string2String(h.getAveragePrice()) + "</font>元/m\u00B2"));
            } else {
                txtPrice.setText(Html.fromHtml((h.getSaleType().equals("rent") ? "租金" : "均价") + "：待定"));
            }

            TextView txtCommission = holder.getView(R.id.tv_commission);
            // The commission is hidden when the customer-mode setting is on or the current user is
            // not bound. The branches below only set its text, except the last one, which hides
            // the label when there is nothing to show.
            txtCommission.setVisibility((SPUtils.getBooleanValue("setting_mode_customer", false) || !UserActionManager.getInstance().isBind(BaseApplication.userBean)) ? View.INVISIBLE : View.VISIBLE);
            // A non-empty display string from the bean is shown unchanged. Otherwise the text is
            // built from the bonus total (brokerage bonus plus cash bonus) and the brokerage rate.
            if (TextUtils.isEmpty(h.getAppShowBrokerage())) {
                double totalCash = h.getBrokerageBonus() + h.getCashBonus();
                double rate = h.getBrokerageRate();
                String moneyStr = StringUtils.formatZero(h.getBrokerageBonus() + h.getCashBonus());
                String rateStr = StringUtils.formatZero(h.getBrokerageRate());
                // Example: bonuses 2000 and 1000 with rate 1.5 give the money-plus-percent text.
                // With rate 0 only the money text is shown, with no bonus only the percent, and
                // with both zero the label is hidden.
                if (totalCash != 0 && rate != 0) {
                    txtCommission.setText(moneyStr + "元+" + rateStr + "%");
                } else if (totalCash == 0 && rate != 0) {
                    txtCommission.setText(rateStr + "%");
                } else if (totalCash != 0) {
                    txtCommission.setText(moneyStr + "元");
                } else {
                    txtCommission.setVisibility(View.INVISIBLE);
                }
            } else {
                txtCommission.setText(h.getAppShowBrokerage());
            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.clickHouses((HouseBean) data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Default layout for the base adapter; it matches the fallback house row in getItemViewType.
     */
    @Override
    public int getLayoutId() {
        return R.layout.houses_hot_house_item;
    }

    /**
     * Tap callbacks for a house card, for an article, and for the "more" link for houses or for
     * articles.
     */
    public interface IListener {
        void clickHouses(HouseBean houseBean);

        void clickArticle(ArticleBean articleBean);

        void clickMoreHouse();

        void clickMoreArticle();
    }
}
