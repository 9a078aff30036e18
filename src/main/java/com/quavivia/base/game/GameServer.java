/*
 * Describes one game region as a value object: an id, a name and a code, where null arguments
 * become empty strings, plus an int partner that defaults to PARTNER_SELF_DEVELOPED (1).
 */
package com.quavivia.base.game;

import com.quavivia.base.QuaviViaNetwork;

import java.util.Objects;

public class GameServer {
	private final String regionId;
	private final String regionName;
	private final String regionCode;
	private final int partner;

	public static final int PARTNER_SELF_DEVELOPED = 1;
	public static final int DEFAULT_PARTNER = PARTNER_SELF_DEVELOPED;

	public GameServer(String senderId, String senderName, String senderCode) {
		// Delegates to the four-argument constructor, so a server built this way has partner 1.
		this(senderId, senderName, senderCode, DEFAULT_PARTNER);
	}

	@Override
	public String toString() {
		return  "GameServer{" +
				"regionId='" + regionId + '\'' + ", " +
				"regionName='" + regionName + '\'' + ", " +
				"regionCode='" + regionCode + '\'' + ", " +
				"partner=" + partner +
				'}';
	}

	public GameServer(String senderId, String senderName, String senderCode, int partner) {
		// Because null becomes "", a server built with a null id equals one built with an empty
		// id.
		this.regionId = senderId == null ? "" : senderId;
		this.regionName = senderName == null ? "" : senderName;
		this.regionCode = senderCode == null ? "" : senderCode;
		this.partner = partner;
	}
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		GameServer gs2 = (GameServer) o;
		return
			Objects.equals(regionId, gs2.regionId) &&
			Objects.equals(regionName, gs2.regionName) &&
			Objects.equals(regionCode, gs2.regionCode) &&
			partner == gs2.partner;
	}
	/**
	 * Returns QuaviViaNetwork.LD for every server, whatever its fields hold.
	 */
	public QuaviViaNetwork getAccNetwork(){
		return QuaviViaNetwork.LD;
	}

	public int getPartner() {
		return partner;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}
	@Override
	public int hashCode() {
		// Hashes the same four fields that equals compares, so equal servers always have equal
		// hashes.
		return Objects.hash(regionId, regionName, regionCode, partner);
	}
}
