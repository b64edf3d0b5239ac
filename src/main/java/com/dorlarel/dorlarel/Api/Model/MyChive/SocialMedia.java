/*
 * Gson model for one social-media link, holding the connection, connection_id, token and
 * token_secret keys. It has getters but no setters, so Gson fills its fields from JSON.
 */
package com.dorlarel.dorlarel.Api.Model.MyChive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialMedia {

	@SerializedName("connection")
	@Expose
	private String mConnection;
	@SerializedName("token")
	@Expose
	private String mToken;
	@SerializedName("connection_id")
	@Expose
	private String mConnectionId;
	@SerializedName("token_secret")
	@Expose
	private String mTokenSecret;

	public String getConnection() {
		return mConnection;
	}

	public String getConnectionId() {
		return mConnectionId;
	}

	public String getToken() {
		return mToken;
	}

	public String getTokenSecret() {
		return mTokenSecret;
	}
}
