/*
 * Gson fills these private fields by key name; a key missing from the answer leaves 0 or null, so
 * getData is null when a failed check sends no data.
 */
package com.talvaren.shenqi;

// The sid service's answer, read by Gson.
public class SidInfoResponse {
	private long id;
	private State state;
	private Data data;

	public long getId() { return id; }
	public State getState() { return state; }
	public Data getData() { return data; }

	public static class State {
		private int code;
		private String msg;

		public int getCode() { return code; }
		public String getMsg() { return msg; }
	}

	public static class Data {
		private int ucid;
		private String nickName;

		public int getUcid() { return ucid; }
		public String getNickName() { return nickName; }
	}
}
