/*
 * Holds one style code as an id and its text, both read-only with no setters.
 */
package cn.belsator.mny.entity;

/**
 * 款码
 */
public class SaleCode {

    private int id;
    private String name; // 款码

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
