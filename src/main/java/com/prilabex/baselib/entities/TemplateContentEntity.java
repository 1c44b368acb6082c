package com.prilabex.baselib.entities;

import java.io.Serializable;

//要填充内容的实体类
public class TemplateContentEntity implements Serializable {
    /**
     * contentCaste : 0  1 商品，2 投放地注册， 3 公司简介，5自定义合成视频  6 商品紧急卖点 7 口播稿 8模版视频改写正片
     * content : 熊孩子 熊孩子 正确胖胖猴宠熊孩子 熊孩子 正确胖胖猴宠胖胖猴宠熊孩子 正确胖胖猴宠熊孩子 正确胖胖猴宠胖胖猴宠熊孩子 正确胖胖猴宠熊孩子 正确胖胖猴宠胖胖猴宠熊孩子 正确胖胖猴宠熊孩子 正确胖胖猴宠胖胖猴宠熊孩子 正确胖胖猴宠熊孩子 正确胖胖猴宠胖胖猴宠熊孩子 正确胖胖猴宠熊孩子 正确胖胖猴宠
     * hintContent : 熊孩子专用牙膏
     */

    public int contentCaste;//8表示模板视频下的口播稿上拉加载更多
    /**
     * No serialVersionUID is declared, so adding or removing a field changes the computed one and
     * previously serialized copies stop matching.
     */
    public String content;
    public String hintContent;

    public String getContent() {
        return content;
    }

    public int getContentCaste() {
        return contentCaste;
    }

    public String getHintContent() {
        return hintContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentCaste(int contentCaste) {
        this.contentCaste = contentCaste;
    }

    public void setHintContent(String hintContent) {
        this.hintContent = hintContent;
    }

    /**
     * Sets all three fields as given; contentCaste takes one of the codes listed in the block
     * above, such as 1.
     */
    public TemplateContentEntity(String content, String hintContent, int contentCaste) {
        this.content = content;
        this.hintContent = hintContent;
        this.contentCaste = contentCaste;
    }

    /**
     * Sets hintContent to an empty string, not null, so it can be read without a null check.
     */
    public TemplateContentEntity(String content, int contentCaste) {
        this.content = content;
        this.hintContent = "";
        this.contentCaste = contentCaste;
    }
}
