/*
 * Holds the current user's profile in one process-wide instance, created lazily by getUser with a
 * random UUID. setUser copies the profile fields from a server JSON object and raises the priority
 * to PRIORITY_LOGEDIN_USER, which is what isNormalLogged checks. The session id, username and
 * password are never read from that JSON; they are stored only through their own setters. The
 * birthday timestamp goes through the shared Calendar to become a Date.
 */
package com.lorvatix.castel_test.returnValuesModel;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单例模式
 */
public class LoginUser {
    private String mName;

    /**
     * True only when mPriority equals PRIORITY_LOGEDIN_USER (3); the initial 0 and PRIORITY_GUEST
     * (1) both give false.
     */
    public boolean isNormalLogged(){
        return (mPriority == PRIORITY_LOGEDIN_USER );
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    private String mSessionId;

    public String getName() {
        return mName;
    }

    public String getBid() {
        return mBid;
    }

    public String getOrgID() {
        return mOrgID;
    }

    public String getPhone() {
        return mPhone;
    }

    public int getSex() {
        return mSex;
    }

    public int getAge() {
        return mAge;
    }

    public String getAddress() {
        return mAddress;
    }

    private String mOrgID="";
    private String mPhone="";
    private int mSex=0;
    private int mAge=0;
    private String mAddress="";
    private Date mBirthday=null;
    private String  mBid="";
    private static LoginUser sUser;
    private String mUsername;

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPasswd() {
        return mPasswd;
    }

    public void setPasswd(String passwd) {
        mPasswd = passwd;
    }

    private String mPasswd;

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * Starts at 0, the same value as PRIORITY_NORMAL_USER. Only setUser or setPriority changes it.
     */
    private int mPriority=0;


    public static final int PRIORITY_GUEST=0x01;
    public static final int PRIORITY_LOGEDIN_USER=0x03;
    public static final int PRIORITY_NORMAL_USER=0x00;
    public UUID getId() {
        return mId;
    }

    private Calendar cal=Calendar.getInstance();
    /**
     * Drawn once per instance, and getUser keeps a single instance, so getId returns the same
     * value each time.
     */
    private UUID mId=UUID.randomUUID();
    private LoginUser(){

    }
    public static LoginUser getUser(){
        if(sUser==null){
            sUser=new LoginUser();
        }
        return sUser;
    }
    /**
     * A null object is ignored. Priority is set after address, orgID, bid and phone are read, so
     * if one of those keys is missing the priority stays as it was. If a later key (sex, name,
     * age, birthday) is missing, the user is still marked as logged in with those fields
     * unchanged.
     */
    public void setUser(JSONObject jsonObj){
        if(null!=jsonObj){
            try {
                mAddress=jsonObj.getString("address");
                mOrgID=jsonObj.getString("orgID");
                mBid=jsonObj.getString("bid");
                mPhone=jsonObj.getString("phone");
                mPriority=LoginUser.PRIORITY_LOGEDIN_USER;
                mSex=jsonObj.getInt("sex");
                mName=jsonObj.getString("name");
                mAge=jsonObj.getInt("age");
                cal.setTimeInMillis(jsonObj.getLong("birthday"));
                mBirthday=cal.getTime();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
