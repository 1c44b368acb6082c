package com.prilabex.libaiperson.entities;

import java.util.List;

/** The script themes of the make page (/papp/humancopywritingtips): result holds one theme each. */
public class AiMarkedWordsEntity {
    public Integer code;
    public String msg;
    public String enMsg;
    public List<String> result;

    public Integer getCode() {
        return code;
    }

    public List<String> getResult() {
        return result;
    }
}
