/*
 * A plain class, not a Java enum, describing one video template style by id, name, sort order,
 * icon and a character-selection flag; a static factory supplies a built-in list.
 */
package com.prilabex.baselib.entities;

import java.util.ArrayList;
import java.util.List;

public class VideoStyleEnum {
    //对应videoStyle视频模板字段
    public Integer videoStyle;
    //视频模板样式名称
    public String videoStyleStr;
    //排序：后台在一、二、三相同的情况下用来排序
    public Integer sort;
    public String icon; //视频模板样式图片
    public Integer supportSelectCharacter;  //只在数字人营销中使用 ，是否支持自定义选角（0不支持，1支持）

    /**
     * Arguments come in the order sort, icon, name, style id, selection flag, and the int values
     * are boxed into the Integer fields.
     */
    public VideoStyleEnum(int sort, String icon, String videoStyleStr, int videoStyle, int supportSelectCharacter) {
        this.sort = sort;
        this.icon = icon;
        this.videoStyleStr = videoStyleStr;
        this.videoStyle = videoStyle;
        this.supportSelectCharacter = supportSelectCharacter;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getSupportSelectCharacter() {
        return supportSelectCharacter;
    }

    /**
     * Returns the videoStyle field; the class has no getVideoStyle, so this name is the getter to
     * use.
     */
    public Integer getVideoStyleId() {
        return videoStyle;
    }

    public String getVideoStyleStr() {
        return videoStyleStr;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setSupportSelectCharacter(Integer supportSelectCharacter) {
        this.supportSelectCharacter = supportSelectCharacter;
    }

    public void setVideoStyle(Integer videoStyle) {
        this.videoStyle = videoStyle;
    }

    public void setVideoStyleStr(String videoStyleStr) {
        this.videoStyleStr = videoStyleStr;
    }

    /**
     * Builds a new list on each call holding a single entry: sort 1, style id 9, selection
     * supported (1).
     */
    public static List<VideoStyleEnum> getVideoStyleList() {
        List<VideoStyleEnum> list = new ArrayList<>();
        list.add(new VideoStyleEnum(1, "https://res.example/style/dongman2.0.jpg", "动漫2.0", 9, 1));
        return list;
    }

}
