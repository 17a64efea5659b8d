package cn.belsator.mny.entity;

/**
 * 品牌
 */
public class Brand {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The brand spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return name;
    }

}
