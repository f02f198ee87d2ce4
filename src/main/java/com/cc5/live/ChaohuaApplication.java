/*
 * Holds process-wide state that activities reach by casting getApplicationContext: login
 * credentials, a comma-separated favourites list, and per-category id lists and data strings. The
 * category-keyed methods share one dispatch. "result", "week" and "odds" each have their own slot,
 * and any other key falls through to a shared fourth slot. Favourites and arbitrary settings are
 * written to persistent preferences through NetHelper; the other fields are only held in memory
 * here.
 */
package com.cc5.live;

import com.baidu.frontia.FrontiaApplication;

public class ChaohuaApplication extends FrontiaApplication {
	
	public String homeUrl = "http://www.acme.example/";
	private String userName = "";
	private String password = "";
	private String passport = "";
	private String favoriteIds = "";
	private String sortedLeagues = "";
	private String resultData = "";
	private String weekData = "";
	private String oddsData = "";
	private String otherIds = "";
	private String resultIds = "";
	private String weekIds = "";
	private String oddsIds = "";
	private String oddsCompanies = "";
	private String companyFilter = "";
	private String version = "v1.0";
	private boolean debugMode = false;
	
	public String getVersion() {
		return version;
	}

	public void setOddsCompanies(String oddsCompanies) {
		this.oddsCompanies = oddsCompanies;
	}
	
	/**
	 * Key matching is exact and case-sensitive. A null key throws NullPointerException from
	 * equals, and any unrecognised key overwrites the shared other slot.
	 */
	public void setIds(String ids , String key) {
		if(key.equals("result")) {
			resultIds = ids;
		} else if(key.equals("week")) {
			weekIds = ids;
		} else if(key.equals("odds")) {
			oddsIds = ids;
		} else {
			otherIds = ids;
		}
	}
	
	public void setDebugMode(boolean mode) {
		this.debugMode = mode;
	}
	
	public String getOddsCompanies() {
		return this.oddsCompanies;
	}
	
	public void setCompanyFilter(String companyFilter) {
		this.companyFilter = companyFilter;
	}

	/**
	 * The empty check matters because "".split(",") yields one empty element, so without it an
	 * empty id would match an empty list. Matching is exact per element: with "12,34", id "3"
	 * gives false and "34" gives true.
	 */
	public boolean containsId(String id , String key) {
		if(key.equals("result")) {
			if(!resultIds.equals("")) {
				String[] strings = resultIds.split(",");
				for(int i = 0; i < strings.length; i++) {
					if(strings[i].equals(id)) {
						return true;
					}
				}
			}
		} else if(key.equals("week")) {
			if(!weekIds.equals("")) {
				String[] strings = weekIds.split(",");
				for(int i = 0; i < strings.length; i++) {
					if(strings[i].equals(id)) {
						return true;
					}
				}
			}
		} else if(key.equals("odds")) {
			if(!oddsIds.equals("")) {
				String[] strings = oddsIds.split(",");
				for(int i = 0; i < strings.length; i++) {
					if(strings[i].equals(id)) {
						return true;
					}
				}
			}
		} else {
			if(!otherIds.equals("")) {
				String[] strings = otherIds.split(",");
				for(int i = 0; i < strings.length; i++) {
					if(strings[i].equals(id)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public String getCompanyFilter() {
		return this.companyFilter;
	}
	
	public void setPassport(String passport) {
		this.passport = passport;
	}
	
	public void setData(String data , String key) {
		if(key.equals("result")) {
			this.resultData = data;
		} else if(key.equals("week")) {
			this.weekData = data;
		} else if(key.equals("odds")) {
			this.oddsData = data;
		} else {
			// Records are separated by "|" and fields by ",". Each record needs at least four
			// fields; otherwise split(",")[3] throws ArrayIndexOutOfBoundsException.
			String ids[] = data.split("\\|");
			// 第4列为"1"的记录排在前面，其后是为"0"的记录
			String tmpIds = "";
			// Two passes keep the original order inside each group, so "a,x,y,0|b,x,y,1|c,x,y,1"
			// becomes "b,x,y,1|c,x,y,1|a,x,y,0". A record whose fourth field is neither "1" nor
			// "0" is dropped.
			for(int i = 0; i < ids.length; i++) {
				if(ids[i].split(",")[3].equals("1")) {
					if(tmpIds.equals("")) {
						tmpIds = ids[i];
					} else {
						tmpIds = tmpIds + "|" + ids[i];
					}
				}
			}
			for(int i = 0; i < ids.length; i++) {
				if(ids[i].split(",")[3].equals("0")) {
					if(tmpIds.equals("")) {
						tmpIds = ids[i];
					} else {
						tmpIds = tmpIds + "|" + ids[i];
					}
				}
			}
			// Only the reordered string is kept for other keys; the raw input is not stored.
			this.sortedLeagues = tmpIds;
		}	
	}
	
	public String getPassport() {
		return this.passport;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void saveSetting(String key , String value) {
		NetHelper nh = new NetHelper();
		nh.savePreference(this, key, value);
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getUserName() {
		return this.userName;
	}
	
	/**
	 * Replaces the list in memory only. Unlike addFavorite and removeFavorite, it does not write
	 * preferences.
	 */
	public void setFavoriteIds(String ids) {
		this.favoriteIds = ids;
	}
	
	/**
	 * A duplicate id returns the list unchanged without saving. Otherwise the id is appended and
	 * persisted, so "12,34" plus "56" gives "12,34,56". On an empty list the id becomes the whole
	 * list, which avoids a leading comma.
	 */
	public String addFavorite(String matchid) {
		if(!favoriteIds.equals("")) {
			String[] strings = favoriteIds.split(",");
			for(int i = 0; i < strings.length; i++) {
				if(strings[i].equals(matchid)) {
					return favoriteIds;
				}
			}
			favoriteIds = favoriteIds + "," + matchid;
			saveFavorites();
			return favoriteIds;
		} else {
			favoriteIds = matchid;
			saveFavorites();
			return favoriteIds;
		}
	}
	
	/**
	 * Stored under the preference key "favoriteids", which loadSetting can read back.
	 */
	public void saveFavorites() {
		NetHelper nh = new NetHelper();
		nh.savePreference(this, "favoriteids", favoriteIds);
	}
	
	/**
	 * Drops every element equal to matchid, so removing "12" from "12,34,12" leaves "34". The
	 * result is saved even when nothing matched. An empty list returns at once without saving.
	 */
	public String removeFavorite(String matchid) {
		if(!favoriteIds.equals("")) {
			String[] strings = favoriteIds.split(",");
			String tmpIds = "";
			for(int i = 0; i < strings.length; i++) {
				if(!strings[i].equals(matchid)) {
					if(tmpIds.equals("")) {
						tmpIds = strings[i];
					} else {
						tmpIds = tmpIds + "," + strings[i];
					}
				}
			}
			favoriteIds = tmpIds;
			saveFavorites();
			return favoriteIds;
		} else {
			return favoriteIds;
		}
	}
	
	public boolean isFavorite(String matchid) {
		if(!favoriteIds.equals("")) {
			String[] strings = favoriteIds.split(",");
			for(int i = 0; i < strings.length; i++) {
				if(strings[i].equals(matchid)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}
	
	public String getIds(String key){
		if(key.equals("result")) {
			return this.resultIds;
		} else if(key.equals("week")) {
			return this.weekIds;
		} else if(key.equals("odds")) {
			return this.oddsIds;
		} else {
			return this.otherIds;
		}
	}
	
	/**
	 * For any key other than the three named ones, this returns the list reordered by setData, not
	 * the data that was passed in.
	 */
	public String getData(String key) {
		if(key.equals("result")) {
			return this.resultData;
		} else if(key.equals("week")) {
			return this.weekData;
		} else if(key.equals("odds")) {
			return this.oddsData;
		} else {
			return this.sortedLeagues;
		}
	}
	
	public String loadSetting(String key) {
		NetHelper nh = new NetHelper();
		return nh.readPreference(this, key);
	}
}
