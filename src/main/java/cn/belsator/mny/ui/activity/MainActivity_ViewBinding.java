/*
 * Wires seven views of MainActivity's layout to its click methods and removes those listeners on
 * unbind. Each view is looked up by id in the decor view or the given source, and kept in a field
 * so unbind can reach it. Each also gets a debouncing listener that forwards to the matching
 * MainActivity method.
 */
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

  /**
   * These fields exist only so unbind can detach each listener; they hold the same views the
   * constructor found.
   */
  private View mlmView;

  private View productView;

  private View orderView;

  private View incomeView;

  private View qrcodeView;

  private View shopMainImgView;

  private View shareShopTxtView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, so the layout must contain all seven views
    // before binding.
    view = Utils.findRequiredView(source, R.id.mlm, "method 'goMlm'");
    mlmView = view;
    // The debouncing listener ignores rapid repeated clicks, so a quick double tap starts the
    // target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMlm();
      }
    });
    view = Utils.findRequiredView(source, R.id.product, "method 'goProduct'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goProduct();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'goOrder'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.income, "method 'goIncome'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'goMkId'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goMkId();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_main_img, "method 'goShop'");
    shopMainImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_shop_txt, "method 'goShare'");
    shareShopTxtView = view;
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
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are detached before the views are dropped, so the anonymous listeners, which hold
    // the activity, are no longer reachable through the views.
    mlmView.setOnClickListener(null);
    mlmView = null;
    productView.setOnClickListener(null);
    productView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
    shopMainImgView.setOnClickListener(null);
    shopMainImgView = null;
    shareShopTxtView.setOnClickListener(null);
    shareShopTxtView = null;
  }
}
