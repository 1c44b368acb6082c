/*
 * Plain data holder for a character-extraction reply: code and msg wrap a ResultBean, which holds
 * the story's type, time and region and a list of characters. Each character in turn carries the
 * models that can replace it in characterList. The fields are public and each getter or setter
 * only reads or writes its field, so both paths see the same state. Nothing is checked or copied
 * here: strings and lists stay null until filled, and ints stay 0.
 */
package com.prilabex.baselib.entities;

import java.util.List;

/**
 * The characters found in a story script.
 */
public class ExtractPersonEntity {
    /**
     * Boxed Integer, so it is null until set; unboxing it, for example comparing with == against
     * an int, throws a NullPointerException when it is still null.
     */
    public Integer code;
    public String msg;
    /**
     * Null until set, so check it before reading peopleList or the story fields through
     * getResult().
     */
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public String storyType;
        public String storyTime;
        public String storyRegion;
        /**
         * Null until set, not an empty list; loop over it only after a null check.
         */
        public List<PeopleListBean> peopleList;

        public String getStoryType() {
            return storyType;
        }

        public void setStoryType(String storyType) {
            this.storyType = storyType;
        }

        public String getStoryTime() {
            return storyTime;
        }

        public void setStoryTime(String storyTime) {
            this.storyTime = storyTime;
        }

        public String getStoryRegion() {
            return storyRegion;
        }

        public void setStoryRegion(String storyRegion) {
            this.storyRegion = storyRegion;
        }

        public List<PeopleListBean> getPeopleList() {
            return peopleList;
        }

        public void setPeopleList(List<PeopleListBean> peopleList) {
            this.peopleList = peopleList;
        }

        /**
         * A character: the model it is drawn with (relationId) and the models that can replace it.
         */
        public static class PeopleListBean {
            /**
             * Plain int, so a character that never had one set reads as 0 rather than null.
             */
            public int relationId;
            public String characterName;
            public String characterType;
            public String animalType;
            /**
             * Kept as an int flag, not a boolean; nothing in this class gives meaning to its
             * values.
             */
            public int isPublicCharacter;
            public String icon;
            /**
             * Another int flag that no method here interprets; it stays 0 until set.
             */
            public int isShow;
            /**
             * The candidate models offered for this character; null until set.
             */
            public List<CharacterListBean> characterList;

            public int getRelationId() {
                return relationId;
            }

            public void setRelationId(int relationId) {
                this.relationId = relationId;
            }

            public String getCharacterName() {
                return characterName;
            }

            public void setCharacterName(String characterName) {
                this.characterName = characterName;
            }

            public String getCharacterType() {
                return characterType;
            }

            public void setCharacterType(String characterType) {
                this.characterType = characterType;
            }

            public String getAnimalType() {
                return animalType;
            }

            public void setAnimalType(String animalType) {
                this.animalType = animalType;
            }

            public int getIsPublicCharacter() {
                return isPublicCharacter;
            }

            public void setIsPublicCharacter(int isPublicCharacter) {
                this.isPublicCharacter = isPublicCharacter;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }

            /**
             * Returns the stored list itself, so changes made through the returned reference
             * change this bean.
             */
            public List<CharacterListBean> getCharacterList() {
                return characterList;
            }

            /**
             * Stores the caller's reference as it is, so later edits to that list also show up
             * here.
             */
            public void setCharacterList(List<CharacterListBean> characterList) {
                this.characterList = characterList;
            }

            public static class CharacterListBean {
                /**
                 * Plain int id, 0 until set; this class does not tie it to relationId.
                 */
                public int id;
                public String icon;
                public String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
