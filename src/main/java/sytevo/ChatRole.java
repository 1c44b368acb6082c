/*
 * Chat message roles, each with its lower-case role string.
 */
package sytevo;

public enum ChatRole {
    User("user"),
    Assistant("assistant"),
    //系统
    System("system");//系统角色
    public String role;

    ChatRole(String r) {
        this.role = r;
    }
}
