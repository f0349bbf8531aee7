/*
 * Holds a nested company-and-vehicle tree as plain mutable objects, with no logic beyond getters
 * and setters. The outer object carries an int code, a message string and one DataBean root. Each
 * company node carries its own fields, a list of car records and a list of child nodes one level
 * down; the chain runs DataBean, CompanyInfoListBeanXX, CompanyInfoListBeanX, CompanyInfoListBean,
 * where the child slot finally becomes an untyped Object. Each level's car class has the same 28
 * fields but is a separate type, so records cannot move between levels without copying field by
 * field. Nothing is validated or copied, and no field has an initializer: unset ints and doubles
 * read as zero and unset references as null.
 */
package com.zalnolor.CarManagementCommon.bean;

import java.util.List;

/**
 * No constructor is declared, so a new instance reads code 0 with null message and data. A
 * default-built object cannot be told apart from one whose code was set to 0 on purpose.
 */
public class CompanyHierarchyBean {

    /**
     * Plain int, so there is no unset state: 0 is both the default and a storable value, and any
     * int, negative included, is kept unchanged.
     */
    private int code;
    /**
     * Stays null until setMessage runs; nothing here puts an empty string in its place, so callers
     * that compare or concatenate it should check for null first.
     */
    private String message;
    /**
     * Single root of the whole tree; every path to a company node or car starts with getData, so
     * while this is null a chained call such as getData().getCarList() throws
     * NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored reference itself, so setters called on the returned DataBean change what
     * this holder exposes from then on.
     */
    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Replaces the root outright; passing null detaches the whole tree from this holder.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Root company node. Being a static nested class, it can be built and filled without an outer
     * instance and attached later through setData. Its field names match CompanyInfoListBeanXX,
     * CompanyInfoListBeanX and CompanyInfoListBean, and only the element types of CarList and
     * CompanyInfoList differ. Because the four are unrelated classes, a DataBean cannot be stored
     * in any of their child lists.
     */
    public static class DataBean {

        /**
         * Stored as given with no range check; code that branches on AgentKind sees 0 when it was
         * never set.
         */
        private int AgentKind;
        /**
         * Id of this node. Nothing here compares it with the CompanyID on each car in CarList or
         * with child node ids, so a mismatch is stored without complaint.
         */
        private int CompanyID;
        /**
         * CompanyName and CompanySName are set independently; neither is derived from the other,
         * so changing one leaves the other as it was.
         */
        private String CompanyName;
        private String CompanySName;
        /**
         * list, list2 and list3 are held as plain strings; nothing here splits, parses or checks
         * them, and each getter returns exactly the last string set, or null.
         */
        private String list;
        private String list2;
        private String list3;
        /**
         * Status of this node only, 0 until set; it is not tied to child nodes or to any car
         * field.
         */
        private int status;
        /**
         * surrogate and surrogate2 are two independent strings, each null until its own setter
         * runs.
         */
        private String surrogate;
        private String surrogate2;
        /**
         * Cars attached directly to the root, typed CarListBean. Cars of deeper nodes live in
         * those nodes' own lists, not here. The field is null until set, not an empty list.
         */
        private List<CarListBean> CarList;
        /**
         * Children one level down, typed CompanyInfoListBeanXX. For example, a root with two
         * children holding three cars and one car gives getCompanyInfoList().size() == 2, while
         * the root's own getCarList() may still be null, since car lists are kept per node.
         */
        private List<CompanyInfoListBeanXX> CompanyInfoList;

        public int getAgentKind() {
            return AgentKind;
        }

        public int getCompanyID() {
            return CompanyID;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getCompanySName() {
            return CompanySName;
        }

        public String getList() {
            return list;
        }

        public String getList2() {
            return list2;
        }

        public String getList3() {
            return list3;
        }

        public int getStatus() {
            return status;
        }

        public String getSurrogate() {
            return surrogate;
        }

        public String getSurrogate2() {
            return surrogate2;
        }

        /**
         * Returns the stored list reference or null. A loop over it needs a null check, and adding
         * to the returned list changes this node's cars.
         */
        public List<CarListBean> getCarList() {
            return CarList;
        }

        /**
         * Returns the child list as stored. Reaching a third-level car means calling
         * getCompanyInfoList().get(i).getCompanyInfoList().get(j).getCarList(), which yields a
         * List of CarListBeanXX. Each step needs a non-null list and an index in range.
         */
        public List<CompanyInfoListBeanXX> getCompanyInfoList() {
            return CompanyInfoList;
        }

        public void setAgentKind(int AgentKind) {
            this.AgentKind = AgentKind;
        }

        public void setCompanyID(int CompanyID) {
            this.CompanyID = CompanyID;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public void setCompanySName(String CompanySName) {
            this.CompanySName = CompanySName;
        }

        public void setList(String list) {
            this.list = list;
        }

        public void setList2(String list2) {
            this.list2 = list2;
        }

        public void setList3(String list3) {
            this.list3 = list3;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSurrogate(String surrogate) {
            this.surrogate = surrogate;
        }

        public void setSurrogate2(String surrogate2) {
            this.surrogate2 = surrogate2;
        }

        /**
         * Keeps the caller's list object rather than a copy, so later additions or removals by the
         * caller show up through getCarList.
         */
        public void setCarList(List<CarListBean> CarList) {
            this.CarList = CarList;
        }

        /**
         * Stores the given child list by reference; passing null hides the whole subtree below
         * this node.
         */
        public void setCompanyInfoList(List<CompanyInfoListBeanXX> CompanyInfoList) {
            this.CompanyInfoList = CompanyInfoList;
        }

        /**
         * Car record for cars held directly by the root. It has the same 28 fields as
         * CarListBeanX, CarListBeanXX and CarListBeanXXX, but as a separate class. Code handling
         * cars from every level must repeat its logic per type, and a field added here is absent
         * from the other three until added there too. No equals is declared, so Object identity
         * applies: list.contains finds a record only if it is the same instance.
         */
        public static class CarListBean {

            /**
             * AlertStatus and the later alertinfo are separate strings; setting one never updates
             * the other.
             */
            private String AlertStatus;
            /**
             * Kept exactly as set with no wrapping into a range, so a value such as 370 or -10
             * comes back unchanged.
             */
            private int Angle;
            /**
             * Nothing checks for duplicates, so two records with the same CarID can sit in one
             * list or at different levels.
             */
            private int CarID;
            private String CarMark;
            /**
             * Company id carried on the car itself; it is not compared with the CompanyID of the
             * node whose CarList holds this record.
             */
            private int CompanyID;
            /**
             * DayDistance and MonthDistance are independent doubles; nothing here adds one into
             * the other or requires MonthDistance to be at least DayDistance.
             */
            private double DayDistance;
            /**
             * Flag and Flag2 are separate ints that this class gives no meaning to; each reads 0
             * until set.
             */
            private int Flag;
            private int Flag2;
            /**
             * Last_Oil and Last_nAlarmEx are stored as plain ints and returned unchanged; no
             * scaling or decoding happens here.
             */
            private int Last_Oil;
            private int Last_nAlarmEx;
            /**
             * LatLon is a string held beside the numeric Latitude and Longitude. The three are set
             * separately, so after setLatitude alone the string can still describe an older
             * position.
             */
            private String LatLon;
            private double Latitude;
            private String Location;
            private double Longitude;
            private double MonthDistance;
            /**
             * MotorID and TerminalID are strings, so ids with leading zeros or letters are kept
             * exactly as given; TerminalVer is a separate int.
             */
            private String MotorID;
            /**
             * RecordTime, like Track_EndTime and Wakeup_Time below, is a string that is never
             * parsed. Sorting such values as strings compares characters, so the result matches
             * time order only if all values share one fixed-width format.
             */
            private String RecordTime;
            /**
             * Speed and Speed2 are unrelated ints; neither is computed from the other or from
             * distances or timestamps.
             */
            private int Speed;
            private int Speed2;
            /**
             * Stored as given and not tied to AlertStatus or the Flag values.
             */
            private String StatusInfo;
            private String TerminalID;
            private int TerminalVer;
            /**
             * Track_EndTime, Track_Timer and Wakeup_Time are plain strings with no parsing or
             * checks, null until set.
             */
            private String Track_EndTime;
            private String Track_Timer;
            private String Wakeup_Time;
            private String alertinfo;
            /**
             * terminal_report and terminal_report2 read 0 when unset, which cannot be told apart
             * from an explicit 0.
             */
            private int terminal_report;
            private int terminal_report2;

            public String getAlertStatus() {
                return AlertStatus;
            }

            public int getAngle() {
                return Angle;
            }

            public int getCarID() {
                return CarID;
            }

            public String getCarMark() {
                return CarMark;
            }

            public int getCompanyID() {
                return CompanyID;
            }

            public double getDayDistance() {
                return DayDistance;
            }

            public int getFlag() {
                return Flag;
            }

            public int getFlag2() {
                return Flag2;
            }

            public int getLast_Oil() {
                return Last_Oil;
            }

            public int getLast_nAlarmEx() {
                return Last_nAlarmEx;
            }

            public String getLatLon() {
                return LatLon;
            }

            public double getLatitude() {
                return Latitude;
            }

            public String getLocation() {
                return Location;
            }

            public double getLongitude() {
                return Longitude;
            }

            public double getMonthDistance() {
                return MonthDistance;
            }

            public String getMotorID() {
                return MotorID;
            }

            public String getRecordTime() {
                return RecordTime;
            }

            public int getSpeed() {
                return Speed;
            }

            public int getSpeed2() {
                return Speed2;
            }

            public String getStatusInfo() {
                return StatusInfo;
            }

            public String getTerminalID() {
                return TerminalID;
            }

            public int getTerminalVer() {
                return TerminalVer;
            }

            public String getTrack_EndTime() {
                return Track_EndTime;
            }

            public String getTrack_Timer() {
                return Track_Timer;
            }

            public String getWakeup_Time() {
                return Wakeup_Time;
            }

            public String getAlertinfo() {
                return alertinfo;
            }

            public int getTerminal_report() {
                return terminal_report;
            }

            public int getTerminal_report2() {
                return terminal_report2;
            }

            public void setAlertStatus(String AlertStatus) {
                this.AlertStatus = AlertStatus;
            }

            /**
             * No normalisation takes place: setAngle(-90) stores -90.
             */
            public void setAngle(int Angle) {
                this.Angle = Angle;
            }

            public void setCarID(int CarID) {
                this.CarID = CarID;
            }

            public void setCarMark(String CarMark) {
                this.CarMark = CarMark;
            }

            public void setCompanyID(int CompanyID) {
                this.CompanyID = CompanyID;
            }

            /**
             * Accepts any double, including negative, NaN or infinite values, and stores it
             * unchanged.
             */
            public void setDayDistance(double DayDistance) {
                this.DayDistance = DayDistance;
            }

            public void setFlag(int Flag) {
                this.Flag = Flag;
            }

            public void setFlag2(int Flag2) {
                this.Flag2 = Flag2;
            }

            public void setLast_Oil(int Last_Oil) {
                this.Last_Oil = Last_Oil;
            }

            public void setLast_nAlarmEx(int Last_nAlarmEx) {
                this.Last_nAlarmEx = Last_nAlarmEx;
            }

            public void setLatLon(String LatLon) {
                this.LatLon = LatLon;
            }

            /**
             * Changes only the numeric latitude; LatLon and Longitude keep their old values until
             * they are set as well.
             */
            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public void setLocation(String Location) {
                this.Location = Location;
            }

            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public void setMonthDistance(double MonthDistance) {
                this.MonthDistance = MonthDistance;
            }

            public void setMotorID(String MotorID) {
                this.MotorID = MotorID;
            }

            public void setRecordTime(String RecordTime) {
                this.RecordTime = RecordTime;
            }

            /**
             * Does not touch Speed2; callers that keep both in step must set each one.
             */
            public void setSpeed(int Speed) {
                this.Speed = Speed;
            }

            public void setSpeed2(int Speed2) {
                this.Speed2 = Speed2;
            }

            public void setStatusInfo(String StatusInfo) {
                this.StatusInfo = StatusInfo;
            }

            public void setTerminalID(String TerminalID) {
                this.TerminalID = TerminalID;
            }

            public void setTerminalVer(int TerminalVer) {
                this.TerminalVer = TerminalVer;
            }

            public void setTrack_EndTime(String Track_EndTime) {
                this.Track_EndTime = Track_EndTime;
            }

            public void setTrack_Timer(String Track_Timer) {
                this.Track_Timer = Track_Timer;
            }

            public void setWakeup_Time(String Wakeup_Time) {
                this.Wakeup_Time = Wakeup_Time;
            }

            public void setAlertinfo(String alertinfo) {
                this.alertinfo = alertinfo;
            }

            public void setTerminal_report(int terminal_report) {
                this.terminal_report = terminal_report;
            }

            public void setTerminal_report2(int terminal_report2) {
                this.terminal_report2 = terminal_report2;
            }
        }

        /**
         * Second-level company node, held in the root's CompanyInfoList. It repeats DataBean's
         * fields, but its car list holds CarListBeanX and its children are CompanyInfoListBeanX,
         * so each level down the tree is a distinct type.
         */
        public static class CompanyInfoListBeanXX {

            /**
             * Independent of the parent's AgentKind; nothing copies values down from DataBean.
             */
            private int AgentKind;
            /**
             * No check stops this id from equalling the parent's id or a sibling's.
             */
            private int CompanyID;
            private String CompanyName;
            private String CompanySName;
            private String list;
            private String list2;
            private String list3;
            /**
             * Reads 0 when the node was built without a call to setStatus.
             */
            private int status;
            private String surrogate;
            private String surrogate2;
            /**
             * Cars of this second-level node only. A root CarListBean cannot be added here without
             * building a new CarListBeanX and copying its fields across.
             */
            private List<CarListBeanX> CarList;
            /**
             * Third-level children, typed CompanyInfoListBeanX; null until set.
             */
            private List<CompanyInfoListBeanX> CompanyInfoList;

            public int getAgentKind() {
                return AgentKind;
            }

            public int getCompanyID() {
                return CompanyID;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public String getCompanySName() {
                return CompanySName;
            }

            public String getList() {
                return list;
            }

            public String getList2() {
                return list2;
            }

            public String getList3() {
                return list3;
            }

            public int getStatus() {
                return status;
            }

            public String getSurrogate() {
                return surrogate;
            }

            public String getSurrogate2() {
                return surrogate2;
            }

            /**
             * Returns the stored list or null; the caller gets no copy.
             */
            public List<CarListBeanX> getCarList() {
                return CarList;
            }

            public List<CompanyInfoListBeanX> getCompanyInfoList() {
                return CompanyInfoList;
            }

            public void setAgentKind(int AgentKind) {
                this.AgentKind = AgentKind;
            }

            public void setCompanyID(int CompanyID) {
                this.CompanyID = CompanyID;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public void setCompanySName(String CompanySName) {
                this.CompanySName = CompanySName;
            }

            public void setList(String list) {
                this.list = list;
            }

            public void setList2(String list2) {
                this.list2 = list2;
            }

            public void setList3(String list3) {
                this.list3 = list3;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSurrogate(String surrogate) {
                this.surrogate = surrogate;
            }

            public void setSurrogate2(String surrogate2) {
                this.surrogate2 = surrogate2;
            }

            public void setCarList(List<CarListBeanX> CarList) {
                this.CarList = CarList;
            }

            /**
             * Stores children by reference. Setting the same list object on two parents makes them
             * share it, so a change made through one is seen through the other.
             */
            public void setCompanyInfoList(List<CompanyInfoListBeanX> CompanyInfoList) {
                this.CompanyInfoList = CompanyInfoList;
            }

            /**
             * Car record for second-level nodes. Its 28 fields match CarListBean exactly, so
             * moving a root car here means calling each setter with the matching getter's value.
             */
            public static class CarListBeanX {

                /**
                 * AlertStatus and alertinfo again hold separate strings with no link between them.
                 */
                private String AlertStatus;
                private int Angle;
                private int CarID;
                private String CarMark;
                private int CompanyID;
                private double DayDistance;
                private int Flag;
                private int Flag2;
                private int Last_Oil;
                private int Last_nAlarmEx;
                /**
                 * LatLon, Latitude and Longitude are set one by one; nothing here rebuilds one
                 * from the others.
                 */
                private String LatLon;
                private double Latitude;
                private String Location;
                private double Longitude;
                private double MonthDistance;
                private String MotorID;
                /**
                 * Stored and returned as a string, without parsing.
                 */
                private String RecordTime;
                /**
                 * Speed and Speed2 stay independent ints at this level too.
                 */
                private int Speed;
                private int Speed2;
                private String StatusInfo;
                private String TerminalID;
                private int TerminalVer;
                private String Track_EndTime;
                private String Track_Timer;
                private String Wakeup_Time;
                private String alertinfo;
                private int terminal_report;
                private int terminal_report2;

                public String getAlertStatus() {
                    return AlertStatus;
                }

                public int getAngle() {
                    return Angle;
                }

                public int getCarID() {
                    return CarID;
                }

                public String getCarMark() {
                    return CarMark;
                }

                public int getCompanyID() {
                    return CompanyID;
                }

                public double getDayDistance() {
                    return DayDistance;
                }

                public int getFlag() {
                    return Flag;
                }

                public int getFlag2() {
                    return Flag2;
                }

                public int getLast_Oil() {
                    return Last_Oil;
                }

                public int getLast_nAlarmEx() {
                    return Last_nAlarmEx;
                }

                public String getLatLon() {
                    return LatLon;
                }

                public double getLatitude() {
                    return Latitude;
                }

                public String getLocation() {
                    return Location;
                }

                public double getLongitude() {
                    return Longitude;
                }

                public double getMonthDistance() {
                    return MonthDistance;
                }

                public String getMotorID() {
                    return MotorID;
                }

                public String getRecordTime() {
                    return RecordTime;
                }

                public int getSpeed() {
                    return Speed;
                }

                public int getSpeed2() {
                    return Speed2;
                }

                public String getStatusInfo() {
                    return StatusInfo;
                }

                public String getTerminalID() {
                    return TerminalID;
                }

                public int getTerminalVer() {
                    return TerminalVer;
                }

                public String getTrack_EndTime() {
                    return Track_EndTime;
                }

                public String getTrack_Timer() {
                    return Track_Timer;
                }

                public String getWakeup_Time() {
                    return Wakeup_Time;
                }

                public String getAlertinfo() {
                    return alertinfo;
                }

                public int getTerminal_report() {
                    return terminal_report;
                }

                public int getTerminal_report2() {
                    return terminal_report2;
                }

                public void setAlertStatus(String AlertStatus) {
                    this.AlertStatus = AlertStatus;
                }

                public void setAngle(int Angle) {
                    this.Angle = Angle;
                }

                public void setCarID(int CarID) {
                    this.CarID = CarID;
                }

                public void setCarMark(String CarMark) {
                    this.CarMark = CarMark;
                }

                public void setCompanyID(int CompanyID) {
                    this.CompanyID = CompanyID;
                }

                /**
                 * Stores the value as given, with no rounding or unit change.
                 */
                public void setDayDistance(double DayDistance) {
                    this.DayDistance = DayDistance;
                }

                public void setFlag(int Flag) {
                    this.Flag = Flag;
                }

                public void setFlag2(int Flag2) {
                    this.Flag2 = Flag2;
                }

                public void setLast_Oil(int Last_Oil) {
                    this.Last_Oil = Last_Oil;
                }

                public void setLast_nAlarmEx(int Last_nAlarmEx) {
                    this.Last_nAlarmEx = Last_nAlarmEx;
                }

                public void setLatLon(String LatLon) {
                    this.LatLon = LatLon;
                }

                /**
                 * Leaves LatLon untouched; both must be set to stay consistent.
                 */
                public void setLatitude(double Latitude) {
                    this.Latitude = Latitude;
                }

                public void setLocation(String Location) {
                    this.Location = Location;
                }

                public void setLongitude(double Longitude) {
                    this.Longitude = Longitude;
                }

                public void setMonthDistance(double MonthDistance) {
                    this.MonthDistance = MonthDistance;
                }

                public void setMotorID(String MotorID) {
                    this.MotorID = MotorID;
                }

                public void setRecordTime(String RecordTime) {
                    this.RecordTime = RecordTime;
                }

                public void setSpeed(int Speed) {
                    this.Speed = Speed;
                }

                public void setSpeed2(int Speed2) {
                    this.Speed2 = Speed2;
                }

                public void setStatusInfo(String StatusInfo) {
                    this.StatusInfo = StatusInfo;
                }

                public void setTerminalID(String TerminalID) {
                    this.TerminalID = TerminalID;
                }

                public void setTerminalVer(int TerminalVer) {
                    this.TerminalVer = TerminalVer;
                }

                public void setTrack_EndTime(String Track_EndTime) {
                    this.Track_EndTime = Track_EndTime;
                }

                public void setTrack_Timer(String Track_Timer) {
                    this.Track_Timer = Track_Timer;
                }

                public void setWakeup_Time(String Wakeup_Time) {
                    this.Wakeup_Time = Wakeup_Time;
                }

                public void setAlertinfo(String alertinfo) {
                    this.alertinfo = alertinfo;
                }

                public void setTerminal_report(int terminal_report) {
                    this.terminal_report = terminal_report;
                }

                public void setTerminal_report2(int terminal_report2) {
                    this.terminal_report2 = terminal_report2;
                }
            }

            /**
             * Third-level company node, reached as
             * getData().getCompanyInfoList().get(i).getCompanyInfoList().get(j). Its children are
             * CompanyInfoListBean, the last level whose child slot is typed at all.
             */
            public static class CompanyInfoListBeanX {

                private int AgentKind;
                private int CompanyID;
                private String CompanyName;
                private String CompanySName;
                private String list;
                private String list2;
                private String list3;
                private int status;
                private String surrogate;
                private String surrogate2;
                /**
                 * Cars of this node, typed CarListBeanXX; null until set.
                 */
                private List<CarListBeanXX> CarList;
                /**
                 * Fourth-level children; below them the tree is no longer typed.
                 */
                private List<CompanyInfoListBean> CompanyInfoList;

                public int getAgentKind() {
                    return AgentKind;
                }

                public int getCompanyID() {
                    return CompanyID;
                }

                public String getCompanyName() {
                    return CompanyName;
                }

                public String getCompanySName() {
                    return CompanySName;
                }

                public String getList() {
                    return list;
                }

                public String getList2() {
                    return list2;
                }

                public String getList3() {
                    return list3;
                }

                public int getStatus() {
                    return status;
                }

                public String getSurrogate() {
                    return surrogate;
                }

                public String getSurrogate2() {
                    return surrogate2;
                }

                public List<CarListBeanXX> getCarList() {
                    return CarList;
                }

                /**
                 * Returns the stored child list or null, by reference.
                 */
                public List<CompanyInfoListBean> getCompanyInfoList() {
                    return CompanyInfoList;
                }

                public void setAgentKind(int AgentKind) {
                    this.AgentKind = AgentKind;
                }

                public void setCompanyID(int CompanyID) {
                    this.CompanyID = CompanyID;
                }

                public void setCompanyName(String CompanyName) {
                    this.CompanyName = CompanyName;
                }

                public void setCompanySName(String CompanySName) {
                    this.CompanySName = CompanySName;
                }

                public void setList(String list) {
                    this.list = list;
                }

                public void setList2(String list2) {
                    this.list2 = list2;
                }

                public void setList3(String list3) {
                    this.list3 = list3;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setSurrogate(String surrogate) {
                    this.surrogate = surrogate;
                }

                public void setSurrogate2(String surrogate2) {
                    this.surrogate2 = surrogate2;
                }

                public void setCarList(List<CarListBeanXX> CarList) {
                    this.CarList = CarList;
                }

                /**
                 * Stores the list by reference; later changes by the caller are visible here.
                 */
                public void setCompanyInfoList(List<CompanyInfoListBean> CompanyInfoList) {
                    this.CompanyInfoList = CompanyInfoList;
                }

                /**
                 * Car record for third-level nodes, with the same 28 fields as the car types above
                 * and below it, but not interchangeable with them.
                 */
                public static class CarListBeanXX {

                    private String AlertStatus;
                    private int Angle;
                    private int CarID;
                    private String CarMark;
                    private int CompanyID;
                    private double DayDistance;
                    private int Flag;
                    private int Flag2;
                    private int Last_Oil;
                    private int Last_nAlarmEx;
                    /**
                     * Set apart from Latitude and Longitude; nothing keeps the three in agreement.
                     */
                    private String LatLon;
                    private double Latitude;
                    private String Location;
                    private double Longitude;
                    private double MonthDistance;
                    private String MotorID;
                    /**
                     * Kept as an unparsed string.
                     */
                    private String RecordTime;
                    private int Speed;
                    private int Speed2;
                    private String StatusInfo;
                    private String TerminalID;
                    private int TerminalVer;
                    private String Track_EndTime;
                    private String Track_Timer;
                    private String Wakeup_Time;
                    private String alertinfo;
                    private int terminal_report;
                    private int terminal_report2;

                    public String getAlertStatus() {
                        return AlertStatus;
                    }

                    public int getAngle() {
                        return Angle;
                    }

                    public int getCarID() {
                        return CarID;
                    }

                    public String getCarMark() {
                        return CarMark;
                    }

                    public int getCompanyID() {
                        return CompanyID;
                    }

                    public double getDayDistance() {
                        return DayDistance;
                    }

                    public int getFlag() {
                        return Flag;
                    }

                    public int getFlag2() {
                        return Flag2;
                    }

                    public int getLast_Oil() {
                        return Last_Oil;
                    }

                    public int getLast_nAlarmEx() {
                        return Last_nAlarmEx;
                    }

                    public String getLatLon() {
                        return LatLon;
                    }

                    public double getLatitude() {
                        return Latitude;
                    }

                    public String getLocation() {
                        return Location;
                    }

                    public double getLongitude() {
                        return Longitude;
                    }

                    public double getMonthDistance() {
                        return MonthDistance;
                    }

                    public String getMotorID() {
                        return MotorID;
                    }

                    public String getRecordTime() {
                        return RecordTime;
                    }

                    public int getSpeed() {
                        return Speed;
                    }

                    public int getSpeed2() {
                        return Speed2;
                    }

                    public String getStatusInfo() {
                        return StatusInfo;
                    }

                    public String getTerminalID() {
                        return TerminalID;
                    }

                    public int getTerminalVer() {
                        return TerminalVer;
                    }

                    public String getTrack_EndTime() {
                        return Track_EndTime;
                    }

                    public String getTrack_Timer() {
                        return Track_Timer;
                    }

                    public String getWakeup_Time() {
                        return Wakeup_Time;
                    }

                    public String getAlertinfo() {
                        return alertinfo;
                    }

                    public int getTerminal_report() {
                        return terminal_report;
                    }

                    public int getTerminal_report2() {
                        return terminal_report2;
                    }

                    public void setAlertStatus(String AlertStatus) {
                        this.AlertStatus = AlertStatus;
                    }

                    public void setAngle(int Angle) {
                        this.Angle = Angle;
                    }

                    public void setCarID(int CarID) {
                        this.CarID = CarID;
                    }

                    public void setCarMark(String CarMark) {
                        this.CarMark = CarMark;
                    }

                    public void setCompanyID(int CompanyID) {
                        this.CompanyID = CompanyID;
                    }

                    /**
                     * Any double is kept unchanged; nothing compares it with MonthDistance.
                     */
                    public void setDayDistance(double DayDistance) {
                        this.DayDistance = DayDistance;
                    }

                    public void setFlag(int Flag) {
                        this.Flag = Flag;
                    }

                    public void setFlag2(int Flag2) {
                        this.Flag2 = Flag2;
                    }

                    public void setLast_Oil(int Last_Oil) {
                        this.Last_Oil = Last_Oil;
                    }

                    public void setLast_nAlarmEx(int Last_nAlarmEx) {
                        this.Last_nAlarmEx = Last_nAlarmEx;
                    }

                    public void setLatLon(String LatLon) {
                        this.LatLon = LatLon;
                    }

                    /**
                     * Changes only this double; LatLon is not rebuilt.
                     */
                    public void setLatitude(double Latitude) {
                        this.Latitude = Latitude;
                    }

                    public void setLocation(String Location) {
                        this.Location = Location;
                    }

                    public void setLongitude(double Longitude) {
                        this.Longitude = Longitude;
                    }

                    public void setMonthDistance(double MonthDistance) {
                        this.MonthDistance = MonthDistance;
                    }

                    public void setMotorID(String MotorID) {
                        this.MotorID = MotorID;
                    }

                    public void setRecordTime(String RecordTime) {
                        this.RecordTime = RecordTime;
                    }

                    public void setSpeed(int Speed) {
                        this.Speed = Speed;
                    }

                    public void setSpeed2(int Speed2) {
                        this.Speed2 = Speed2;
                    }

                    public void setStatusInfo(String StatusInfo) {
                        this.StatusInfo = StatusInfo;
                    }

                    public void setTerminalID(String TerminalID) {
                        this.TerminalID = TerminalID;
                    }

                    public void setTerminalVer(int TerminalVer) {
                        this.TerminalVer = TerminalVer;
                    }

                    public void setTrack_EndTime(String Track_EndTime) {
                        this.Track_EndTime = Track_EndTime;
                    }

                    public void setTrack_Timer(String Track_Timer) {
                        this.Track_Timer = Track_Timer;
                    }

                    public void setWakeup_Time(String Wakeup_Time) {
                        this.Wakeup_Time = Wakeup_Time;
                    }

                    public void setAlertinfo(String alertinfo) {
                        this.alertinfo = alertinfo;
                    }

                    public void setTerminal_report(int terminal_report) {
                        this.terminal_report = terminal_report;
                    }

                    public void setTerminal_report2(int terminal_report2) {
                        this.terminal_report2 = terminal_report2;
                    }
                }

                /**
                 * Fourth and deepest typed company node. Its fields match the upper levels except
                 * CompanyInfoList, which is a bare Object, so any deeper data arrives in whatever
                 * shape was set, and the caller must inspect and cast it.
                 */
                public static class CompanyInfoListBean {

                    private int AgentKind;
                    private int CompanyID;
                    private String CompanyName;
                    private String CompanySName;
                    private String list;
                    private String list2;
                    private String list3;
                    private int status;
                    private String surrogate;
                    private String surrogate2;
                    /**
                     * Cars of the deepest node, typed CarListBeanXXX.
                     */
                    private List<CarListBeanXXX> CarList;
                    /**
                     * Untyped slot: a list, a map, a string or null are all accepted alike and
                     * handed back unchanged, so a cast such as (List<?>) can fail with
                     * ClassCastException at run time.
                     */
                    private Object CompanyInfoList;

                    public int getAgentKind() {
                        return AgentKind;
                    }

                    public int getCompanyID() {
                        return CompanyID;
                    }

                    public String getCompanyName() {
                        return CompanyName;
                    }

                    public String getCompanySName() {
                        return CompanySName;
                    }

                    public String getList() {
                        return list;
                    }

                    public String getList2() {
                        return list2;
                    }

                    public String getList3() {
                        return list3;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public String getSurrogate() {
                        return surrogate;
                    }

                    public String getSurrogate2() {
                        return surrogate2;
                    }

                    public List<CarListBeanXXX> getCarList() {
                        return CarList;
                    }

                    /**
                     * Returns whatever object was set; test it with instanceof before casting.
                     */
                    public Object getCompanyInfoList() {
                        return CompanyInfoList;
                    }

                    public void setAgentKind(int AgentKind) {
                        this.AgentKind = AgentKind;
                    }

                    public void setCompanyID(int CompanyID) {
                        this.CompanyID = CompanyID;
                    }

                    public void setCompanyName(String CompanyName) {
                        this.CompanyName = CompanyName;
                    }

                    public void setCompanySName(String CompanySName) {
                        this.CompanySName = CompanySName;
                    }

                    public void setList(String list) {
                        this.list = list;
                    }

                    public void setList2(String list2) {
                        this.list2 = list2;
                    }

                    public void setList3(String list3) {
                        this.list3 = list3;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setSurrogate(String surrogate) {
                        this.surrogate = surrogate;
                    }

                    public void setSurrogate2(String surrogate2) {
                        this.surrogate2 = surrogate2;
                    }

                    public void setCarList(List<CarListBeanXXX> CarList) {
                        this.CarList = CarList;
                    }

                    /**
                     * Accepts any object without checking its type.
                     */
                    public void setCompanyInfoList(Object CompanyInfoList) {
                        this.CompanyInfoList = CompanyInfoList;
                    }

                    /**
                     * Car record for the deepest nodes. Its fields repeat those of the other three
                     * car classes, and every getter returns its value exactly as set.
                     */
                    public static class CarListBeanXXX {

                        private String AlertStatus;
                        private int Angle;
                        private int CarID;
                        private String CarMark;
                        private int CompanyID;
                        private double DayDistance;
                        private int Flag;
                        private int Flag2;
                        private int Last_Oil;
                        private int Last_nAlarmEx;
                        /**
                         * Independent of Latitude and Longitude, as at the other levels.
                         */
                        private String LatLon;
                        private double Latitude;
                        private String Location;
                        private double Longitude;
                        private double MonthDistance;
                        private String MotorID;
                        /**
                         * Kept as a string; ordering it as text matches time order only with a
                         * uniform format.
                         */
                        private String RecordTime;
                        private int Speed;
                        private int Speed2;
                        private String StatusInfo;
                        private String TerminalID;
                        private int TerminalVer;
                        private String Track_EndTime;
                        private String Track_Timer;
                        private String Wakeup_Time;
                        private String alertinfo;
                        private int terminal_report;
                        private int terminal_report2;

                        public String getAlertStatus() {
                            return AlertStatus;
                        }

                        public int getAngle() {
                            return Angle;
                        }

                        public int getCarID() {
                            return CarID;
                        }

                        public String getCarMark() {
                            return CarMark;
                        }

                        public int getCompanyID() {
                            return CompanyID;
                        }

                        public double getDayDistance() {
                            return DayDistance;
                        }

                        public int getFlag() {
                            return Flag;
                        }

                        public int getFlag2() {
                            return Flag2;
                        }

                        public int getLast_Oil() {
                            return Last_Oil;
                        }

                        public int getLast_nAlarmEx() {
                            return Last_nAlarmEx;
                        }

                        public String getLatLon() {
                            return LatLon;
                        }

                        public double getLatitude() {
                            return Latitude;
                        }

                        public String getLocation() {
                            return Location;
                        }

                        public double getLongitude() {
                            return Longitude;
                        }

                        public double getMonthDistance() {
                            return MonthDistance;
                        }

                        public String getMotorID() {
                            return MotorID;
                        }

                        public String getRecordTime() {
                            return RecordTime;
                        }

                        public int getSpeed() {
                            return Speed;
                        }

                        public int getSpeed2() {
                            return Speed2;
                        }

                        public String getStatusInfo() {
                            return StatusInfo;
                        }

                        public String getTerminalID() {
                            return TerminalID;
                        }

                        public int getTerminalVer() {
                            return TerminalVer;
                        }

                        public String getTrack_EndTime() {
                            return Track_EndTime;
                        }

                        public String getTrack_Timer() {
                            return Track_Timer;
                        }

                        public String getWakeup_Time() {
                            return Wakeup_Time;
                        }

                        public String getAlertinfo() {
                            return alertinfo;
                        }

                        public int getTerminal_report() {
                            return terminal_report;
                        }

                        public int getTerminal_report2() {
                            return terminal_report2;
                        }

                        public void setAlertStatus(String AlertStatus) {
                            this.AlertStatus = AlertStatus;
                        }

                        public void setAngle(int Angle) {
                            this.Angle = Angle;
                        }

                        public void setCarID(int CarID) {
                            this.CarID = CarID;
                        }

                        public void setCarMark(String CarMark) {
                            this.CarMark = CarMark;
                        }

                        public void setCompanyID(int CompanyID) {
                            this.CompanyID = CompanyID;
                        }

                        /**
                         * Stored unchanged, including negative or NaN values.
                         */
                        public void setDayDistance(double DayDistance) {
                            this.DayDistance = DayDistance;
                        }

                        public void setFlag(int Flag) {
                            this.Flag = Flag;
                        }

                        public void setFlag2(int Flag2) {
                            this.Flag2 = Flag2;
                        }

                        public void setLast_Oil(int Last_Oil) {
                            this.Last_Oil = Last_Oil;
                        }

                        public void setLast_nAlarmEx(int Last_nAlarmEx) {
                            this.Last_nAlarmEx = Last_nAlarmEx;
                        }

                        public void setLatLon(String LatLon) {
                            this.LatLon = LatLon;
                        }

                        /**
                         * Leaves LatLon and Longitude as they were.
                         */
                        public void setLatitude(double Latitude) {
                            this.Latitude = Latitude;
                        }

                        public void setLocation(String Location) {
                            this.Location = Location;
                        }

                        public void setLongitude(double Longitude) {
                            this.Longitude = Longitude;
                        }

                        public void setMonthDistance(double MonthDistance) {
                            this.MonthDistance = MonthDistance;
                        }

                        public void setMotorID(String MotorID) {
                            this.MotorID = MotorID;
                        }

                        public void setRecordTime(String RecordTime) {
                            this.RecordTime = RecordTime;
                        }

                        /**
                         * Leaves Speed2 as it was.
                         */
                        public void setSpeed(int Speed) {
                            this.Speed = Speed;
                        }

                        public void setSpeed2(int Speed2) {
                            this.Speed2 = Speed2;
                        }

                        public void setStatusInfo(String StatusInfo) {
                            this.StatusInfo = StatusInfo;
                        }

                        public void setTerminalID(String TerminalID) {
                            this.TerminalID = TerminalID;
                        }

                        public void setTerminalVer(int TerminalVer) {
                            this.TerminalVer = TerminalVer;
                        }

                        public void setTrack_EndTime(String Track_EndTime) {
                            this.Track_EndTime = Track_EndTime;
                        }

                        public void setTrack_Timer(String Track_Timer) {
                            this.Track_Timer = Track_Timer;
                        }

                        public void setWakeup_Time(String Wakeup_Time) {
                            this.Wakeup_Time = Wakeup_Time;
                        }

                        public void setAlertinfo(String alertinfo) {
                            this.alertinfo = alertinfo;
                        }

                        public void setTerminal_report(int terminal_report) {
                            this.terminal_report = terminal_report;
                        }

                        public void setTerminal_report2(int terminal_report2) {
                            this.terminal_report2 = terminal_report2;
                        }
                    }
                }
            }
        }
    }
}
