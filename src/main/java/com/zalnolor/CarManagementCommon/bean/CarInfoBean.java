/*
 * Holds one vehicle record as 34 text fields covering plate, owner, driver, terminal, installation
 * and contact values, filled from a JSON object. The init override copies every field from one
 * JSON key each. The getters and setters then read or replace single values without any checking
 * or conversion. Because init uses optString throughout, an absent key never throws and the field
 * simply becomes an empty string. Fields stay null until init or a setter assigns them, and a
 * later init call overwrites anything set before it.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.baseproject.bean.BaseBean;

import org.json.JSONObject;

public class CarInfoBean extends BaseBean
{
    /**
     * Every field is a String, including dates, prices and phone numbers. The bean keeps the JSON
     * text unchanged, so a caller that needs a number or a date must parse the text itself and
     * handle the empty string that an absent key leaves behind.
     */
    private String GSM_NUMBER;
    private String ARTIFICAL_PERSON;    //负责人，单位名称
    private String COMPANY_NAME;        //单位名称
    private String TERMINAL_TYPE;   //终端型号
    private String Market_man;
    private String server_man;
    private String Connet2;
    private String Tel1;
    private String Tel2;
    private String Tel3;
    private String CLOSE_DATE;  //关闭日期

    private String CarEngineNum;    //发动机号

    private String At_term; //最近在线日期
    private String install_add; //安装地址
    private String PROTOCOL_TYPE;
    private String car_ID;
    private String Connet1;
    /**
     * Like CLOSE_DATE and At_term, this is kept as the JSON text in whatever format the server
     * sends; nothing in this class turns it into a date type or checks it.
     */
    private String INSTALL_TIME;    //安装日期
    private String chassisNum;  //车辆底盘号
    private String install_man; //安装人
    private String TERMINAL_ID; //终端编号
    private String Connet3;
    private String car_Color;
    private String Accessories;
    private String CarOwners;
    private String searchPasswd;
    private String CarOwnersCard; //车主身份证
    private String car_Type;    //车辆车型
    private String CarOwnerstel;
    private String car_Mark;
    private String DriverName;
    /**
     * Held as text, so any arithmetic on the price needs parsing first, and an empty string must
     * be expected when the key was absent.
     */
    private String Server_price;
    private String DriverTel;
    private String CarMark_Type;    //车牌类型(单层车牌或双层车牌等)

    /**
     * Getters return the stored string directly: null before any assignment, and an empty string
     * when init found no matching key.
     */
    public String getARTIFICAL_PERSON() {
        return ARTIFICAL_PERSON;
    }

    public String getAccessories() {
        return Accessories;
    }

    public String getAt_term() {
        return At_term;
    }

    public String getCLOSE_DATE() {
        return CLOSE_DATE;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public String getCarEngineNum() {
        return CarEngineNum;
    }

    public String getCarMark_Type() {
        return CarMark_Type;
    }

    public String getCarOwners() {
        return CarOwners;
    }

    public String getCarOwnersCard() {
        return CarOwnersCard;
    }

    public String getCarOwnerstel() {
        return CarOwnerstel;
    }

    public String getCar_Color() {
        return car_Color;
    }

    public String getCar_ID() {
        return car_ID;
    }

    public String getCar_Mark() {
        return car_Mark;
    }

    public String getCar_Type() {
        return car_Type;
    }

    public String getChassisNum() {
        return chassisNum;
    }

    public String getConnet1() {
        return Connet1;
    }

    public String getConnet2() {
        return Connet2;
    }

    public String getConnet3() {
        return Connet3;
    }

    public String getDriverName() {
        return DriverName;
    }

    public String getDriverTel() {
        return DriverTel;
    }

    public String getGSM_NUMBER() {
        return GSM_NUMBER;
    }

    public String getINSTALL_TIME() {
        return INSTALL_TIME;
    }

    public String getInstall_add() {
        return install_add;
    }

    public String getInstall_man() {
        return install_man;
    }

    public String getMarket_man() {
        return Market_man;
    }

    public String getPROTOCOL_TYPE() {
        return PROTOCOL_TYPE;
    }

    public String getSearchPasswd() {
        return searchPasswd;
    }

    public String getServer_man() {
        return server_man;
    }

    public String getServer_price() {
        return Server_price;
    }

    public String getTERMINAL_ID() {
        return TERMINAL_ID;
    }

    public String getTERMINAL_TYPE() {
        return TERMINAL_TYPE;
    }

    public String getTel1() {
        return Tel1;
    }

    public String getTel2() {
        return Tel2;
    }

    public String getTel3() {
        return Tel3;
    }

    /**
     * Copies all 34 fields from jsonObject with one optString call each and never throws. A
     * missing key gives an empty string and a numeric value gives its text, so {"CARID":1024} sets
     * car_ID to "1024" and an object without Tel2 sets Tel2 to "". The order of the assignments
     * does not matter, because each one reads a different key and writes a different field.
     */
    @Override
    protected void init(JSONObject jsonObject)
    {
        // These four keys and CAR_MARK_TYPE at the end are upper-case names that differ from the
        // field names. Renaming a field therefore leaves parsing intact, while changing a key
        // literal here changes what the server must send.
        car_Mark = jsonObject.optString("CAR_MARK");
        car_ID = jsonObject.optString("CARID");
        car_Type = jsonObject.optString("CAR_TYPE");
        car_Color = jsonObject.optString("CAR_COLOR");
        GSM_NUMBER = jsonObject.optString("GSM_NUMBER");
        // From here on each key is spelled exactly like its field, case included. A JSON key
        // "CHASSISNUM", for example, would not fill chassisNum, and the field would become an
        // empty string.
        CarEngineNum = jsonObject.optString("CarEngineNum");
        chassisNum = jsonObject.optString("chassisNum");
        CarOwners = jsonObject.optString("CarOwners");
        CarOwnerstel = jsonObject.optString("CarOwnerstel");
        server_man = jsonObject.optString("server_man");
        Connet1 = jsonObject.optString("Connet1");
        Connet2 = jsonObject.optString("Connet2");
        Connet3 = jsonObject.optString("Connet3");
        Tel1 = jsonObject.optString("Tel1");
        Tel2 = jsonObject.optString("Tel2");
        Tel3 = jsonObject.optString("Tel3");
        COMPANY_NAME = jsonObject.optString("COMPANY_NAME");
        ARTIFICAL_PERSON = jsonObject.optString("ARTIFICAL_PERSON");
        CLOSE_DATE = jsonObject.optString("CLOSE_DATE");
        CarOwnersCard = jsonObject.optString("CarOwnersCard");
        TERMINAL_ID = jsonObject.optString("TERMINAL_ID");
        DriverName = jsonObject.optString("DriverName");
        DriverTel = jsonObject.optString("DriverTel");
        TERMINAL_TYPE = jsonObject.optString("TERMINAL_TYPE");
        PROTOCOL_TYPE = jsonObject.optString("PROTOCOL_TYPE");
        Accessories = jsonObject.optString("Accessories");
        install_man = jsonObject.optString("install_man");
        INSTALL_TIME = jsonObject.optString("INSTALL_TIME");
        Market_man = jsonObject.optString("Market_man");
        install_add = jsonObject.optString("install_add");
        Server_price = jsonObject.optString("Server_price");
        At_term = jsonObject.optString("At_term");
        // Stored as received, like every other field; the bean neither masks nor transforms this
        // value before getSearchPasswd returns it.
        searchPasswd = jsonObject.optString("searchPasswd");
        CarMark_Type = jsonObject.optString("CAR_MARK_TYPE");
    }

    /**
     * Setters store the argument as given, null included, with no trimming or validation. The
     * value holds only until the next init call, which assigns every field again.
     */
    public void setARTIFICAL_PERSON(String ARTIFICAL_PERSON)
    {
        this.ARTIFICAL_PERSON = ARTIFICAL_PERSON;
    }

    public void setAccessories(String accessories)
    {
        Accessories = accessories;
    }

    public void setAt_term(String at_term)
    {
        At_term = at_term;
    }

    public void setCLOSE_DATE(String CLOSE_DATE)
    {
        this.CLOSE_DATE = CLOSE_DATE;
    }

    public void setCOMPANY_NAME(String COMPANY_NAME)
    {
        this.COMPANY_NAME = COMPANY_NAME;
    }

    public void setCarEngineNum(String carEngineNum)
    {
        CarEngineNum = carEngineNum;
    }

    public void setCarMark_Type(String carMark_Type)
    {
        CarMark_Type = carMark_Type;
    }

    public void setCarOwners(String carOwners)
    {
        CarOwners = carOwners;
    }

    public void setCarOwnersCard(String carOwnersCard)
    {
        CarOwnersCard = carOwnersCard;
    }

    public void setCarOwnerstel(String carOwnerstel)
    {
        CarOwnerstel = carOwnerstel;
    }

    public void setCar_Color(String car_Color)
    {
        this.car_Color = car_Color;
    }

    public void setCar_ID(String car_ID)
    {
        this.car_ID = car_ID;
    }

    public void setCar_Mark(String car_Mark)
    {
        this.car_Mark = car_Mark;
    }

    public void setCar_Type(String car_Type)
    {
        this.car_Type = car_Type;
    }

    public void setChassisNum(String chassisNum)
    {
        this.chassisNum = chassisNum;
    }

    public void setConnet1(String connet1)
    {
        Connet1 = connet1;
    }

    public void setConnet2(String connet2)
    {
        Connet2 = connet2;
    }

    public void setConnet3(String connet3)
    {
        Connet3 = connet3;
    }

    public void setDriverName(String driverName)
    {
        DriverName = driverName;
    }

    public void setDriverTel(String driverTel)
    {
        DriverTel = driverTel;
    }

    public void setGSM_NUMBER(String gSM_NUMBER)
    {
        GSM_NUMBER = gSM_NUMBER;
    }

    public void setINSTALL_TIME(String INSTALL_TIME)
    {
        this.INSTALL_TIME = INSTALL_TIME;
    }

    public void setInstall_add(String install_add)
    {
        this.install_add = install_add;
    }

    public void setInstall_man(String install_man)
    {
        this.install_man = install_man;
    }

    public void setMarket_man(String market_man)
    {
        Market_man = market_man;
    }

    public void setPROTOCOL_TYPE(String PROTOCOL_TYPE)
    {
        this.PROTOCOL_TYPE = PROTOCOL_TYPE;
    }

    public void setSearchPasswd(String searchPasswd)
    {
        this.searchPasswd = searchPasswd;
    }

    public void setServer_man(String server_man)
    {
        this.server_man = server_man;
    }

    public void setServer_price(String server_price)
    {
        Server_price = server_price;
    }

    public void setTERMINAL_ID(String TERMINAL_ID)
    {
        this.TERMINAL_ID = TERMINAL_ID;
    }

    public void setTERMINAL_TYPE(String TERMINAL_TYPE)
    {
        this.TERMINAL_TYPE = TERMINAL_TYPE;
    }

    public void setTel1(String tel1)
    {
        Tel1 = tel1;
    }

    public void setTel2(String tel2)
    {
        Tel2 = tel2;
    }

    public void setTel3(String tel3)
    {
        Tel3 = tel3;
    }
}
