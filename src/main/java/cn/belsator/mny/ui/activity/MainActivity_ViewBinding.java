package cn.belsator.mny.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.belsator.mny.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131165479;

  private View view2131165529;

  private View view2131165502;

  private View view2131165416;

  private View view2131165542;

  private View view2131165614;

  private View view2131165604;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mlm, "method 'goMlm'");
    view2131165479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMlm();
      }
    });
    view = Utils.findRequiredView(source, R.id.product, "method 'goProduct'");
    view2131165529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'goOrder'");
    view2131165502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.income, "method 'goIncome'");
    view2131165416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'goMkId'");
    view2131165542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMkId();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_main_img, "method 'goShop'");
    view2131165614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_shop_txt, "method 'goShare'");
    view2131165604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131165479.setOnClickListener(null);
    view2131165479 = null;
    view2131165529.setOnClickListener(null);
    view2131165529 = null;
    view2131165502.setOnClickListener(null);
    view2131165502 = null;
    view2131165416.setOnClickListener(null);
    view2131165416 = null;
    view2131165542.setOnClickListener(null);
    view2131165542 = null;
    view2131165614.setOnClickListener(null);
    view2131165614 = null;
    view2131165604.setOnClickListener(null);
    view2131165604 = null;
  }
}
