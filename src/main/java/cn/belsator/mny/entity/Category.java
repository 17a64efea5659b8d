package cn.belsator.mny.entity;

/**
 * 商品分类
 */
public class Category {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The category spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }

}
