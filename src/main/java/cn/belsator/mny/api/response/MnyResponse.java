package cn.belsator.mny.api.response;

/**
 * Answer of the product, sale-code and order operations: the id of the record created or changed.
 */
public class MnyResponse {

    private int id;

    public int getId() {
        return id;
    }
}
