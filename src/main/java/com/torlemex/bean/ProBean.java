package com.torlemex.bean;

/**
 * Progress of a title entry: min of max, for the entry whose action ends in action.
 */
public class ProBean {
	private String min;
	private String max;
	private String action;

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
