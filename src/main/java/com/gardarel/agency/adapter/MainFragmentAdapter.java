/*
 * Renders a list of property entries in two layouts. Type 1 items show an image, name, price
 * range, commission range and share button. Type 0 items show an image, name, optional news line,
 * location, average price and commission text. getView picks the layout from the item's type,
 * reuses a recycled view only when its tag holds the matching holder class, and otherwise inflates
 * a new one before binding the data. Row and share clicks go to the IClickListener given at
 * construction, then to the analytics click-tracking helper.
 */
package com.gardarel.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarel.agency.R;
import com.gardarel.agency.bean.MainListBean;
import com.gardarel.agency.utils.AmountUtils;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 楼盘列表Adapter
 */
public class MainFragmentAdapter extends BaseListAdapter<MainListBean> {

  /**
   * Receives row and share clicks. The click handlers call it without a null check, so the
   * constructor must be given a non-null listener.
   */
  private IClickListener listener;

  public MainFragmentAdapter(Context context, IClickListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    // The bean's type value selects both the layout and the binding branch in getView, which
    // handles only 0 and 1. Values must stay below getViewTypeCount for the framework's recycling
    // to work.
    return getItem(position).getType();
  }

  @Override
  public int getViewTypeCount() {
    // Matches the two type values, 0 and 1, returned by getItemViewType.
    return 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    int type = getItemViewType(position);
    final MainListBean data = getItem(position);
    // Both holders are created on every call. Only the one matching the type is filled or replaced
    // by the tag's holder; the other is discarded.
    ViewHolder vh = new ViewHolder();
    HouseViewHolder hvh = new HouseViewHolder();
    if (view == null) {
      if (type == 1) {
        view = mInflater.inflate(R.layout.layout_songta_item, null);
        vh.imgPic = view.findViewById(R.id.img_pic);
        vh.imgShare = view.findViewById(R.id.img_share);
        vh.tvName = view.findViewById(R.id.tv_name);
        vh.tvPrice = view.findViewById(R.id.tv_price);
        vh.tvShareGain = view.findViewById(R.id.tv_share_gain);
        view.setTag(vh);
      } else if (type == 0) {
        view = mInflater.inflate(R.layout.layout_new_house_item, null);
        hvh.imgPic = view.findViewById(R.id.img_pic);
        hvh.tvName = view.findViewById(R.id.tv_name);
        hvh.tvPrice = view.findViewById(R.id.tv_price);
        hvh.tvInfo = view.findViewById(R.id.tv_info);
        hvh.tvLocation = view.findViewById(R.id.tv_location);
        hvh.tvShareGain = view.findViewById(R.id.tv_share_gain);
        view.setTag(hvh);
      }
    } else {
      if (type == 1) {
        // A recycled view can come from the other layout. The tag's class shows which, and a
        // mismatch causes a new inflation instead of a cast failure or missing child views.
        if (view.getTag() instanceof ViewHolder) {
          vh = (ViewHolder) view.getTag();
        } else {
          view = mInflater.inflate(R.layout.layout_songta_item, null);
          vh.imgPic = view.findViewById(R.id.img_pic);
          vh.imgShare = view.findViewById(R.id.img_share);
          vh.tvName = view.findViewById(R.id.tv_name);
          vh.tvPrice = view.findViewById(R.id.tv_price);
          vh.tvShareGain = view.findViewById(R.id.tv_share_gain);
          view.setTag(vh);
        }
      } else if (type == 0) {
        if (view.getTag() instanceof HouseViewHolder) {
          hvh = (HouseViewHolder) view.getTag();
        } else {
          view = mInflater.inflate(R.layout.layout_new_house_item, null);
          hvh.imgPic = view.findViewById(R.id.img_pic);
          hvh.tvName = view.findViewById(R.id.tv_name);
          hvh.tvPrice = view.findViewById(R.id.tv_price);
          hvh.tvInfo = view.findViewById(R.id.tv_info);
          hvh.tvLocation = view.findViewById(R.id.tv_location);
          hvh.tvShareGain = view.findViewById(R.id.tv_share_gain);
          view.setTag(hvh);
        }
      }
    }
    if (type == 1) {
      ImageUtils
          .showListRound(mContext, data.getImgUrl(), vh.imgPic, R.drawable.img_190_150);
      vh.tvName.setText(data.getTitle());
      // setPrice collapses the range when one bound is zero. For example, min 0 and max 120 shows
      // "￥" plus the formatted 120 alone.
      setPrice(vh.tvPrice, data.getMinPrice(), data.getMaxPrice());
      setPrice(vh.tvShareGain, data.getMinCommission(), data.getMaxCommission());
      // Listeners are reassigned on every bind, so a recycled view always reports the item now at
      // this position, captured in the final data variable.
      vh.imgShare.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onShareClick(data);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onItemClick(data);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    } else if (type == 0) {
      ImageUtils
          .showListRound(mContext, data.getImgUrl(), hvh.imgPic, R.drawable.img_190_150);
      hvh.tvName.setText(data.getTitle());
      // The info line is hidden for a null or empty news title. It is set visible again otherwise,
      // because the recycled view may have been hidden by an earlier item.
      if (TextUtils.isEmpty(data.getNewsTitle())) {
        hvh.tvInfo.setVisibility(View.GONE);
      } else {
        hvh.tvInfo.setVisibility(View.VISIBLE);
        hvh.tvInfo.setText(data.getNewsTitle());
      }
      hvh.tvLocation.setText(data.getAddressName());
      hvh.tvPrice.setText("￥" + data.getAveragePrice() + "元/平");
      setCommission(hvh.tvShareGain, data);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onItemClick(data);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
    return view;
  }

  /**
   * 佣金：自定义展示文案优先，否则按金额与点数组合显示，都为0时隐藏
   */
  private void setCommission(TextView tvShareGain, MainListBean data) {
    // 复用的视图可能之前被隐藏
    tvShareGain.setVisibility(View.VISIBLE);
    // Custom display text wins when present. Otherwise the fixed amount is brokerage bonus plus
    // cash bonus, and the brokerage rate is shown as a percentage.
    if (TextUtils.isEmpty(data.getAppShowBrokerage())) {
      double szc = data.getBrokerageBonus() + data.getCashBonus();
      double fd = data.getBrokerageRate();
      String szcStr = StringUtils.formatZero(data.getBrokerageBonus() + data.getCashBonus());
      String fdStr = StringUtils.formatZero(data.getBrokerageRate());
      // With bonus 300 and cash 200, the amount is 500. A rate of 0 gives "￥" plus the formatted
      // 500 and "元". Amount 0 with a nonzero rate gives only the rate and "%". Both zero hides the
      // view. Both nonzero falls to the combined "元+…%" form.
      if (szc == 0 || fd == 0) {
        if (szc == 0 && fd != 0) {
          tvShareGain.setText(fdStr + "%");
        } else if (szc != 0) {
          tvShareGain.setText("￥" + szcStr + "元");
        } else {
          tvShareGain.setVisibility(View.GONE);
        }
      } else {
        tvShareGain.setText("￥" + szcStr + "元" + "+" + fdStr + "%");
      }
    } else {
      tvShareGain.setText("￥" + data.getAppShowBrokerage());
    }
  }

  /**
   * When both bounds are nonzero, it shows "￥min~￥max". When one is zero, it shows the other
   * alone. When both are zero, it shows "￥" followed by the formatted zero.
   */
  private void setPrice(TextView tvPrice, double minPrice, double maxPrice) {
    if (minPrice == 0 || maxPrice == 0) {
      if (minPrice != 0) {
        tvPrice.setText("￥" + AmountUtils.subZeroAndDot(minPrice));
      } else {
        tvPrice.setText("￥" + AmountUtils.subZeroAndDot(maxPrice));
      }
    } else {
      tvPrice.setText(
          "￥" + AmountUtils.subZeroAndDot(minPrice) + "~￥" + AmountUtils
              .subZeroAndDot(maxPrice));
    }
  }

  /**
   * Child views of the type 1 layout, cached in the row's tag.
   */
  private static class ViewHolder {

    ImageView imgPic;
    ImageView imgShare;
    TextView tvName;
    TextView tvPrice;
    TextView tvShareGain;
  }

  /**
   * Child views of the type 0 layout. getView checks this class in the tag to decide whether a
   * recycled view can be reused.
   */
  private static class HouseViewHolder {

    ImageView imgPic;
    TextView tvName;
    TextView tvPrice;
    TextView tvInfo;
    TextView tvLocation;
    TextView tvShareGain;
  }

  /**
   * Both callbacks receive the bean bound to the clicked row.
   */
  public interface IClickListener {

    /**
     * 单项点击
     *
     * @param data 单项数据
     */
    void onItemClick(MainListBean data);

    /**
     * 点击分享
     *
     * @param data 单项数据
     */
    void onShareClick(MainListBean data);
  }
}
