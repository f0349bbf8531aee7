package com.zalnolor.CarManagementCommon.bean;

/**
 * One city of the city database: its name and its pinyin, which gives the index letter.
 */
public class CityBean {

    private String name;
    private String pinyin;

    public CityBean(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
