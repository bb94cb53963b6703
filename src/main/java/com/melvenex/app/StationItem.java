/*
 * Data holder for a station or a team, with public fields plus getters and setters. finishLoad
 * writes it to JSON with Gson, and the station list adapter reads it for display. Its natural
 * order puts stations before teams and then sorts by name.
 */
package com.melvenex.app;

import java.util.List;

public class StationItem implements Comparable<StationItem> {

    /**
     * Full constructor; isTeam is not a parameter and stays false until setIsTeam is called.
     */
    public StationItem(String stationId, String name, String managerUid, String country, String city, String address, String coords, List<StationMember> members, long teamCount, long creationTime) {
        this.stationId = stationId;
        this.name = name;
        this.managerUid = managerUid;
        this.country = country;
        this.city = city;
        this.address = address;
        this.coords = coords;
        this.members = members;
        this.teamCount = teamCount;
        this.creationTime = creationTime;
    }

    public String stationId;
    public String name;
    public String managerUid;
    public String country;
    public String city;
    public String address;
    public String coords;
    public List<StationMember> members;
    /**
     * Defaults to 0; the station list shows -1 as a load failure instead of a count.
     */
    public long teamCount = 0;
    public long creationTime;

    public boolean isTeam = false;

    /**
     * Leaves every field except the id at its default, so name and members are null until they are
     * set.
     */
    public StationItem(String stationId) {
        this.stationId = stationId;
    }

    public String getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }
    public String getManagerUid() {
        return managerUid;
    }
    public String getCountry() {
        return country;
    }
    public String getCity() {
        return city;
    }
    public String getAddress() {
        return address;
    }
    public String getCoords() {
        return coords;
    }
    public long getTeamCount() {
        return teamCount;
    }
    public boolean isTeam() {
        return isTeam;
    }
    public long getCreationTime() {
        return creationTime;
    }
    public List<StationMember> getMembers() {
        return members;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoords(String coords) {
        this.coords = coords;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setIsTeam(boolean team) {
        isTeam = team;
    }

    public void setManagerUid(String managerUid) {
        this.managerUid = managerUid;
    }

    public void setMembers(List<StationMember> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    /**
     * Writes teamCount, the value getTeamCount returns.
     */
    public void setTeams(long teamCount) {
        this.teamCount = teamCount;
    }

    /**
     * Non-teams sort before teams, and items of the same kind compare by name: station "B" comes
     * before team "A", and station "A" before station "B". A null name on this item throws
     * NullPointerException.
     */
    @Override
    public int compareTo(StationItem stationItem) {
        if(isTeam() && !stationItem.isTeam()) return 1;
        if(!isTeam() && stationItem.isTeam()) return -1;
        return name.compareTo(stationItem.getName());
    }
}
