/*
 * Immutable page request with no filter: index and size are fixed at construction and only read
 * back through getters.
 */
package cn.belsator.mny.api.request.league;

/**
 * 面板消息分页，页码从1开始。
 */
public class MessageRequest {

    private int index;
    private int size;

    public MessageRequest(int index, int size) {
        this.index = index;
        this.size = size;
    }

    public int getIndex() {
        return index;
    }

    public int getSize() {
        return size;
    }

}
