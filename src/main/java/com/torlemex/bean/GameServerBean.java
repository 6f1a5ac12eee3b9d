/*
 * One game server of the list: host, port, wzkey and display name, each with a getter and a
 * setter.
 */
package com.torlemex.bean;

/**
 * A game server entry of the server list.
 */
public class GameServerBean {
	private String host;
	/**
	 * The port is held as text; convert it before opening a socket.
	 */
	private String port;
	private String wzkey;
	private String name;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getWzkey() {
		return wzkey;
	}

	public void setWzkey(String wzkey) {
		this.wzkey = wzkey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
