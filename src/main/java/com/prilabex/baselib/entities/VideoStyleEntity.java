/*
 * Wraps a style-list response: a boxed result code, an untyped message and the list of
 * VideoStyleEnum entries, each reached through getters and setters.
 */
package com.prilabex.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class VideoStyleEntity implements Serializable {
    /**
     * code : 0
     * msg : null
     * result : [{"videoStyle":1,"videoStyleStr":"科技星系","sort":1},{"videoStyle":2,"videoStyleStr":"文字清爽","sort":2},{"videoStyle":3,"videoStyleStr":"高科技感","sort":3},{"videoStyle":5,"videoStyleStr":"时尚简约","sort":4},{"videoStyle":6,"videoStyleStr":"文艺复古","sort":5},{"videoStyle":3,"videoStyleStr":"购物直播","sort":6}]
     */

    private Integer code;
    /**
     * Typed as Object, so a null message as in the sample fits without fixing a type.
     */
    private Object msg;
    private List<VideoStyleEnum> result;

    public Integer getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public List<VideoStyleEnum> getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setResult(List<VideoStyleEnum> result) {
        this.result = result;
    }
}
