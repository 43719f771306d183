package com.talvaren.shenqi;

// The game's ids in the sid check's request; Gson writes its fields.
public class Game {
	private int cpId, gameId, channelId, serverId;

	public void setCpId(int cpId) { this.cpId = cpId; }
	public void setGameId(int gameId) { this.gameId = gameId; }
	public void setChannelId(int channelId) { this.channelId = channelId; }
	public void setServerId(int serverId) { this.serverId = serverId; }
}
