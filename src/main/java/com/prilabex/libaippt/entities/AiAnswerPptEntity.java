package com.prilabex.libaippt.entities;

import java.util.List;

/**
 * One chapter of a PPT outline (outline lines starting with "**"), or the cover (is_cover, from
 * the first "*" line). Sections ("***") and their points ("****") hang below it.
 */
public class AiAnswerPptEntity {
    public String title;
    public boolean is_cover;
    public List<ThreeChildEntity> childEntities;

    public static class ThreeChildEntity {
        public String title;
        public List<FourChildEntity> childEntities;

        public static class FourChildEntity {
            public String title;
        }
    }
}
