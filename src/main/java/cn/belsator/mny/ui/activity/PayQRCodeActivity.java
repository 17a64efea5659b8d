/*
 * Shows a payment QR code and an amount, both taken from the launching intent, and closes when
 * cancel is tapped. The "url" extra is loaded into the image view by Glide, and the "amount" extra
 * is shown as given, without formatting.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;

import com.bumptech.glide.Glide;

public class PayQRCodeActivity extends BaseActivity {

  @BindView(R.id.qrcode_img)
  ImageView qrcode;
  @BindView(R.id.amount)
  TextView amount;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pay_qrcode);
    setTitle("扫码支付");
    ButterKnife.bind(this);
    initView();
  }

  /**
   * Cancelling just finishes the activity, so nothing is reported back to the caller.
   */
  @OnClick(R.id.cancel)
  void cancel() {
    finish();
  }

  void initView() {
    Intent intent = getIntent();
    String amountNo = intent.getStringExtra("amount");
    String imageUrl = intent.getStringExtra("url");
    amount.setText(amountNo);
    Glide.with(mContext)
        .load(imageUrl)
        .into(qrcode);
  }
}
