package functest;

import com.prilabex.baselib.entities.functest.FuncTestAnimChatEntity;
import com.prilabex.baselib.mgr.UserManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The stored conversations of the animation test. isSpecial picks the special set instead of the
 * normal one, for reading and for saving.
 */
public final class FuncTestConfig {
    public static boolean isSpecial;

    public static List<FuncTestAnimChatEntity> getChatList(int index, boolean special) {
        HashMap<Integer, List<FuncTestAnimChatEntity>> map = special
                ? UserManage.getUserBean().animVideoFuncTestSpecialChatMap
                : UserManage.getUserBean().animVideoFuncTestChatMap;
        List<FuncTestAnimChatEntity> chats = map == null ? null : map.get(index);
        return chats == null ? new ArrayList<>() : chats;
    }
}
