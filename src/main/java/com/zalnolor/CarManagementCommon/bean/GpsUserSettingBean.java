/*
 * Holds one response envelope: an int status code, a message string and a nested DataBean payload
 * describing one user account. DataBean in turn carries two lists, GpsUserListBean entries and
 * RoleListBean entries. Every class here only stores values through paired getters and setters,
 * with no parsing, validation or derived values. A caller fills the envelope first and then walks
 * from getData() down into the lists.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.List;

/**
 * 联网平台基础信息
 */

public class GpsUserSettingBean {
    
    /**
     * Primitive int, so it reads 0 until setCode is called; a 0 cannot be told apart from a code
     * that was never set.
     */
    private int code;
    /**
     * Stays null until setData is called, so callers must null-check getData() before reaching the
     * user fields or the nested lists.
     */
    private DataBean data;
    private String message;
    
    public int getCode() {
        return code;
    }
    
    public DataBean getData() {
        return data;
    }
    
    public String getMessage() {
        return message;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public void setData(DataBean data) {
        this.data = data;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    
    /**
     * One user record, held as separate fields with no logic. The int fields default to 0 and the
     * object fields default to null when not set.
     */
    public static class DataBean {
        
        private String Avatar;
        /**
         * Typed as Object, so any value is accepted; readers must check the runtime type before
         * casting. The same holds for the other Object fields below.
         */
        private Object CoachInfo;
        private String CreateTime;
        private int IndustryCategoryID;
        private Object LastLoginAppID;
        private Object LastLoginAppName;
        private String LastLoginTime;
        private String NickName;
        private Object RegisterAppID;
        private Object RegisterAppName;
        private Object StudentInfo;
        /**
         * Defaults to 0 when never set, so 0 cannot be told apart from a missing id.
         */
        private int UserID;
        private String UserIDCard;
        private int UserKind;
        private String UserName;
        /**
         * Both lists start as null, not empty, until their setters run; iterating them without a
         * null check throws NullPointerException.
         */
        private List<GpsUserListBean> GpsUserList;
        private List<RoleListBean> RoleList;
        
        public String getAvatar() {
            return Avatar;
        }
        
        public Object getCoachInfo() {
            return CoachInfo;
        }
        
        public String getCreateTime() {
            return CreateTime;
        }
        
        public int getIndustryCategoryID() {
            return IndustryCategoryID;
        }
        
        public Object getLastLoginAppID() {
            return LastLoginAppID;
        }
        
        public Object getLastLoginAppName() {
            return LastLoginAppName;
        }
        
        public String getLastLoginTime() {
            return LastLoginTime;
        }
        
        public String getNickName() {
            return NickName;
        }
        
        public Object getRegisterAppID() {
            return RegisterAppID;
        }
        
        public Object getRegisterAppName() {
            return RegisterAppName;
        }
        
        public Object getStudentInfo() {
            return StudentInfo;
        }
        
        public int getUserID() {
            return UserID;
        }
        
        public String getUserIDCard() {
            return UserIDCard;
        }
        
        public int getUserKind() {
            return UserKind;
        }
        
        public String getUserName() {
            return UserName;
        }
        
        /**
         * Returns the stored list itself, so changes made through the returned reference change
         * this bean's contents.
         */
        public List<GpsUserListBean> getGpsUserList() {
            return GpsUserList;
        }
        
        public List<RoleListBean> getRoleList() {
            return RoleList;
        }
        
        public void setAvatar(String Avatar) {
            this.Avatar = Avatar;
        }
        
        public void setCoachInfo(Object CoachInfo) {
            this.CoachInfo = CoachInfo;
        }
        
        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
        
        public void setIndustryCategoryID(int IndustryCategoryID) {
            this.IndustryCategoryID = IndustryCategoryID;
        }
        
        public void setLastLoginAppID(Object LastLoginAppID) {
            this.LastLoginAppID = LastLoginAppID;
        }
        
        public void setLastLoginAppName(Object LastLoginAppName) {
            this.LastLoginAppName = LastLoginAppName;
        }
        
        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }
        
        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
        
        public void setRegisterAppID(Object RegisterAppID) {
            this.RegisterAppID = RegisterAppID;
        }
        
        public void setRegisterAppName(Object RegisterAppName) {
            this.RegisterAppName = RegisterAppName;
        }
        
        public void setStudentInfo(Object StudentInfo) {
            this.StudentInfo = StudentInfo;
        }
        
        public void setUserID(int UserID) {
            this.UserID = UserID;
        }
        
        public void setUserIDCard(String UserIDCard) {
            this.UserIDCard = UserIDCard;
        }
        
        public void setUserKind(int UserKind) {
            this.UserKind = UserKind;
        }
        
        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
        
        /**
         * Stores the caller's list reference as given; later changes to that list show through
         * getGpsUserList, and passing null clears it.
         */
        public void setGpsUserList(List<GpsUserListBean> GpsUserList) {
            this.GpsUserList = GpsUserList;
        }
        
        public void setRoleList(List<RoleListBean> RoleList) {
            this.RoleList = RoleList;
        }
        
        /**
         * One linked entry in the user's list, with a name, two int ids, a bind flag and two
         * untyped values.
         */
        public static class GpsUserListBean {
            
            private String Agent_Kind;
            private int GpsUserID;
            private String GpsUserName;
            private Object GpsUserSetting;
            /**
             * Defaults to false until setIsCurrentBindUser is called.
             */
            private boolean IsCurrentBindUser;
            private Object IsVideo;
            private int PlatformID;
            
            public String getAgent_Kind() {
                return Agent_Kind;
            }
            
            public int getGpsUserID() {
                return GpsUserID;
            }
            
            public String getGpsUserName() {
                return GpsUserName;
            }
            
            public Object getGpsUserSetting() {
                return GpsUserSetting;
            }
            
            public Object getIsVideo() {
                return IsVideo;
            }
            
            public int getPlatformID() {
                return PlatformID;
            }
            
            /**
             * The doubled prefix comes from the boolean getter rule of "is" plus the field name,
             * which already starts with "Is".
             */
            public boolean isIsCurrentBindUser() {
                return IsCurrentBindUser;
            }
            
            public void setAgent_Kind(String Agent_Kind) {
                this.Agent_Kind = Agent_Kind;
            }
            
            public void setGpsUserID(int GpsUserID) {
                this.GpsUserID = GpsUserID;
            }
            
            public void setGpsUserName(String GpsUserName) {
                this.GpsUserName = GpsUserName;
            }
            
            public void setGpsUserSetting(Object GpsUserSetting) {
                this.GpsUserSetting = GpsUserSetting;
            }
            
            public void setIsCurrentBindUser(boolean IsCurrentBindUser) {
                this.IsCurrentBindUser = IsCurrentBindUser;
            }
            
            public void setIsVideo(Object IsVideo) {
                this.IsVideo = IsVideo;
            }
            
            public void setPlatformID(int PlatformID) {
                this.PlatformID = PlatformID;
            }
        }
        
        /**
         * One role entry with a string app id, an int role id and a role name. RoleID defaults to
         * 0 when unset.
         */
        public static class RoleListBean {
            
            private String AppID;
            private int RoleID;
            private String RoleName;
            
            public String getAppID() {
                return AppID;
            }
            
            public int getRoleID() {
                return RoleID;
            }
            
            public String getRoleName() {
                return RoleName;
            }
            
            public void setAppID(String AppID) {
                this.AppID = AppID;
            }
            
            public void setRoleID(int RoleID) {
                this.RoleID = RoleID;
            }
            
            public void setRoleName(String RoleName) {
                this.RoleName = RoleName;
            }
        }
    }
}
