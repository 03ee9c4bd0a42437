/*
 * Callback whose single method receives one JSON object as a result.
 */
package com.dev.dday.networking;

import org.json.JSONObject;

public interface ApiResponseFetcher {
    void result(JSONObject jsonObject);
}
