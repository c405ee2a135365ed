/*
 * Holds one gift entry as GiftAdapter shows it: name, picture URL, card number and type
 * description. The "" initializers are always overwritten by the constructor, so null arguments
 * stay null.
 */
package com.galveren.bean;

public class GiftBean {

    private String name = "";
    private String pic_url = "";
    private String card_no = "";
    private String type_desc = "";

    public GiftBean(String name, String pic_url, String card_no, String type_desc) {
        this.name = name;
        this.pic_url = pic_url;
        this.card_no = card_no;
        this.type_desc = type_desc;
    }

    public String getCardNo() {
        return card_no;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return pic_url;
    }

    public String getTypeDesc() {
        return type_desc;
    }
}
