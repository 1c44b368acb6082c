package com.prilabex.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a gameplay (an inspiration template): what it generates and what it costs.
 */
public class AiGamePlayDetailEntity implements Serializable {
    public int gameplayId;
    public String gameplayName;
    public String funName;
    public String prompts;
    public String useEngine;
    public int styleId;
    public int newType;
    public int consumerPoints;
    public int thirdImgConsumerPoints;
    public String choicePic;
    public boolean isTiaoShi;
    public List<PreImgGroupEntity> preImgGroupList;
}
