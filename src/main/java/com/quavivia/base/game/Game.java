/*
 * Holds a package id and a list of game servers as a value object. The constructor and
 * getServerList both copy the list, and equals and hashCode compare both fields.
 */
package com.quavivia.base.game;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Game {
	private final String packageId;
	private final ArrayList<GameServer> serverList;
	public Game(String pkgId, List<GameServer> serverList) {
		this.packageId = pkgId == null ? "" : pkgId;
		// Null becomes an empty list. A non-null list is copied, so later changes to the caller's
		// list do not alter this game.
		this.serverList = serverList == null ? new ArrayList<GameServer>() : new ArrayList<>(serverList);
	}
	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}
		if(o == null || getClass() != o.getClass()) {
			return false;
		}
		
		Game r = (Game) o;
		// List equality depends on order, so the same servers in a different order make two games
		// unequal.
		return Objects.equals(packageId, r.packageId) && Objects.equals(serverList, r.serverList);
	}
	public String getPackageId() {
		return packageId;
	}
	public ArrayList<GameServer> getServerList() {
		return new ArrayList<>(serverList);
	}
	@Override
	public int hashCode() {
		return Objects.hash(packageId, serverList);
	}
	@Override
	public String toString() {
		return "Game{" +
				   "packageId='" + packageId + '\'' + ", " +
				   "serverList=" + serverList +
				   '}';
	}
}
