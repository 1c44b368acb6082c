/*
 * Reads and writes rows of the aichatrecord table through one SQLiteDatabase passed in at
 * construction. Inserts call hasRecord first, so a row is written only when no row with the same
 * timestamp exists and the answer text is non-empty. queryByContextId maps rows back into
 * ChatDialogueEntity objects. Every method is synchronized on the DAO and swallows its exceptions,
 * so callers get false, an empty or partial list, or a skipped write instead of an error.
 */
package app.chatdb;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.prilabex.baselib.entities.ChatDialogueEntity;

import java.util.ArrayList;

public final class ChatRecordDao {
    public final SQLiteDatabase database;

    public ChatRecordDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Timestamp alone is the duplicate key: any row with the same timestamp counts as present,
     * whatever its other columns hold. The long is bound as text, so 42 is sent as "42". A failed
     * query reports false.
     */
    public final synchronized boolean hasRecord(ChatDialogueEntity chatDialogueEntity) {
        boolean found = false;
        try {
            Cursor rawQuery = this.database.rawQuery("select id from aichatrecord where timestamp=?", new String[]{chatDialogueEntity.getTimestamp() + ""});
            while (rawQuery.moveToNext()) {
                found = true;
            }
            rawQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found;
    }

    /**
     * Removes every row with this chatid, across all contexts. A failed statement is ignored, and
     * nothing reports the failure to the caller.
     */
    public final synchronized void deleteByChatId(long chatId) {
        try {
            this.database.execSQL("delete from aichatrecord where chatid=?", new Object[]{Long.valueOf(chatId)});
        } catch (Exception unused) {
        }
    }

    @SuppressLint("Range")
    public final synchronized ArrayList queryByContextId(String contextId) {
        ArrayList arrayList = new ArrayList();
        try {
            // Rows whose contextId is NULL never match "=", so no call returns them.
            Cursor rawQuery = this.database.rawQuery("select * from aichatrecord where contextId=? order by id ", new String[]{contextId});
            try {
            while (rawQuery.moveToNext()) {
                // Each column is looked up by name, so the table's column order does not matter.
                // The Range suppression on the method covers getColumnIndex possibly returning -1.
                ChatDialogueEntity chatDialogueEntity = new ChatDialogueEntity(rawQuery.getInt(rawQuery.getColumnIndex("id")), rawQuery.getInt(rawQuery.getColumnIndex("chatcategory")), rawQuery.getLong(rawQuery.getColumnIndex("chatid")), rawQuery.getString(rawQuery.getColumnIndex("chattag")), rawQuery.getString(rawQuery.getColumnIndex("chatscenekey")), rawQuery.getString(rawQuery.getColumnIndex("chaticon")), rawQuery.getString(rawQuery.getColumnIndex("prekey")), rawQuery.getString(rawQuery.getColumnIndex("question")), rawQuery.getString(rawQuery.getColumnIndex("answer")), rawQuery.getLong(rawQuery.getColumnIndex("timestamp")), rawQuery.getInt(rawQuery.getColumnIndex("model")), rawQuery.getString(rawQuery.getColumnIndex("thinkContent")), rawQuery.getString(rawQuery.getColumnIndex("contextId")), rawQuery.getInt(rawQuery.getColumnIndex("chatType")), rawQuery.getString(rawQuery.getColumnIndex("picDetail")), rawQuery.getInt(rawQuery.getColumnIndex("isThink")));
                arrayList.add(chatDialogueEntity);
            }
            } finally {
                // Closes the cursor even when building an entity throws. The outer catch then
                // returns whatever rows were added before the failure.
                rawQuery.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Writes thirteen columns and leaves chatType and picDetail NULL. For example, an entity whose
     * answer is "" is dropped, and so is one whose timestamp 42 already exists in the table.
     */
    public final synchronized void insertRecord(ChatDialogueEntity chatDialogueEntity) {
        try {
            Log.d("wdc", "check1=" + (!hasRecord(chatDialogueEntity)) + ",check2=" + (!TextUtils.isEmpty(chatDialogueEntity.getAnswer())));
            // hasRecord is synchronized on this same object, and Java locks are reentrant, so
            // calling it here does not block.
            if (!hasRecord(chatDialogueEntity) && !TextUtils.isEmpty(chatDialogueEntity.getAnswer())) {
                // Placeholders are filled in array order, so the column list and the Object array
                // must stay aligned.
                this.database.execSQL("insert into aichatrecord (chatcategory,chatid, chattag,chatscenekey,chaticon, prekey, question, answer, timestamp,model,thinkContent,contextId,isThink) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{Integer.valueOf(chatDialogueEntity.getChatcategory()), Long.valueOf(chatDialogueEntity.getChatId()), chatDialogueEntity.getChatTag(), chatDialogueEntity.getChatScenekey(), chatDialogueEntity.getChatIcon(), chatDialogueEntity.getPreKey(), chatDialogueEntity.getQuestion(), chatDialogueEntity.getAnswer(), Long.valueOf(chatDialogueEntity.getTimestamp()), Integer.valueOf(chatDialogueEntity.model), chatDialogueEntity.thinkContent, chatDialogueEntity.contextId, Integer.valueOf(chatDialogueEntity.isThink)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same duplicate-timestamp and empty-answer checks as insertRecord, but also stores
     * chatType and picDetail, binding fifteen values in order.
     */
    public final synchronized void insertRecordFull(ChatDialogueEntity chatDialogueEntity) {
        try {
            Log.d("wdc", "check1=" + (!hasRecord(chatDialogueEntity)) + ",check2=" + (!TextUtils.isEmpty(chatDialogueEntity.getAnswer())));
            if (!hasRecord(chatDialogueEntity) && !TextUtils.isEmpty(chatDialogueEntity.getAnswer())) {
                this.database.execSQL("insert into aichatrecord (chatcategory,chatid, chattag,chatscenekey,chaticon, prekey, question, answer, timestamp,model,thinkContent,contextId,chatType,picDetail,isThink) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{Integer.valueOf(chatDialogueEntity.getChatcategory()), Long.valueOf(chatDialogueEntity.getChatId()), chatDialogueEntity.getChatTag(), chatDialogueEntity.getChatScenekey(), chatDialogueEntity.getChatIcon(), chatDialogueEntity.getPreKey(), chatDialogueEntity.getQuestion(), chatDialogueEntity.getAnswer(), Long.valueOf(chatDialogueEntity.getTimestamp()), Integer.valueOf(chatDialogueEntity.model), chatDialogueEntity.thinkContent, chatDialogueEntity.contextId, Integer.valueOf(chatDialogueEntity.chatType), chatDialogueEntity.picDetail, Integer.valueOf(chatDialogueEntity.isThink)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
