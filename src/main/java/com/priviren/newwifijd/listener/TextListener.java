package com.priviren.newwifijd.listener;

/**
 * Receives a text value once it is known, such as the router MAC fetched by FetchMacTask.
 */
public interface TextListener {
	public void onTextSubmitted(String text);
}
