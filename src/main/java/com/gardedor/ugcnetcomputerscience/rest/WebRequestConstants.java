package com.gardedor.ugcnetcomputerscience.rest;

/**
 * The content service. Its base URL is this machine's unless the system property
 * content.service.url names another.
 */
public interface WebRequestConstants {

    String BASE_URL = System.getProperty("content.service.url", "http://localhost:8080/");

    /**
     * Path of each request id: 1 pages, 2 posts, 3 one page, 4 one post, 5 one topic.
     */
    String[] REQUEST_PATHS = {null, "pages", "posts", "page", "post", "topic"};
}
