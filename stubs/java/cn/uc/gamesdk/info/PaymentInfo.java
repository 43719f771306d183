// Stand-in for the UC game SDK: what a payment asks for.
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private String customInfo, notifyUrl;
	private int serverId;
	private float amount;

	public String getCustomInfo() { return customInfo; }
	public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
	public int getServerId() { return serverId; }
	public void setServerId(int serverId) { this.serverId = serverId; }
	public String getNotifyUrl() { return notifyUrl; }
	public void setNotifyUrl(String notifyUrl) { this.notifyUrl = notifyUrl; }
	public float getAmount() { return amount; }
	public void setAmount(float amount) { this.amount = amount; }
}
