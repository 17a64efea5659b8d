/*
 * Screen for creating a product or editing an existing one, chosen by the integer "id" extra: a
 * positive id loads that product's detail and fills the form, while 0 leaves the form empty.
 * Brand, category and tag lists load alongside it and fill two spinners and a four-column tag
 * grid. The selected brand id, category id and checked tag ids live in fields that save reads when
 * it builds the request. A positive id sends an edit and returns result code 101 to the caller;
 * otherwise an add is sent and the new product opens in ProductEditInfoActivity.
 */
package cn.belsator.mny.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belsator.mny.R;
import cn.belsator.mny.api.RetrofitException;
import cn.belsator.mny.api.request.product.EditProductRequest;
import cn.belsator.mny.api.request.product.ProductDetailRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.MnyResponse;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.entity.Brand;
import cn.belsator.mny.entity.Category;
import cn.belsator.mny.entity.SaleCode;
import cn.belsator.mny.entity.Tag;
import cn.belsator.mny.im.server.widget.ClearWriteEditText;
import cn.belsator.mny.ui.adapter.TagAdapter;
import cn.belsator.mny.ui.widget.LoadDialog;
import cn.belsator.mny.utils.NToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 商品添加编辑
 */
public class EditProductActivity extends BaseActivity {
    @BindView(R.id.product_name_txt)
    ClearWriteEditText name;
    @BindView(R.id.unit_price_txt)
    ClearWriteEditText cPrice;
    @BindView(R.id.price_txt)
    ClearWriteEditText price;
    @BindView(R.id.sku_code_txt)
    ClearWriteEditText code;
    @BindView(R.id.desc)
    ClearWriteEditText desc;
    @BindView(R.id.sale_code)
    TextView salecode;

    @BindView(R.id.brand_sp)
    Spinner brandSpinner;

    @BindView(R.id.cat_sp)
    Spinner catSpinner;

    @BindView(R.id.tag_list)
    RecyclerView tagList;

    /**
     * Null until the brand list arrives; bindBrandId checks this to tell whether the product's
     * brand can be selected yet.
     */
    List<Brand> brands;
    /**
     * Null until the category list arrives; bindCatId checks it the same way.
     */
    List<Category> cats;
    /**
     * Starts as an empty list rather than null, so bindTags can loop over it before the tag list
     * arrives and simply match nothing.
     */
    List<Tag> tagDatas = new ArrayList<>();
    TagAdapter tagAdapter;

    /**
     * Ids of the checked tags, sent as the product's tags on save; filled from the loaded product
     * by bindTags and toggled by clicks in the grid.
     */
    List<Integer> selectTags = new ArrayList<>();

    /**
     * 0 means add mode; a positive value is the product being edited, and save uses it to choose
     * edit over add.
     */
    private int productId = 0;
    /**
     * Brand and category ids sent on save; each stays 0 while its list is empty or not yet loaded,
     * and otherwise follows its spinner.
     */
    private int brandId = 0;
    private int catId = 0;
    private int childCatId = 0;

    private ArrayAdapter<Brand> brandAdapter;
    private ArrayAdapter<Category> categoryArrayAdapter;
    private ArrayAdapter<SaleCode> saleCodeAdapter;

    /**
     * Null in add mode and until the detail arrives; bindTags, bindBrandId and bindCatId apply
     * nothing while it is null.
     */
    ProductDetailResponse currentProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_product);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The product detail, brands, categories and tags load independently and can arrive in any
     * order. Each bind step therefore runs both when the product arrives and when its list
     * arrives, and the later of the two applies the product's selection. A failed product load is
     * told; errors from the list loads are ignored.
     */
    void initView(){
        // A missing extra gives 0, which puts the screen in add mode.
        productId = getIntent().getIntExtra("id",0);
        String title = productId > 0 ? "编辑商品" : "添加商品";
        setTitle(title);
        getProduct();
        action.getBrands().subscribe(new Subscriber<List<Brand>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Brand> brands) {
                EditProductActivity.this.brands = brands;
                initBrandSpinner();
            }
        });
        action.getCategories().subscribe(new Subscriber<List<Category>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Category> categories) {
                cats = categories;
                initCatSpinner();
            }
        });
        action.getTags().subscribe(new Subscriber<List<Tag>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                
            }

            @Override
            public void onNext(List<Tag> tags) {
                tagDatas = tags;
                // The grid is built only for a non-null list.
                if (tags != null) {
                    initTag();
                }
            }
        });
    }


    @OnClick(R.id.commit_btn)
    void save(){
        EditProductRequest request = new EditProductRequest();
        // In add mode the id sent is "0".
        request.setId(String.valueOf(productId));
        request.setName(name.getText().toString());
        request.setPrice(price.getText().toString());
        request.setUnit_price(cPrice.getText().toString());
        request.setSku_code(code.getText().toString());
        request.setDesc(desc.getText().toString());
        request.setBrand_id(String.valueOf(brandId));
        request.setCategory_id(String.valueOf(catId));
        // The sale code comes from the text shown in salecode, which is either the loaded
        // product's code or the one returned by SaleCodeActivity.
        request.setSale_code_id(salecode.getText().toString());
        request.setTags(selectTags);
        if (productId > 0) {
            action.editProduct(request).subscribe(new Subscriber<MnyResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    RetrofitException error = ((RetrofitException)e);
                    LoginResponse errorResponse;
                    try {
                        // The error body is parsed as a LoginResponse to show the server's
                        // message; if parsing or reading it fails, a generic retry toast is shown
                        // instead.
                        errorResponse = error.getErrorBodyAs(LoginResponse.class);
                        LoadDialog.dismiss(mContext);
                        NToast.shortToast(mContext, errorResponse.getError());
                    } catch (Exception errore){
                        NToast.longToast(mContext, "操作失败，请重试！");
                    }
                }

                @Override
                public void onNext(MnyResponse o) {
                    NToast.shortToast(mContext, "编辑商品成功");
                    Intent intent = new Intent(mContext, ProductEditInfoActivity.class);
                    intent.putExtra("id", productId);
                    // Result code 101 carries the edited product's id back to the screen that
                    // started this one.
                    setResult(101, intent);
                    finish();
                }
            });
        } else {
            action.addProduct(request).subscribe(new Subscriber<MnyResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    RetrofitException error = ((RetrofitException)e);
                    LoginResponse errorResponse;
                    try {
                        errorResponse = error.getErrorBodyAs(LoginResponse.class);
                        LoadDialog.dismiss(mContext);
                        NToast.shortToast(mContext, errorResponse.getError());
                    } catch (Exception errore){
                        NToast.longToast(mContext, "操作失败，请重试！");
                    }
                }

                @Override
                public void onNext(MnyResponse mnyResponse) {
                    // A null response counts as a failed add.
                    if (mnyResponse != null) {
                        NToast.shortToast(mContext, "添加商品成功");
                        Intent intent = new Intent(mContext, ProductEditInfoActivity.class);
                        // The add response carries the new product's id, so the new product opens
                        // in its info screen and this screen closes.
                        intent.putExtra("id", mnyResponse.getId());
                        startActivity(intent);
                        finish();
                    } else {
                        NToast.shortToast(mContext, "添加商品失败，请稍后重试");
                    }
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch is on the result code: a 101 result with data replaces the shown sale code with
        // its "salecode" extra.
        switch (resultCode){
            case 101:
                if (data != null) {
                    String code = data.getStringExtra("salecode");
                    salecode.setText(code);
                }
                break;
        }
    }

    @OnClick(R.id.sale_code_area)
    void goSalecode(){
        Intent intent = new Intent(mContext, SaleCodeActivity.class);
        // The code currently shown goes along as the "salecode" extra, and the request uses code
        // 101.
        intent.putExtra("salecode", salecode.getText().toString());
        startActivityForResult(intent, 101);
    }

    private void getProduct(){
        // In add mode no detail is requested, so currentProduct stays null.
        if (productId > 0) {
            ProductDetailRequest request = new ProductDetailRequest();
            request.setId(""+productId);
            action.getProductDetail(request).subscribe(new Subscriber<ProductDetailResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    LoginActivity.showError(mContext, e, "获取商品失败");
                }

                @Override
                public void onNext(ProductDetailResponse productDetailResponse) {
                    if (productDetailResponse != null) {
                        // Stored before bindView runs, so the bind steps it calls can see the
                        // product.
                        currentProduct = productDetailResponse;
                        bindView(productDetailResponse);
                    } else {
                        NToast.shortToast(mContext, "获取商品失败");
                    }
                }
            });
        }
    }

    /**
     * 载入页面
     */
    private void bindView(ProductDetailResponse item){
        name.setText(item.getName());
        code.setText(item.getSku_code());
        // Concatenating with an empty string turns the numeric price into text for the field.
        price.setText(""+item.getPrice());
        cPrice.setText(""+item.getUnit_price());
        salecode.setText(item.getSale_code());
        desc.setText(item.getDesc());
        // Applies the product's selections to whichever lists have already loaded; the rest are
        // applied when their lists arrive.
        bindTags();
        bindBrandId();
        bindCatId();
    }

    /**
     * 初始化标签
     */
    void initTag(){
        tagAdapter = new TagAdapter(mContext,tagDatas,true);
        tagAdapter.setOnItemClickListener(new TagAdapter.OnItemClickListener<Tag>() {
            @Override
            public void onItemClick(View view, int postion, Tag data) {
                if(selectTags.contains(data.getId())){
                    // Wrapping the id in an Integer removes it by value; a plain int would call
                    // List.remove(int) and remove by index.
                    selectTags.remove(new Integer(data.getId()));
                    data.setChecked(false);
                }else{
                    selectTags.add(data.getId());
                    data.setChecked(true);
                }
                tagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int postion, Tag data) {

            }
        });
        // Four tags per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext,4);
        tagList.setLayoutManager(layoutManager);
        tagList.setAdapter(tagAdapter);
        // Covers the case where the product loaded first: the bindTags call made by bindView then
        // looped over the still empty list and checked nothing.
        bindTags();
    }
    /**
     * 绑定标签信息
     */
    void bindTags(){
        if (currentProduct != null) {
            // Each tag whose id appears among the product's tags is checked and its id added. For
            // example, list ids 1, 2, 3 and product tags 2, 3 give selectTags [2, 3]. In either
            // load order only one bindTags call sees both the product and the list, so each id is
            // added once.
            for(Tag tag:tagDatas){
                for (ProductDetailResponse.TagsBean pt : currentProduct.getTags()) {
                    if (tag.getId() == pt.getId()) {
                        selectTags.add(tag.getId());
                        tag.setChecked(true);
                        break;
                    }
                }
            }
            // the tag list may not have arrived yet; initTag binds again later
            if (tagAdapter != null) {
                tagAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * 初始化品牌
     */
    void initBrandSpinner(){
        brandAdapter = new ArrayAdapter<Brand>(this,android.R.layout.simple_dropdown_item_1line,brands);
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(brandAdapter);
        brandSpinner.setVisibility(View.VISIBLE);
        // The listener is not attached yet, so brandId is set by hand below to match this
        // first-entry default.
        brandSpinner.setSelection(0,true);
        // An empty or missing list leaves brandId at 0 and attaches no listener.
        if(brands == null || brands.isEmpty()){
            return;
        }
        brandId = brands.get(0).getId();
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes brands directly, because the adapter shows that same list.
                brandId = brands.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Replaces the first-entry default with the product's brand when the product has already
        // loaded.
        bindBrandId();
    }

    /**
     *绑定品牌
     */
    void bindBrandId(){
        // p counts the entries before the one matching the product's brand. With no product, no
        // list or no matching entry (a brand removed or unset) it is 0 and the first entry is
        // selected.
        int p = 0;
        if (currentProduct != null && brands != null) {
            for (Brand brand : brands) {
                if (brand.getId() == currentProduct.getBrand_id()) {
                    brandId = brand.getId();
                    break;
                }
                p++;
            }
            // Example: brand ids 3, 7, 9 with product brand 7 stop the loop at p = 1 and set
            // brandId to 7. Product brand 5 runs p up to 3, which equals the size, so p falls back
            // to 0 and brandId keeps its previous value.
            if (p == brands.size()) {
                p = 0;
            }
        }
        brandSpinner.setSelection(p,true);
    }

    /**
     * 初始化分类
     */
    void initCatSpinner(){
        categoryArrayAdapter = new ArrayAdapter<Category>(this,android.R.layout.simple_dropdown_item_1line,cats);
        categoryArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catSpinner.setAdapter(categoryArrayAdapter);
        catSpinner.setVisibility(View.VISIBLE);
        catSpinner.setSelection(0,true);
        if(cats == null || cats.isEmpty()){
            return;
        }
        // Uses the same default-then-listener scheme as the brand spinner, and an empty list
        // leaves catId at 0.
        catId = cats.get(0).getId();
        catSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                catId = cats.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bindCatId();

    }
    /**
     * Selects the spinner entry whose id matches the product's category and sets catId to it. With
     * no product, no list or no match, entry 0 is selected and catId is left as it was; for
     * example, ids 4, 8 with product category 6 end with p = 2, reset to 0.
     */
    void bindCatId(){
        int p = 0;
        if (currentProduct != null && cats != null) {
            for (Category cat : cats) {
                if (cat.getId() == currentProduct.getCategory_id()) {
                    catId = cat.getId();
                    break;
                }
                p++;
            }
            if (p == cats.size()) {
                p = 0;
            }
        }
        catSpinner.setSelection(p,true);
    }
}
