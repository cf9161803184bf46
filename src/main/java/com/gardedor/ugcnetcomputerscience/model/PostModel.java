package com.gardedor.ugcnetcomputerscience.model;

import com.obvavo.retrofitwrapper.WebServiceBaseRequestModel;

/**
 * Form fields of the content service's requests. Only fields that are not null are sent, and
 * nextpage_id is never null, so every POST has at least one part.
 */
public class PostModel extends WebServiceBaseRequestModel {

    public String nextpage_id = "";
    public String page_id;
    public String url;
}
