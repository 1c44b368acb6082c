/*
 * Chat task kinds, each with a fixed numeric id from 0 to 5.
 */
package sytevo;

public enum ChatTaskType {
    BaiduChat(0),
    ReportTask(1),
    RiskCheck(2),
    RandomBaiduChat(3),
    DoubaoChat(4),
    AudioStartTask(5);
    public int id;
    ChatTaskType(int id){
        this.id=id;
    }
}
