package cn.belsator.mny.entity;

/**
 * 颜色下的一个尺码及库存。A size added on the phone has id 0 until saved; status -1 marks a saved
 * size for deletion when the colour is edited.
 */
public class SalePropertyBean {

    private int id; // 尺码id
    private String size; // 尺码名称
    private int count; // 库存
    private int status; // -1 = 删除

    public int getId() {
        return id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
