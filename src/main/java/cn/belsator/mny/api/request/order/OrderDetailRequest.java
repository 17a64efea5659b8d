/*
 * Holds three string identifiers for looking up an order: an after-sale id, a main order id and a
 * split-order number. Each is null until set.
 */
package cn.belsator.mny.api.request.order;

public class OrderDetailRequest {
/**
 * These ids are text, while Order holds sale_order_id and Rma holds rma_id as int, so reusing a
 * value from those types needs a conversion to text.
 */
private String rma_id; // 售后id
	private String sale_order_id; // 主订单号id
	private String order_id; // 分单号

	/**
	 * @return the rma_id
	 */
	public String getRma_id() {
		return rma_id;
	}

	/**
	 * @param rma_id
	 *            the rma_id to set
	 */
	public void setRma_id(String rma_id) {
		this.rma_id = rma_id;
	}

	public String getSale_order_id() {
		return sale_order_id;
	}

	public void setSale_order_id(String sale_order_id) {
		this.sale_order_id = sale_order_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}


}
