/*
 * Carries the detail of one after-sale request. It has the same fields as Rma plus refund_amount,
 * with rma_id held as a String rather than an int. Status and type codes follow the same lists as
 * Rma, and amounts and times stay as text. The product getter returns the stored list itself, null
 * if never set.
 */
package cn.belsator.mny.api.response.order;

import java.util.List;

public class RmaDetailResponse {

	/**
	 * Text here, while Rma.rma_id is an int, so code copying between the two must convert.
	 */
	private String rma_id;
	private String sale_order_no;
	private String rma_order_no;
	private int rma_status;// 售后状态 0待买家提交 1待销售人员审核 2待买家发货 3待销售方处理 4售后完成
	private String rma_status_desc;
	private String return_time;// 售后申请时间(yyyy-MM-dd HH:mm:ss)
	/**
	 * rma_amount is the sum applied for and refund_amount the sum returned. Nothing here ties them
	 * together, so never assume they are equal.
	 */
	private String rma_amount; // 申请金额
	/**
	 * By its note this value comes only once the after-sale is complete. Check for null or empty
	 * text before parsing it.
	 */
	private String refund_amount;// 返还金额(通用-退货会原路返回至支付宝账户,售后完成才返回 退款只返回一个金额)

	/**
	 * Codes 1, 3 and 7 here are not Order.sale_order_type codes: 3 is a normal return here but a
	 * normal order there.
	 */
	private int sale_order_type; // 售后单种类型 1 分销退货 3 普通退货 7 订单取消
	private String sale_order_type_desc;// 订单取消 退货 普通退货

	private List<OrderProduct> product;

	public String getRma_id() {
		return rma_id;
	}

	public void setRma_id(String rma_id) {
		this.rma_id = rma_id;
	}

	public String getSale_order_no() {
		return sale_order_no;
	}

	public void setSale_order_no(String sale_order_no) {
		this.sale_order_no = sale_order_no;
	}

	public String getRma_order_no() {
		return rma_order_no;
	}

	public void setRma_order_no(String rma_order_no) {
		this.rma_order_no = rma_order_no;
	}

	public int getRma_status() {
		return rma_status;
	}

	public void setRma_status(int rma_status) {
		this.rma_status = rma_status;
	}

	public String getRma_status_desc() {
		return rma_status_desc;
	}

	public void setRma_status_desc(String rma_status_desc) {
		this.rma_status_desc = rma_status_desc;
	}

	public String getReturn_time() {
		return return_time;
	}

	public void setReturn_time(String return_time) {
		this.return_time = return_time;
	}

	public String getRma_amount() {
		return rma_amount;
	}

	public void setRma_amount(String rma_amount) {
		this.rma_amount = rma_amount;
	}

	public String getRefund_amount() {
		return refund_amount;
	}

	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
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

	public List<OrderProduct> getProduct() {
		return product;
	}

	public void setProduct(List<OrderProduct> product) {
		this.product = product;
	}

}
