/*
 * Holds one message with a numeric id, title, content and creation date; the date stays text as
 * sent, with no parsing here.
 */
package cn.belsator.mny.api.response.league;

/**
 * One panel message.
 */
public class Message {

    private int id;
    private String title;
    private String content;
    private String createDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
