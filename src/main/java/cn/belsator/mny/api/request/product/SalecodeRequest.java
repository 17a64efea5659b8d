/*
 * Adding fills only code and leaves id at 0; deleting fills only id and leaves code null.
 */
package cn.belsator.mny.api.request.product;

/**
 * 款码新增（code）/ 删除（id）。
 */
public class SalecodeRequest {

    private int id; // 款码id
    private String code; // 款码

    public void setId(int id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
