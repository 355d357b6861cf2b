// Generated code from Butter Knife. Do not modify!
package com.gardarel.agency.activity.cooperation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.gardarel.agency.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CooperationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. The check at the start of unbind relies on this to refuse a second call.
   */
  private CooperationActivity target;

  /**
   * Each view field holds one clickable view so that unbind can remove its listener. Nine views
   * get a listener; the plain tip texts and the edit boxes get none.
   */
  private View view7f090155;

  private View view7f090159;

  private View view7f09015b;

  private View view7f09015c;

  private View view7f09015d;

  private View view7f09015e;

  private View view7f09015f;

  private View view7f090160;

  private View view7f090164;

  @UiThread
  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // Searches the activity's whole window, so the layout must be inflated before the binding is
    // built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    this.target = target;

    // A scratch variable for each clickable view: it is found as a plain View, cast into the
    // field, stored for unbind, and then given its listener.
    View view;
    target.tvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'tvNameTip'", TextView.class);
    // findRequiredView fails with this description when the id is absent, naming both the field
    // and the onClick method that rely on the view.
    view = Utils.findRequiredView(source, R.id.tv_name_click, "field 'tvNameClick' and method 'onClick'");
    target.tvNameClick = Utils.castView(view, R.id.tv_name_click, "field 'tvNameClick'", TextView.class);
    view7f090155 = view;
    // Every clickable view calls the same target.onClick, so that method must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.tvPhoneTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvPhoneTip'", TextView.class);
    // The field editphone is bound to the id edit_phone. The names written here must match the
    // fields of CooperationActivity exactly, because they are assigned directly.
    target.editphone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editphone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_phone_del, "field 'imgPhoneDel' and method 'onClick'");
    target.imgPhoneDel = Utils.castView(view, R.id.img_phone_del, "field 'imgPhoneDel'", ImageView.class);
    view7f090159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMpTip = Utils.findRequiredViewAsType(source, R.id.tv_mp_tip, "field 'tvMpTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_mp_click, "field 'tvMpClick' and method 'onClick'");
    target.tvMpClick = Utils.castView(view, R.id.tv_mp_click, "field 'tvMpClick'", TextView.class);
    view7f09015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_mp, "field 'imgMp' and method 'onClick'");
    target.imgMp = Utils.castView(view, R.id.img_mp, "field 'imgMp'", ImageView.class);
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both the intention city tip and its value text are clickable, and so are the city tip and
    // city, so a tap anywhere on either row reaches onClick.
    view = Utils.findRequiredView(source, R.id.tv_intention_city_tip, "field 'tvIntentionCityTip' and method 'onClick'");
    target.tvIntentionCityTip = Utils.castView(view, R.id.tv_intention_city_tip, "field 'tvIntentionCityTip'", TextView.class);
    view7f09015d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_intention_city, "field 'tvIntentionCity' and method 'onClick'");
    target.tvIntentionCity = Utils.castView(view, R.id.tv_intention_city, "field 'tvIntentionCity'", TextView.class);
    view7f09015e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city_tip, "field 'tvCityTip' and method 'onClick'");
    target.tvCityTip = Utils.castView(view, R.id.tv_city_tip, "field 'tvCityTip'", TextView.class);
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    view7f090160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddressTip = Utils.findRequiredViewAsType(source, R.id.tv_address_tip, "field 'tvAddressTip'", TextView.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    // The submit text is the last view bound. It shares the onClick handler with the other eight
    // clickable views.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationActivity target = this.target;
    // Fails on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields are cleared first, so the activity holds no views after unbinding.
    target.tvNameTip = null;
    target.tvNameClick = null;
    target.editName = null;
    target.tvPhoneTip = null;
    target.editphone = null;
    target.imgPhoneDel = null;
    target.tvMpTip = null;
    target.tvMpClick = null;
    target.imgMp = null;
    target.tvIntentionCityTip = null;
    target.tvIntentionCity = null;
    target.tvCityTip = null;
    target.tvCity = null;
    target.tvAddressTip = null;
    target.editAddress = null;
    target.editRemark = null;
    target.tvSubmit = null;

    // Removing each listener drops its captured reference to the activity, so views that outlive
    // it do not keep it in memory.
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090159.setOnClickListener(null);
    view7f090159 = null;
    view7f09015b.setOnClickListener(null);
    view7f09015b = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f09015e.setOnClickListener(null);
    view7f09015e = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f090160.setOnClickListener(null);
    view7f090160 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
  }
}
