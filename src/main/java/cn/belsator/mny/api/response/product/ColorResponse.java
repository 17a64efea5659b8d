/*
 * Holds one color variant of a product as a plain bean: an integer color id, a description, the
 * owning product id, one main image, and lists of sale properties and detail images. The two
 * nested image beans have the same three fields, a url, a url_640 string and an integer id. All
 * values are set and read only through getters and setters, with no checks or defaults.
 */
package cn.belsator.mny.api.response.product;

import cn.belsator.mny.entity.SalePropertyBean;

import java.util.List;

public class ColorResponse {

	private int color_id;
	private String desc;
	private MainImgBean main_img;
	private List<SalePropertyBean> sale_property;
	private List<DetailImgBean> detail_img;
	/**
	 * Kept as a String here, while Product stores product_id as an int, so values passed between
	 * the two need converting.
	 */
	private String product_id;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public int getColor_id() {
		return color_id;
	}

	public void setColor_id(int color_id) {
		this.color_id = color_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public MainImgBean getMain_img() {
		return main_img;
	}

	public void setMain_img(MainImgBean main_img) {
		this.main_img = main_img;
	}

	public List<SalePropertyBean> getSale_property() {
		return sale_property;
	}

	public void setSale_property(List<SalePropertyBean> sale_property) {
		this.sale_property = sale_property;
	}

	public List<DetailImgBean> getDetail_img() {
		return detail_img;
	}

	public void setDetail_img(List<DetailImgBean> detail_img) {
		this.detail_img = detail_img;
	}

	public static class MainImgBean {

		private String url;
		private String url_640;
		private int id;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl_640() {
			return url_640;
		}

		public void setUrl_640(String url_640) {
			this.url_640 = url_640;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}

	/**
	 * Same shape as MainImgBean but a separate type, so one can't be assigned to the other without
	 * copying fields.
	 */
	public static class DetailImgBean {

		private String url;
		private String url_640;
		private int id;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl_640() {
			return url_640;
		}

		public void setUrl_640(String url_640) {
			this.url_640 = url_640;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
	}
}
