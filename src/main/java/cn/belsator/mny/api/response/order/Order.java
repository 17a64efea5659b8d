/*
 * Describes one order in a list: ids, payment references, amounts and fees as text, a status code
 * with its text, the products, and an Rma for after-sale entries. sale_order_type decides which
 * reading applies, and by its note the rma field only matters when that type is 4. Getters return
 * stored references directly, so editing a returned product list changes this order.
 */
package cn.belsator.mny.api.response.order;

import java.util.List;

public class Order {
private String create_order_time;
	
	private int order_id;
	/**
	 * Amounts are strings such as "12.50", so adding sale_order_amount and shipping_fee needs
	 * parsing first; text that is null or not a number will fail to parse.
	 */
	private String sale_order_amount;
	private String shipping_fee;
	private String sale_person;
	private String sale_person_mobile;
	/**
	 * The status code and sale_status_desc are set separately. Nothing here derives one from the
	 * other or keeps them in step, so branch on the int.
	 */
	private int sale_status;// 订单(售后)状态
	private String sale_status_desc;

	/**
	 * An int here but a String in OrderDetailRequest, so it must be turned into text when used to
	 * ask for details.
	 */
	private int sale_order_id;//  订单id
	private  String sale_order_no;
	
	/**
	 * Code that branches on this must handle 3, 4 and -99. Any other value has no meaning given
	 * here, so treat it as unknown.
	 */
	private int sale_order_type; // 3 普通订单 ，4 售后申请，-99:售后超过7天
	
	private String   sale_order_type_desc;// 普通订单 售后申请

	private String tran_no;// 蚂蚁星球支付流水
	private String order_no; // 支付宝交易号
	
	
	/**
	 * May be null, since it stays unset unless setRma is called. Read it only after checking that
	 * sale_order_type is 4.
	 */
	private  Rma rma; //当sale_order_type为4时该对象有效
	
	private List<OrderProduct> product;

	public Rma getRma() {
		return rma;
	}

	public void setRma(Rma rma) {
		this.rma = rma;
	}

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

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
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

	public int getSale_order_type() {
		return sale_order_type;
	}

	public void setSale_order_type(int sale_order_type) {
		this.sale_order_type = sale_order_type;
	}

	public String getSale_order_type_desc() {
		return sale_order_type_desc;
	}

	public void setSale_order_type_desc(String sale_order_type_desc) {
		this.sale_order_type_desc = sale_order_type_desc;
	}

	public String getTran_no() {
		return tran_no;
	}

	public void setTran_no(String tran_no) {
		this.tran_no = tran_no;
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

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getSale_person() {
		return sale_person;
	}

	public void setSale_person(String sale_person) {
		this.sale_person = sale_person;
	}

	public String getSale_person_mobile() {
		return sale_person_mobile;
	}

	public void setSale_person_mobile(String sale_person_mobile) {
		this.sale_person_mobile = sale_person_mobile;
	}

	public List<OrderProduct> getProduct() {
		return product;
	}

	public void setProduct(List<OrderProduct> product) {
		this.product = product;
	}
	
	
	
	
}
