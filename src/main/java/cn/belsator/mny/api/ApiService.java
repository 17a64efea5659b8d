/*
 * Declares the shop app's HTTP endpoints as a Retrofit interface, where each method maps to one
 * POST whose `@Body` object is serialized by the Retrofit instance's converter. Each reply arrives
 * as an RxJava 1 `Observable`, so the Retrofit builder needs an RxJava call adapter. No request is
 * sent until something subscribes. Relative paths are resolved against that instance's base URL
 * and follow two styles: `service?path=...`, or `service/request` with `method`, `server` and
 * `path` query parameters. The multipart image upload declares an absolute URL, which Retrofit
 * uses instead of the base URL. `sendCodeForRegister` and `sendCodeForLogin` post to the same
 * path, so only the fields set in `SendCodeRequest` tell the server which kind of code to send.
 */
package cn.belsator.mny.api;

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
import cn.belsator.mny.api.response.commission.AlipayListReponse;
import cn.belsator.mny.api.response.commission.BindCardIdResponse;
import cn.belsator.mny.api.response.commission.CommissionFeeResponse;
import cn.belsator.mny.api.response.commission.DelAlipayResponse;
import cn.belsator.mny.api.response.commission.ExtractResponse;
import cn.belsator.mny.api.response.commission.IncomeAccountResponse;
import cn.belsator.mny.api.response.commission.IncomeDetailResponse;
import cn.belsator.mny.api.response.commission.IncomeResponse;
import cn.belsator.mny.api.response.commission.SendApplySmsCodeResponse;
import cn.belsator.mny.api.response.commission.SubmitApplyResponse;
import cn.belsator.mny.api.response.order.OrderDetailResponse;
import cn.belsator.mny.api.response.order.OrderListResponse;
import cn.belsator.mny.api.response.order.RmaDetailResponse;
import cn.belsator.mny.api.response.order.RmaResponse;
import cn.belsator.mny.api.response.product.ColorResponse;
import cn.belsator.mny.api.response.product.DeleteColorResponse;
import cn.belsator.mny.api.response.product.PayQRCodeResponse;
import cn.belsator.mny.api.response.product.ProductDetailResponse;
import cn.belsator.mny.api.response.product.ProductResponse;
import cn.belsator.mny.entity.Brand;
import cn.belsator.mny.entity.Category;
import cn.belsator.mny.entity.SaleCode;
import cn.belsator.mny.entity.Tag;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * 接口定义集合
 * 默认Post请求
 */
public interface ApiService {

     /**
      * 发送提现申请短信验证码
      */
     @POST("account/earnings/apply/smscode")
     Observable<SendApplySmsCodeResponse> sendApplySmsCode();

     /**
      * 提交提现申请
      */
     @POST("account/earnings/submitapply")
     Observable<SubmitApplyResponse> submitApply(@Body SubmitApplyRequest submitApplyRequest);

     /**
      * server: data / path: /useraccount/api/account/bindingcardid
      */
     @POST("service/request?method=post&server=data&path=/useraccount/api/account/bindingcardid")
     Observable<BindCardIdResponse> bindingCardId(@Body BindCardIdRequest bindCardIdRequest);

     /**
      * 绑定支付宝
      * server: data / path: /useraccount/api/bankcardmanager/BindingAlipay
      */
     @POST("service/request?method=post&server=data&path=/useraccount/api/bankcardmanager/BindingAlipay")
     Observable<AddAlipayResponse> addAlipay(@Body AddAlipayRequest addAlipayRequest);

     /**
      * 删除支付宝
      * server: data / path: /useraccount/api/bankcardmanager/deletealipay
      */
     @POST("service/request?method=post&server=data&path=/useraccount/api/bankcardmanager/deletealipay")
     Observable<DelAlipayResponse> delAlipay(@Body DelAlipayRequest delAlipayRequest);

     /**
      * 支付宝列表
      * server: data / path: /useraccount/api/bankcardmanager/alipaylist
      */
     @POST("service/request?method=get&server=data&path=/useraccount/api/bankcardmanager/alipaylist")
     Observable<AlipayListReponse> getAlipayList();

     /**
      * 计算店铺服务费
      */
     @POST("service/request?method=post&server=data&path=/associate/api/store/commissionfee")
     Observable<CommissionFeeResponse> getCommissionFee(@Body CommissionFeeRequest commissionFeeRequest);

     /**
      * 获取收益账户信息
      */
     @POST("service?path=/api/account")
     Observable<IncomeAccountResponse> getIncomeAccount();

     /**
      * 获取交易收益列表
      */
     @POST("service?path=/api/account/earnings/list")
     Observable<IncomeResponse> getIncome(@Body IncomeRequest incomeRequest);

     /**
      * 获取提现记录列表
      */
     @POST("service?path=/api/account/extractList")
     Observable<ExtractResponse> getIncomeExtract(@Body ExtractRequest extractRequest);

     /**
      * 获取收益详情
      */
     @POST("service?path=/api/account/earnings/detail")
     Observable<IncomeDetailResponse> getIncomeDetail(@Body IncomeDetailRequest incomeDetailRequest);

     /**
      * 获取品牌列表
      */
     @POST("service?path=/api/product/brands")
     Observable<List<Brand>> getBrands();

     /**
      * 获取分类列表
      */
     @POST("service?path=/api/product/category/list")
     Observable<List<Category>> getCategories();

     /**
      * Fetches the tag list with an empty POST, in the same way as `getBrands` and
      * `getCategories`. The converter reads the JSON reply directly into a `List<Tag>` rather than
      * into a wrapper response type, so the server must answer with a bare array for
      * deserialization to succeed.
      */
     @POST("service?path=/api/product/tags")
     Observable<List<Tag>> getTags();

     /**
      * 创建支付二维码
      */
     @POST("service?path=/api/f2f/create")
     Observable<PayQRCodeResponse> createPayQRCode(@Body PayQRCodeRequest payQRCodeRequest);

     /**
      * 登录
      *
      * @return 获取用户信息响应
      */
     @POST("service?path=/api/passport/login")
     Observable<LoginResponse> getUser(@Body LoginRequest loginRequest);

     /**
      * 快捷登录
      *
      * @param loginRequest 登录请求
      * @return 登录响应
      */
     @POST("service?path=/api/passport/v2/cellphoneSmsCodeLogin")
     Observable<LoginResponse> smsCodeLogin(@Body LoginRequest loginRequest);

     /**
      * 注册
      *
      * @param registerRequest 注册请求
      * @return 注册响应
      */
     @POST("service?path=/api/passport/v2/cellphoneSmsCodeRegister")
     Observable<RegisterResponse> register(@Body RegisterRequest registerRequest);

     /**
      * 验证码：REGISTER
      */
     @POST("service?path=/api/passport/v2/sendSmsCode")
     Observable<SendCodeResponse> sendCodeForRegister(@Body SendCodeRequest sendCodeRequest);

     /**
      * 验证码：LOGIN
      */
     @POST("service?path=/api/passport/v2/sendSmsCode")
     Observable<SendCodeResponse> sendCodeForLogin(@Body SendCodeRequest sendCodeRequest);

     /**
      * 验证码：FORGET_PWD
      */
     @POST("passport/sendChangePasswordSmsCode")
     Observable<SendCodeResponse> sendCodeForForgetPwd(@Body SendCodeRequest sendCodeRequest);

     /**
      * 忘记密码
      *
      * @param registerRequest 注册请求
      * @return 注册响应
      */
     @POST("passport/changePassword")
     Observable<RegisterResponse> changePassword(@Body RegisterRequest registerRequest);

     /**
      * 退货列表
      */
     @POST("service?path=/api/myorder/rmalist")
     Observable<RmaResponse> getRmas(@Body OrderListRequest orderListRequest);

     /**
      * 订单详情
      */
     @POST("service?path=/api/myorder/orderdetail")
     Observable<OrderDetailResponse> getOrder(@Body OrderDetailRequest orderDetailRequest);

     /**
      * 订单列表
      */
     @POST("service?path=/api/myorder/list")
     Observable<OrderListResponse> getOrders(@Body OrderListRequest orderListRequest);

     /**
      * 获取退货详情
      *
      * @param orderDetailRequest 订单详情请求
      * @return 获取退货详情响应
      */
     @POST("service?path=/api/myorder/rmadetail")
     Observable<RmaDetailResponse> getRma(@Body OrderDetailRequest orderDetailRequest);

     /**
      * 发货
      *
      * @param deliveryConfirmOrderRequest 订单发货请求
      * @return 订单发货响应
      */
     @POST("service?path=/api/myorder/deliveryConfirm")
     Observable<MnyResponse> deliveryConfirmOrder(@Body DeliveryConfirmOrderRequest deliveryConfirmOrderRequest);

     /**
      * 获取分店（店铺）信息
      */
     @POST("service?path=/api/shop/info")
     Observable<ShopResponse> getShopInfo();

     /**
      * 获取商品列表
      */
     @POST("service?path=/api/product/my/list")
     Observable<ProductResponse> getProduct(@Body ProductRequest productRequest);

     /**
      * 获取商品样式列表
      */
     @POST("service?path=/api/product/my/colorInfo")
     Observable<ColorResponse> getProductColor(@Body ColorRequest colorRequest);

     /**
      * 获取商品详情
      */
     @POST("service?path=/api/product/my/info")
     Observable<ProductDetailResponse> getProductDetail(@Body ProductDetailRequest productDetailRequest);

     /**
      * 商品上架
      */
     @POST("service?path=/api/product/my/up")
     Observable<MnyResponse> upProduct(@Body ChoiceProductRequest choiceProductRequest);

     /**
      * 商品下架
      */
     @POST("service?path=/api/product/my/down")
     Observable<MnyResponse> downProduct(@Body ChoiceProductRequest choiceProductRequest);

     /**
      * 商品删除
      */
     @POST("service?path=/api/product/my/delete")
     Observable<MnyResponse> delProduct(@Body ChoiceProductRequest choiceProductRequest);

     /**
      * Posts to the same path as `getProductDetail`, but sends a `CartItemRequest` and maps the
      * reply to `CartProductResponse`. The converter therefore reads one server reply into two
      * different classes depending on which method is called. Only fields that exist in
      * `CartProductResponse` are filled, and changing either method's path leaves the other
      * untouched.
      */
     @POST("service?path=/api/product/my/info")
     Observable<CartProductResponse> getMyProduct(@Body CartItemRequest cartItemRequest);

     /**
      * Sends a `CartProductRequest` and expects a bare JSON array, each element read as a
      * `CartProductResponse`. This is the list counterpart of `getMyProduct`, which returns a
      * single product. A reply wrapped in an object instead of an array would fail deserialization
      * before reaching subscribers.
      */
     @POST("service?path=/api/product/my/products")
     Observable<List<CartProductResponse>> getMyProducts(@Body CartProductRequest cartProductRequest);

     /**
      * 查询款码
      */
     @POST("service?path=/api/product/salecode/list")
     Observable<List<SaleCode>> getSaleCodes();

     /**
      * 新增款码
      */
     @POST("service?path=/api/product/salecode/add")
     Observable<MnyResponse> addSaleCodes(@Body SalecodeRequest salecodeRequest);

     /**
      * 删除款码
      */
     @POST("service?path=/api/product/salecode/del")
     Observable<MnyResponse> delSaleCodes(@Body SalecodeRequest salecodeRequest);

     /**
      * Adds a style (color) to a product. It uses the same `EditColorRequest` body type as
      * `editProductColor`, so the two calls differ only in path; whichever fields the request
      * carries decide what the server creates. The generic `MnyResponse` is returned instead of a
      * dedicated response type.
      */
     @POST("service?path=/api/product/my/addColor")
     Observable<MnyResponse> addProductColor(@Body EditColorRequest editColorRequest);

     /**
      * Edits an existing product style with the same request type as `addProductColor`. The server
      * decides between add and edit only from the path, so callers must pick the method that
      * matches whether the style already exists. The reply is the generic `MnyResponse`.
      */
     @POST("service?path=/api/product/my/editColor")
     Observable<MnyResponse> editProductColor(@Body EditColorRequest editColorRequest);

     /**
      * Deletes a product style under `/api/product/color/` rather than `/api/product/my/`, unlike
      * the add and edit style calls above. It takes its own `DeleteColorRequest` and returns a
      * dedicated `DeleteColorResponse` instead of the generic `MnyResponse`.
      */
     @POST("service?path=/api/product/color/delete")
     Observable<DeleteColorResponse> delProductColor(@Body DeleteColorRequest deleteColorRequest);

     /**
      * Creates a product from an `EditProductRequest`, the same body type that `editProduct`
      * sends. The path alone tells the server to create rather than update, and the reply is the
      * generic `MnyResponse`.
      */
     @POST("service?path=/api/product/my/addInfo")
     Observable<MnyResponse> addProduct(@Body EditProductRequest editProductRequest);

     /**
      * Updates an existing product with the same `EditProductRequest` body as `addProduct`, posted
      * to the `editInfo` path instead of `addInfo`. Swapping the two methods would send an update
      * as a create, or a create as an update.
      */
     @POST("service?path=/api/product/my/editInfo")
     Observable<MnyResponse> editProduct(@Body EditProductRequest editProductRequest);

     /**
      * Posts an `AppendInventoryRequest` to add stock, and returns the generic `MnyResponse`. The
      * path sits directly under `/api/product/` rather than under `/api/product/my/`, like the
      * sale-code calls above. So it does not follow the prefix shared by the other product editing
      * calls.
      */
     @POST("service?path=/api/product/appendInventory")
     Observable<MnyResponse> appendInventory(@Body AppendInventoryRequest appendInventoryRequest);

     /**
      * 上传图片
      *
      * @param file 请求图片
      * @return 获取图片上传响应
      */
     @Multipart
     @POST("http://m.shop.example/lc/upload")
     Observable<UploadResponse> upload(@Part MultipartBody.Part file);

}
