/*
 * Holds one page of messages or notices. Each ListBean has display text in title, describe and
 * createTime, plus banner and a url whose use depends on contentType.
 */
package com.taotao.passenger.bean;

import java.util.List;

/**
 * One page of messages or notices; total is the server's count.
 */
public class MessageEntity {
    /**
     * A String, not an int as in InovicedEnty, so it must be parsed before it is compared with
     * list.size().
     */
    private String total;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One message. contentType "0" opens url on tap.
     */
    public static class ListBean {
        private String banner;
        /**
         * Compared as a String, so only an exact "0" opens url on tap; for any other value,
         * including null, url is not opened.
         */
        private String contentType;
        private String createTime;
        private String describe;
        private String title;
        private String url;

        public String getBanner() {
            return banner;
        }

        public String getContentType() {
            return contentType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
