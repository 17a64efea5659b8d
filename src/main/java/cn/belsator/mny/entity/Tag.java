package cn.belsator.mny.entity;

/**
 * 商品标签。checked is the on-screen selection, set by the tag list as the user taps.
 */
public class Tag {

    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
