/*
 * Three assistant categories, each with a numeric id and a display name.
 */
package sytevo;

public enum AssistantCategory {
    Chat(0, "智能助理"), Tools(1, "AI工具"), LifeHelp(2, "生活助手");

    public int id;
    public String name;

    AssistantCategory(int i, String s) {
        id = i;
        name = s;
    }
}
