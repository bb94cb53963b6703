/*
 * Holds one member of a station: its uid, nickname, who added it and when, a permission type and
 * an optional AppUser profile. writeToParcel and CREATOR write and read the same fields in the
 * same order, so instances can be passed between Android components. Equality and hashing use the
 * uid alone, so two objects with the same uid but different nicknames count as the same member.
 * compareTo places uids starting with "tel:" after all others and otherwise orders by app user
 * name or uid.
 */
package com.melvenex.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class StationMember implements Parcelable, Comparable<StationMember> {
    public String uid;
    public String nickname;
    public String addedBy;
    public String addedByName;
    public long addedTime;



    /**
     * Stays 0 when an object comes from the no-argument or AppUser constructor, until a setter or
     * the parcel overwrites it.
     */
    public int permissionType = 0;
    /**
     * May be null, for example for a phone-only member; compareTo and StationMemberAdapter fall
     * back to the uid or an empty AppUser when it is.
     */
    public AppUser appUser;


    public StationMember(String uid, String nickname, String addedBy, long addedTime, int permissionType) {
        this.uid = uid;
        this.nickname = nickname;
        this.addedBy = addedBy;
        this.addedTime = addedTime;
        this.permissionType = permissionType;
    }

    /**
     * Reads four strings, a long, an int and a parcelable, exactly in writeToParcel's order;
     * changing the order in only one of the two methods would put values into the wrong fields.
     */
    public static final Creator<StationMember> CREATOR = new Creator<StationMember>() {
        @Override
        public StationMember createFromParcel(Parcel in) {
            StationMember obj = new StationMember();
            obj.uid = in.readString();
            obj.nickname = in.readString();
            obj.addedBy = in.readString();
            obj.addedByName = in.readString();
            obj.addedTime = in.readLong();
            obj.permissionType = in.readInt();
            // The AppUser class loader is passed so the nested parcelable can be created; a null
            // appUser written by writeToParcel comes back as null.
            obj.appUser = in.readParcelable(AppUser.class.getClassLoader());
            return obj;
        }

        @Override
        public StationMember[] newArray(int size) {
            return new StationMember[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StationMember member = (StationMember) obj;
        // Only uid is compared, so two members whose uids are both null are also equal.
        return Objects.equals(uid, member.uid);
    }

    @Override
    public int hashCode() {

        // Built from uid alone so that members that are equal under equals always share a hash
        // code.
        return Objects.hash(uid);
    }

    /**
     * Only uid and appUser are set; nickname, addedBy and addedByName stay null and addedTime
     * stays 0. A null user throws NullPointerException.
     */
    public StationMember(AppUser user) {
        uid = user.getUid(); this.appUser = user;
    }

    /**
     * Used by CREATOR, which fills every field from the parcel.
     */
    public StationMember() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public String getAddedByName() {
        return addedByName;
    }

    public void setAddedByName(String addedByName) {
        this.addedByName = addedByName;
    }

    public long getAddedTime() {
        return addedTime;
    }

    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public AppUser getAppUser() {
        return appUser;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(nickname);
        dest.writeString(addedBy);
        dest.writeString(addedByName);
        dest.writeLong(addedTime);
        dest.writeInt(permissionType);
        // The caller's flags are passed on to the nested AppUser.
        dest.writeParcelable(appUser, flags);
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }

    @Override
    public int compareTo(StationMember Item) {

        // Both uids must be non-null, or startsWith throws. Example: this "tel:+100" against "abc"
        // returns 1, so the phone member sorts last.
        String StationId = Item.getUid();
        // Uids starting with "tel:" sort after all others. Within the same group, members are
        // ordered by app user name; a member without an app user goes by its uid instead.
        if(this.getUid().startsWith("tel:") && !StationId.startsWith("tel:")){
            return 1;
        }
        else if(!this.getUid().startsWith("tel:") && StationId.startsWith("tel:")){
            return -1;
        }
        else{
            // String.compareTo is case-sensitive. A member without an app user and uid "u2",
            // compared with one named "Anna", compares "u2" with "Anna"; 'u' is greater than 'A',
            // so the result is positive and "u2" sorts after. A null name throws.
            if (this.getAppUser() == null || Item.getAppUser() == null)
                return (this.getAppUser() == null ? this.getUid() : this.getAppUser().getName()).compareTo(Item.getAppUser() == null ? StationId : Item.getAppUser().getName());
            return this.getAppUser().getName().compareTo(Item.getAppUser().getName());
        }

    }
}
