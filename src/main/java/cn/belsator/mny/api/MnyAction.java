/*
 * Wraps each remote call of the app's ApiService in an RxJava 1 Observable that subscribes on the
 * IO scheduler and delivers results on the Android main thread. A caller builds a request object,
 * calls the matching method here and subscribes. The service subscription happens off the UI
 * thread, while onNext, onError and onCompleted arrive where views can be touched. Several list
 * endpoints are unwrapped with map, so subscribers receive the item list instead of the response
 * envelope. upload is the only method that builds its own request body, turning a File into a
 * multipart part.
 */
package cn.belsator.mny.api;

import android.content.Context;

import cn.belsator.mny.api.request.LoginRequest;
import cn.belsator.mny.api.request.RegisterRequest;
import cn.belsator.mny.api.request.SendCodeRequest;
import cn.belsator.mny.api.request.cart.CartItemRequest;
import cn.belsator.mny.api.request.cart.CartProductRequest;
import cn.belsator.mny.api.request.commission.AddAlipayRequest;
import cn.belsator.mny.api.request.commission.BindCardIdRequest;
import cn.belsator.mny.api.request.commission.CommissionFeeRequest;
import cn.belsator.mny.api.request.commission.DelAlipayRequest;
import cn.belsator.mny.api.request.commission.ExtractRequest;
import cn.belsator.mny.api.request.commission.IncomeDetailRequest;
import cn.belsator.mny.api.request.commission.IncomeRequest;
import cn.belsator.mny.api.request.commission.SubmitApplyRequest;
import cn.belsator.mny.api.request.order.DeliveryConfirmOrderRequest;
import cn.belsator.mny.api.request.order.OrderDetailRequest;
import cn.belsator.mny.api.request.order.OrderListRequest;
import cn.belsator.mny.api.request.product.AppendInventoryRequest;
import cn.belsator.mny.api.request.product.ChoiceProductRequest;
import cn.belsator.mny.api.request.product.ColorRequest;
import cn.belsator.mny.api.request.product.DeleteColorRequest;
import cn.belsator.mny.api.request.product.EditColorRequest;
import cn.belsator.mny.api.request.product.EditProductRequest;
import cn.belsator.mny.api.request.product.PayQRCodeRequest;
import cn.belsator.mny.api.request.product.ProductDetailRequest;
import cn.belsator.mny.api.request.product.ProductRequest;
import cn.belsator.mny.api.request.product.SalecodeRequest;
import cn.belsator.mny.api.response.LoginResponse;
import cn.belsator.mny.api.response.MnyResponse;
import cn.belsator.mny.api.response.RegisterResponse;
import cn.belsator.mny.api.response.SendCodeResponse;
import cn.belsator.mny.api.response.ShopResponse;
import cn.belsator.mny.api.response.UploadResponse;
import cn.belsator.mny.api.response.cart.CartProductResponse;
import cn.belsator.mny.api.response.commission.AddAlipayResponse;
import cn.belsator.mny.api.response.commission.Alipay;
import cn.belsator.mny.api.response.commission.AlipayListReponse;
import cn.belsator.mny.api.response.commission.BindCardIdResponse;
import cn.belsator.mny.api.response.commission.CommissionFeeResponse;
import cn.belsator.mny.api.response.commission.DelAlipayResponse;
import cn.belsator.mny.api.response.commission.Extract;
import cn.belsator.mny.api.response.commission.ExtractResponse;
import cn.belsator.mny.api.response.commission.Income;
import cn.belsator.mny.api.response.commission.IncomeAccountResponse;
import cn.belsator.mny.api.response.commission.IncomeDetail;
import cn.belsator.mny.api.response.commission.IncomeDetailResponse;
import cn.belsator.mny.api.response.commission.IncomeResponse;
import cn.belsator.mny.api.response.commission.SendApplySmsCodeResponse;
import cn.belsator.mny.api.response.commission.SubmitApplyResponse;
import cn.belsator.mny.api.response.order.Order;
import cn.belsator.mny.api.response.order.OrderDetailResponse;
import cn.belsator.mny.api.response.order.OrderListResponse;
import cn.belsator.mny.api.response.order.Rma;
import cn.belsator.mny.api.response.order.RmaDetailResponse;
import cn.belsator.mny.api.response.order.RmaResponse;
import cn.belsator.mny.api.response.product.ColorResponse;
import cn.belsator.mny.api.response.product.DeleteColorResponse;
import cn.belsator.mny.api.response.product.PayQRCodeResponse;
import cn.belsator.mny.api.response.product.Product;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.api.response.product.ProductResponse;
import cn.belsator.mny.entity.Brand;
import cn.belsator.mny.entity.Category;
import cn.belsator.mny.entity.SaleCode;
import cn.belsator.mny.entity.Tag;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each method builds and returns a new chain, and the class keeps nothing about calls in flight.
 * Unsubscribing is left to the caller through the Subscription it gets back.
 */
public class MnyAction {
    /**
     * Resolved once when the instance is constructed; every network method below goes through this
     * one handle.
     */
    private ApiService apiService = ApiServiceFactory.getApiService();
    protected Context mContext;

    /**
     * Shape shared by the pass-through methods: subscribeOn(io) makes the subscription to the
     * service's Observable happen on an IO thread, and observeOn(mainThread) moves every
     * notification, errors included, onto the UI thread.
     */
    public Observable<LoginResponse> getUser(LoginRequest loginRequest) {
        return apiService.getUser(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same threading as getUser and the same LoginRequest type; only the service endpoint differs.
     */
    public Observable<LoginResponse> smsCodeLogin(LoginRequest loginRequest) {
        return apiService.smsCodeLogin(loginRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other code-sending methods it takes no argument, so nothing from the caller is
     * sent with this call.
     */
    public Observable<SendApplySmsCodeResponse> sendApplySmsCode() {
        return apiService.sendApplySmsCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<RegisterResponse> register(RegisterRequest registerRequest) {
        return apiService.register(registerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares its request and response types with register, so both calls send and receive the same
     * shapes.
     */
    public Observable<RegisterResponse> changePassword(RegisterRequest registerRequest) {
        return apiService.changePassword(registerRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The three code senders all take a SendCodeRequest; which purpose the code serves is decided
     * only by the service method called.
     */
    public Observable<SendCodeResponse> sendCodeForLogin(SendCodeRequest sendCodeRequest) {
        return apiService.sendCodeForLogin(sendCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SendCodeResponse> sendCodeForRegister(SendCodeRequest sendCodeRequest) {
        return apiService.sendCodeForRegister(sendCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SendCodeResponse> sendCodeForForgetPwd(SendCodeRequest sendCodeRequest) {
        return apiService.sendCodeForForgetPwd(sendCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ShopResponse> getShopInfo() {
        return apiService.getShopInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * map sits upstream of observeOn, so extracting the list runs on the IO thread and only the
     * List<Income> crosses to the main thread. Placing subscribeOn after observeOn makes no
     * difference in RxJava 1, because subscribeOn still moves the whole upstream subscription onto
     * the IO scheduler.
     */
    public Observable<List<Income>> getIncomes(IncomeRequest request) {
        return apiService.getIncome(request)
                .map(new Func1<IncomeResponse, List<Income>>() {
                    @Override
                    public List<Income> call(IncomeResponse incomeResponse) {
                        // RxJava 1 permits null emissions, so whatever getItems() returns, null
                        // included, reaches onNext unchanged. An exception thrown inside map is
                        // routed to onError instead.
                        return incomeResponse.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same unwrap-to-list shape as getIncomes, applied to the income detail endpoint.
     */
    public Observable<List<IncomeDetail>> getIncomeDetails(IncomeDetailRequest request) {
        return apiService.getIncomeDetail(request)
                .map(new Func1<IncomeDetailResponse, List<IncomeDetail>>() {
                    @Override
                    public List<IncomeDetail> call(IncomeDetailResponse incomeDetailResponse) {
                        return incomeDetailResponse.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Passes the whole account response through, with no list extraction.
     */
    public Observable<IncomeAccountResponse> getIncomeAccount() {
        return apiService.getIncomeAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same unwrap as getIncomes, applied to the extract records; the service method is named in
     * the singular, getIncomeExtract.
     */
    public Observable<List<Extract>> getIncomeExtracts(ExtractRequest request) {
        return apiService.getIncomeExtract(request)
                .map(new Func1<ExtractResponse, List<Extract>>() {
                    @Override
                    public List<Extract> call(ExtractResponse response) {
                        return response.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<BindCardIdResponse> bindingCardId(BindCardIdRequest request) {
        return apiService.bindingCardId(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other list methods, the items sit two levels deep, under getData() and then
     * getResult().
     */
    public Observable<List<Alipay>> getAlipayList() {
        return apiService.getAlipayList()
                .map(new Func1<AlipayListReponse, List<Alipay>>() {
                    @Override
                    public List<Alipay> call(AlipayListReponse alipayListReponse) {
                        // If getData() returns null, map catches the resulting
                        // NullPointerException and delivers it to onError on the main thread, so
                        // the IO thread is not crashed.
                        return alipayListReponse.getData().getResult();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<AddAlipayResponse> addAlipay(AddAlipayRequest request) {
        return apiService.addAlipay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<DelAlipayResponse> delAlipay(DelAlipayRequest request) {
        return apiService.delAlipay(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a request and returns the service's fee response as is; nothing here computes or
     * checks the amount.
     */
    public Observable<CommissionFeeResponse> getCommissionFee(CommissionFeeRequest request) {
        return apiService.getCommissionFee(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<SubmitApplyResponse> submitApply(SubmitApplyRequest request) {
        return apiService.submitApply(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Product>> getProducts(ProductRequest productRequest) {
        return apiService.getProduct(productRequest)
                .map(new Func1<ProductResponse, List<Product>>() {
                    @Override
                    public List<Product> call(ProductResponse productResponse) {
                        return productResponse.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The service already returns a List here and in the next three methods, so no map is needed
     * and only the schedulers are applied.
     */
    public Observable<List<Brand>> getBrands() {
        return apiService.getBrands()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<SaleCode>> getSaleCodes() {
        return apiService.getSaleCodes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<Category>> getCategories() {
        return apiService.getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<List<Tag>> getTags() {
        return apiService.getTags()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The full detail response is handed over untouched, unlike getProducts, which strips its
     * envelope.
     */
    public Observable<ProductDetailResponse> getProductDetail(ProductDetailRequest request) {
        return apiService.getProductDetail(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The shared MnyResponse type is passed through unchanged, as in the other mutating product
     * calls below.
     */
    public Observable<MnyResponse> appendInventory(AppendInventoryRequest request) {
        return apiService.appendInventory(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * downProduct, upProduct and delProduct all take a ChoiceProductRequest and differ only in the
     * service endpoint they call.
     */
    public Observable<MnyResponse> downProduct(ChoiceProductRequest request) {
        return apiService.downProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MnyResponse> upProduct(ChoiceProductRequest request) {
        return apiService.upProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The service returns a list directly, so unlike getProducts there is no envelope to unwrap.
     */
    public Observable<List<CartProductResponse>> getMyProducts(CartProductRequest request) {
        return apiService.getMyProducts(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<CartProductResponse> getMyProduct(CartItemRequest request) {
        return apiService.getMyProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * addProduct and editProduct take the same EditProductRequest type and differ only in the
     * endpoint.
     */
    public Observable<MnyResponse> addProduct(EditProductRequest request) {
        return apiService.addProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Forwards to the plural-named addSaleCodes on the service. delSaleCode likewise forwards to
     * delSaleCodes with the same SalecodeRequest type.
     */
    public Observable<MnyResponse> addSaleCode(SalecodeRequest request) {
        return apiService.addSaleCodes(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MnyResponse> delSaleCode(SalecodeRequest request) {
        return apiService.delSaleCodes(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MnyResponse> editProduct(EditProductRequest request) {
        return apiService.editProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<ColorResponse> getProductColor(ColorRequest request) {
        return apiService.getProductColor(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * editProductColor and addProductColor share EditColorRequest, while deletion uses its own
     * request and response types.
     */
    public Observable<MnyResponse> editProductColor(EditColorRequest request) {
        return apiService.editProductColor(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MnyResponse> addProductColor(EditColorRequest request) {
        return apiService.addProductColor(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<DeleteColorResponse> delProductColor(DeleteColorRequest request) {
        return apiService.delProductColor(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MnyResponse> delProduct(ChoiceProductRequest request) {
        return apiService.delProduct(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Whatever payload the service returns for the code is passed through as is; nothing is
     * rendered here.
     */
    public Observable<PayQRCodeResponse> createPayQRCode(PayQRCodeRequest request) {
        return apiService.createPayQRCode(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same list unwrap as getProducts, with map running on the IO thread before the hop to the
     * main thread.
     */
    public Observable<List<Order>> getOrders(OrderListRequest request) {
        return apiService.getOrders(request)
                .map(new Func1<OrderListResponse, List<Order>>() {
                    @Override
                    public List<Order> call(OrderListResponse response) {
                        return response.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<OrderDetailResponse> getOrder(OrderDetailRequest request) {
        return apiService.getOrder(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Reuses OrderListRequest, and getRma below reuses OrderDetailRequest, so order and return
     * screens build their requests the same way.
     */
    public Observable<List<Rma>> getRmas(OrderListRequest request) {
        return apiService.getRmas(request)
                .map(new Func1<RmaResponse, List<Rma>>() {
                    @Override
                    public List<Rma> call(RmaResponse response) {
                        return response.getItems();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<RmaDetailResponse> getRma(OrderDetailRequest request) {
        return apiService.getRma(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the shared MnyResponse without inspecting it; whether the confirmation succeeded is
     * for the subscriber to read from the response.
     */
    public Observable<MnyResponse> deliveryConfirmOrder(DeliveryConfirmOrderRequest request) {
        return apiService.deliveryConfirmOrder(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Wraps the file as a multipart form part whose filename is its last path segment. For
     * example, /sdcard/Pictures/a.jpg is sent with filename a.jpg. OkHttp reads a File-backed body
     * from disk only when it writes the request, so the bytes sent are whatever the file holds at
     * that moment, not at the time of this call.
     */
    public Observable<UploadResponse> upload(File uploadFile) {

        // The content type is fixed to application/octet-stream whatever the file contains, so the
        // part carries no image or text type.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        // The form field name "file" is what the server's multipart handler receives this part
        // under.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", uploadFile.getName(), requestFile);

        // With two subscribeOn calls, RxJava 1 honours the one nearest the source, so the later
        // one does not change which thread runs the request. doOnNext follows observeOn, so its
        // action runs on the main thread for each response, just before the subscriber's onNext.
        return apiService.upload(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<UploadResponse>() {
                    @Override
                    public void call(UploadResponse uploadResponse) {

                    }
                });
    }
}
