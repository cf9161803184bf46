package com.gardedor.ugcnetcomputerscience.model;

import com.obvavo.retrofitwrapper.WebServiceBaseResponseModel;

import java.util.List;

/**
 * One page of the posts list (request id 2); nextPageToken is absent on the last page.
 */
public class AllPostResponrModel extends WebServiceBaseResponseModel {

    private String nextPageToken;
    private List<ItemsBean> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * A list row, and the whole detail reply, which adds the content.
     */
    public static class ItemsBean {

        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
