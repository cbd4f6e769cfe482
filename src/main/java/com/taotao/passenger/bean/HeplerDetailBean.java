package com.taotao.passenger.bean;

/**
 * A help article: its title and its HTML content.
 */
public class HeplerDetailBean {
    private String content;
    private String title;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
