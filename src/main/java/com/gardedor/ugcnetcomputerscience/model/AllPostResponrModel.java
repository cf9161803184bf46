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
     * A post: the same fields as a page.
     */
    public static class ItemsBean extends AllPageResponeModel.ItemsBean {
    }
}
