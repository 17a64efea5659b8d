/*
 * Carries the full detail of one order: ids and payment references, the order status, a separate
 * cash status for fund processing, amounts as text, nested shipping and invoice records, and the
 * product list. Status codes and their descriptions arrive as separate fields, and nothing here
 * ties them together. Getters return the stored objects and list directly, so edits through them
 * change this response.
 */
package cn.belsator.mny.api.response.order;

import java.util.List;

public class OrderDetailResponse {
private int sale_order_id;
	
	private String sale_order_no;
	
	/**
	 * By these notes, an invalid reference is an empty string rather than null. Test all three of
	 * order_no, transNo and tradeNo for empty text as well as null before showing or using them.
	 */
	private String order_no; //  来自 alipay 的交易单号 无效的返回为空字符串
	private String transNo;// 蚂蚁星球交易单号  无效的返回为空字符串
	private String tradeNo;// 支付宝交易单号   无效的返回为空字符串
	
	/**
	 * The code and its text are stored independently, and nothing here derives one from the other,
	 * so branch on the int and use the text only for display.
	 */
	private  int sale_status; // 订单(售后)状态
	
	private String         sale_status_desc;// 等待买家付款 等待卖家发货 卖家已发货 交易成功 交易关闭
	private String         cashStatusDesc;// 资金处理状态描述
	/**
	 * Only 0 through 4 are listed, so treat any other value as unknown. Both 3 and 4 end without a
	 * payout, but for different reasons, so a branch should keep them apart.
	 */
	private  int      cash_status;// 0: 未处理：未提交提现申请
								// 1: 处理中：已提交申请
								// 2：处理成功
								// 3：没有钱进行提现
								// 4：处理失败
	
	private String   cash_tran_no;// 资金处理单号
	
	
	private  String   create_order_time;//下单时间
	/**
	 * All four money fields are text. Comparing or adding sale_order_amount, discount_amount,
	 * sale_order_actual_amount and shipping_fee needs parsing first, and nothing here checks how
	 * they relate.
	 */
	private  String   sale_order_amount;//总金额
	private   String discount_amount;// 折扣费用
	private  String    sale_order_actual_amount;// 实付金额
	private  String   payment_method_name; // 支付类型描述
	private String         shipping_fee; // 运费
	/**
	 * shipping_info and invoice stay null unless set, so check them before reading any nested
	 * field.
	 */
	private ShippingInfoBean  shipping_info;//收货人信息
	private  InvoiceBean   invoice;// 开票信息
	
	
	/**
	 * May be null when unset. OrderProduct is the same type used by Order, Rma and
	 * RmaDetailResponse.
	 */
	private  List<OrderProduct>  product;

	public int getSale_order_id() {
		return sale_order_id;
	}

	public void setSale_order_id(int sale_order_id) {
		this.sale_order_id = sale_order_id;
	}

	public String getSale_order_no() {
		return sale_order_no;
	}

	public void setSale_order_no(String sale_order_no) {
		this.sale_order_no = sale_order_no;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getTransNo() {
		return transNo;
	}

	public void setTransNo(String transNo) {
		this.transNo = transNo;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	

	public int getSale_status() {
		return sale_status;
	}

	public void setSale_status(int sale_status) {
		this.sale_status = sale_status;
	}

	public String getSale_status_desc() {
		return sale_status_desc;
	}

	public void setSale_status_desc(String sale_status_desc) {
		this.sale_status_desc = sale_status_desc;
	}

	public int getCash_status() {
		return cash_status;
	}

	public void setCash_status(int cash_status) {
		this.cash_status = cash_status;
	}

	public String getCashStatusDesc() {
		return cashStatusDesc;
	}

	public void setCashStatusDesc(String cashStatusDesc) {
		this.cashStatusDesc = cashStatusDesc;
	}

	public String getCash_tran_no() {
		return cash_tran_no;
	}

	public void setCash_tran_no(String cash_tran_no) {
		this.cash_tran_no = cash_tran_no;
	}

	public String getCreate_order_time() {
		return create_order_time;
	}

	public void setCreate_order_time(String create_order_time) {
		this.create_order_time = create_order_time;
	}

	public String getSale_order_amount() {
		return sale_order_amount;
	}

	public void setSale_order_amount(String sale_order_amount) {
		this.sale_order_amount = sale_order_amount;
	}

	public String getDiscount_amount() {
		return discount_amount;
	}

	public void setDiscount_amount(String discount_amount) {
		this.discount_amount = discount_amount;
	}

	public String getSale_order_actual_amount() {
		return sale_order_actual_amount;
	}

	public void setSale_order_actual_amount(String sale_order_actual_amount) {
		this.sale_order_actual_amount = sale_order_actual_amount;
	}

	public String getPayment_method_name() {
		return payment_method_name;
	}

	public void setPayment_method_name(String payment_method_name) {
		this.payment_method_name = payment_method_name;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public ShippingInfoBean getShipping_info()
	{
		return shipping_info;
	}

	public void setShipping_info(ShippingInfoBean shipping_info)
	{
		this.shipping_info = shipping_info;
	}

	public InvoiceBean getInvoice() {
		return invoice;
	}

	public void setInvoice(InvoiceBean invoice) {
		this.invoice = invoice;
	}

	public List<OrderProduct> getProduct() {
		return product;
	}

	public void setProduct(List<OrderProduct> product) {
		this.product = product;
	}
	
	/**
	 * Holds recipient and delivery details as plain text. delivery_time is kept as given rather
	 * than parsed into a date.
	 */
	public static class ShippingInfoBean {

		private String name;
		/**
		 * Capitalised unlike the other fields, yet its accessors still use the usual getPhone and
		 * setPhone names.
		 */
		private String Phone;
		private String address;
		private String delivery_time;
		private String method;
		private String remark;

		
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone)
		{
			// No "this." prefix is needed because the parameter is phone and the field is Phone.
			// If the two names were made identical, this line would assign the parameter to itself
			// and leave the field unchanged.
			Phone = phone;
		}
		public String getAddress()
		{
			return address;
		}
		public void setAddress(String address)
		{
			this.address = address;
		}
		public String getDelivery_time()
		{
			return delivery_time;
		}
		public void setDelivery_time(String delivery_time)
		{
			this.delivery_time = delivery_time;
		}
		public String getMethod()
		{
			return method;
		}
		public void setMethod(String method)
		{
			this.method = method;
		}
		public String getRemark()
		{
			return remark;
		}
		public void setRemark(String remark)
		{
			this.remark = remark;
		}
	}
	
	/**
	 * Holds invoice details. need_invoice is a primitive boolean, so it reads false when never set
	 * and cannot express an absent value.
	 */
	public static class InvoiceBean {
		/**
		 * need_invoice : 是否需要发票
		 * invoice_subject : 发票抬头
		 * invoice_detail : 发票详细信息
		 */

		private boolean need_invoice;
		private String invoice_subject;
		private String invoice_detail;

		/**
		 * Uses the boolean "is" prefix, so the accessor is isNeed_invoice rather than
		 * getNeed_invoice.
		 */
		public boolean isNeed_invoice() {
			return need_invoice;
		}

		public void setNeed_invoice(boolean need_invoice) {
			this.need_invoice = need_invoice;
		}

		public String getInvoice_subject() {
			return invoice_subject;
		}

		public void setInvoice_subject(String invoice_subject) {
			this.invoice_subject = invoice_subject;
		}

		public String getInvoice_detail() {
			return invoice_detail;
		}

		public void setInvoice_detail(String invoice_detail) {
			this.invoice_detail = invoice_detail;
		}
	}
	
	
}
