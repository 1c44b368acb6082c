package com.prilabex.libpicdance.entities;

import java.util.List;

/**
 * Grouped dance styles: each group has a name and its styles.
 */
public class DanceStyleNewConfigEntity {
    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {
        public String name;
        public List<DanceStyleConfigEntity> styleVOList;

        public String getName() {
            return name;
        }

        public List<DanceStyleConfigEntity> getStyleVOList() {
            return styleVOList;
        }
    }
}
