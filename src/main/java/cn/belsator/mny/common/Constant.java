package cn.belsator.mny.common;

/**
 * Key values must stay identical wherever the same key is used.
 */
public class Constant {

    /**用户中心fragment 绑定用户 key name*/
    public static final String KEY_BIND_USER = "UserCenterFragment_Bind_User";
}
