package com.priviren.newwifijd.listener;

import com.priviren.newwifijd.model.ApiResponse;

/**
 * Receives the parsed router info answer of FetchManager.fetchBinner, on its worker thread.
 */
public interface SearchListener {
	public void onResponse(ApiResponse response);
}
