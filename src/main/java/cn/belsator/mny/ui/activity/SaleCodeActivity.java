/*
 * Shows the sale codes fetched through action and lets the user pick one to return to the caller,
 * long-press one to delete it, or type a new one and add it. onCreate reads the current "salecode"
 * extra and calls getSalecodes, whose result goes to bindView to build a fresh adapter that is
 * given that code. A tap returns the chosen name with result code 101 and closes the screen. A
 * successful add or a failed delete calls getSalecodes again. The adapter field is shared so that
 * the long-press handler and setFooter act on the current list.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.product.SalecodeRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.MnyResponse;
import cn.belsator.mny.entity.SaleCode;
import cn.belsator.mny.ui.adapter.BaseRecyclerAdapter;
import cn.belsator.mny.ui.adapter.SaleCodeListAdapter;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.util.List;

import rx.Subscriber;

public class SaleCodeActivity extends BaseActivity{

    @BindView(R.id.salecode_list)
    RecyclerView list;

    @BindView(R.id.name)
    TextView name;

    SaleCodeListAdapter adapter;

    /**
     * The code passed in by the caller; it is null when the extra is absent, and it is handed to
     * the adapter on every rebuild.
     */
    String salecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salecode);
        setTitle("销售编码");
        // Binding must follow setContentView so the views exist, and precede getSalecodes because
        // bindView writes into list.
        ButterKnife.bind(this);
        salecode = this.getIntent().getStringExtra("salecode");
        getSalecodes();
    }

    private void getSalecodes(){
        // This runs again after every successful add and failed delete, and each run builds a new
        // layout manager and adapter rather than updating the old ones.
        action.getSaleCodes().subscribe(new Subscriber<List<SaleCode>>() {
            @Override
            public void onCompleted() {

            }

            // Errors are dropped here, so the list keeps whatever it last showed, which is nothing
            // on the first load.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SaleCode> saleCodes) {
                bindView(saleCodes);
            }
        });
    }

    private void bindView(List<SaleCode> saleCodes){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(linearLayoutManager);
        adapter = new SaleCodeListAdapter(this, saleCodes);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SaleCode>() {
            @Override
            public void onItemClick(View view, int position, SaleCode data) {
                Intent intent = new Intent();
                intent.putExtra("salecode", data.getName());
                // The caller has to test for result code 101 to read the "salecode" extra, which
                // holds the picked entry's name.
                setResult(101, intent);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position, final SaleCode data) {
                // The row disappears at once. The delete request runs afterwards; if it fails, the
                // list is reloaded, which puts the row back.
                adapter.removeAt(position);
                del(data.getId());
            }
        });
        // The footer is attached only when there is at least one code, and it is inflated hidden.
        if(saleCodes.size() > 0) {
            setFooter(list);
        }
        // The current code is set before setAdapter, so the adapter already has it when the list
        // first lays out.
        adapter.setCode(salecode);
        list.setAdapter(adapter);
    }

    void del(int id){
        SalecodeRequest salecodeRequest = new SalecodeRequest();
        salecodeRequest.setId(id);
        action.delSaleCode(salecodeRequest).subscribe(new Subscriber<MnyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // After showing the error, reloading from the server brings back the row that was
                // removed optimistically.
                LoginActivity.showError(mContext, e, "删除失败，请重试！");
                getSalecodes();
            }

            @Override
            public void onNext(MnyResponse mnyResponse) {
                NToast.shortToast(mContext, "删除成功");
            }
        });
    }

    @OnClick(R.id.add)
    void addSalecode(){
        SalecodeRequest salecodeRequest = new SalecodeRequest();
        salecodeRequest.setCode(name.getText().toString());
        action.addSaleCode(salecodeRequest).subscribe(new Subscriber<MnyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The error body is read as a LoginResponse to show its error text; if anything
                // inside the try throws, a generic long toast is shown instead.
                RetrofitException error = (RetrofitException) throwable;
                try {
                    LoginResponse errorResponse = error.getErrorBodyAs(LoginResponse.class);
                    LoadDialog.dismiss(mContext);
                    NToast.shortToast(mContext, errorResponse.getError());
                }catch (Exception e){
                    NToast.longToast(mContext, "操作失败，请重试！");
                }
            }

            @Override
            public void onNext(MnyResponse mnyResponse) {
                NToast.shortToast(mContext, "添加成功");
                // The input is cleared, and then the whole list is reloaded so the new code
                // appears.
                name.setText("");
                getSalecodes();
            }
        });
    }

    private void setFooter(RecyclerView view) {
        // Passing the list as parent with attach false gives the footer its layout params without
        // adding it; the adapter takes ownership of it.
        View footer = LayoutInflater.from(this).inflate(R.layout.item_footer, view, false);
        if(footer != null) {
            footer.setVisibility(View.GONE);
        }
        adapter.setFooterView(footer);
    }
}
