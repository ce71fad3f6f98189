/*
 * Derives endpoint URLs from the ankao.api.url system property, or a default base.
 */
package com.talretix.ankao.api;

public interface NetContants {
    String API_URL = System.getProperty("ankao.api.url", "https://www.fireexam.example/");
    String HOST_URL = API_URL +"api/";
    String URL_UPLOAD_IMAGE = HOST_URL +"file/oss/upload";
}
