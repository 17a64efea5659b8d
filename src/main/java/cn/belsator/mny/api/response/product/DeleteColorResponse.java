package cn.belsator.mny.api.response.product;

/**
 * Answer of deleting a product style: the id of the style that was removed.
 */
public class DeleteColorResponse {

    private int color_id;

    public int getColor_id() {
        return color_id;
    }
}
